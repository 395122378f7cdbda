/*
 * Decides whether a touch-down may be reported, spacing reports along a Fibonacci sequence of
 * seconds capped at MAX_INTERVAL. fib1, fib2 and fibTotal carry the sequence between calls, and
 * onGameExit restores the starting state.
 */
package com.obrevo.protocol.impl;

import android.view.MotionEvent;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;

import protocol.ReportTouchIntervalProtocol;

public class ReportTouchFibonacciIntervalImpl implements ReportTouchIntervalProtocol {


    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("ReportTouchFibona");
    /**
     * Upper bound of the gap, in seconds: 1800, which is thirty minutes.
     */
    public static final int MAX_INTERVAL = 30 * 60;

    public long lastReportTime = 0;
    public int fib1 = 0;
    public int fib2 = 1;
    public int fibTotal = 0;

    public ReportTouchFibonacciIntervalImpl() {
    }

    /**
     * Moves the pair forward using the fibTotal just computed; once the cap is reached the pair
     * stops moving, so every later gap stays at the cap.
     */
    private void doFibonacci() {
        if (fibTotal >= MAX_INTERVAL) {
            return;
        }
        fib1 = fib2;
        fib2 = fibTotal;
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
            // Starting from 0 and 1, successive accepted downs need gaps of 1, 2, 3, 5 and 8
            // seconds, and so on. A refused down recomputes the same total because the pair moves
            // only on success. The first down after a reset always passes, since lastReportTime is
            // 0.
            fibTotal = fib1 + fib2;
            if (fibTotal >= MAX_INTERVAL) {
                // 间隔不超过上限
                fibTotal = MAX_INTERVAL;
            }
            long intervalTime = currentTimeMillis - lastReportTime;
            long param = fibTotal * 1000;
            if (intervalTime >= param) {
                doFibonacci();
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
        lastReportTime = 0;
        fib1 = 0;
        fib2 = 1;
        fibTotal = 0;
    }
}
