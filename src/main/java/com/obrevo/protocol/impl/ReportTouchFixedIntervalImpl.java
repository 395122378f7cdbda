/*
 * Allows a touch-down to be reported at most once every five seconds, counted from the last
 * accepted down; other actions are never reported, and onGameExit clears the timer.
 */
package com.obrevo.protocol.impl;

import android.view.MotionEvent;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;

import protocol.ReportTouchIntervalProtocol;

public class ReportTouchFixedIntervalImpl implements ReportTouchIntervalProtocol {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("ReportTouchFixed");
    public static final long FIXED_INTERVAL_TIME = 5 * 1000;


    public long lastReportTime;

    public ReportTouchFixedIntervalImpl() {
        lastReportTime = 0;
    }

    @Override
    public boolean canReport(MotionEvent motionEvent) {
        if (motionEvent == null) {
            WLLog.e(TAG, "motionEvent is null!!! ");
            return false;
        }
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            long currentTimeMillis = System.currentTimeMillis();
            // With lastReportTime at 0 the first down always passes. After a report at time T, a
            // down at T+3 s is refused, while one at T+6 s is accepted and becomes the new T.
            if (currentTimeMillis - lastReportTime >= FIXED_INTERVAL_TIME) {
                lastReportTime = currentTimeMillis;
                return true;
            }
        }
        return false;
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
        lastReportTime = 0;
    }
}
