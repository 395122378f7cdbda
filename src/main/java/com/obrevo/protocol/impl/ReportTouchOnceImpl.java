/*
 * Allows one touch report per game session: the first non-null event passes, and every later one
 * is refused until onGameExit clears the flag.
 */
package com.obrevo.protocol.impl;

import android.view.MotionEvent;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;

import protocol.ReportTouchIntervalProtocol;

public class ReportTouchOnceImpl implements ReportTouchIntervalProtocol {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("ReportTouchOnce");

    public boolean isReported = false;

    public ReportTouchOnceImpl() {
    }

    @Override
    public boolean canReport(MotionEvent motionEvent) {
        if (motionEvent == null) {
            WLLog.e(TAG, "motionEvent is null!!! ");
            return false;
        }
        // Unlike the interval variants, this method does not check the action type, so a move or
        // up event can be the one reported.
        if (isReported) {
            return false;
        } else {
            isReported = true;
        }
        return true;
    }

    @Override
    public void onGameStart(GameSchemeEnum schemeEnum) {

    }

    @Override
    public void onGamePause() {

    }

    @Override
    public void onGameResume() {

    }

    @Override
    public void onGameExit(boolean isOOM) {
        WLLog.d(TAG, "resetData");
        isReported = false;
    }
}
