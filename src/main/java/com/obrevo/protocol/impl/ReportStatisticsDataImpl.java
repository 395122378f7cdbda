/*
 * Counts game data traffic and reports the counts at intervals. Each data callback bumps one
 * counter in mPipeDot. onStartGameScreen starts a main-looper loop that reports a summary under
 * code 6125 every 20 seconds, unless the summary matches the last one sent. A start-game info with
 * code 6125 sets the success count, onGameStart clears everything, and onGameExit stops the loop,
 * sends a final report and clears again.
 */
package com.obrevo.protocol.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obrevo.entities.PipeDotEntity;
import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;

import protocol.ReportStatisticsProtocol;

import report.ErrorReporter;

/**
 * 记录一段时间内，游戏数据流通情况
 */
public class ReportStatisticsDataImpl implements ReportStatisticsProtocol {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("ReportStatisData");
    public static final int REPORT_SENDDATA = 8736;
    public static final int DELAY_TIME = 20 * 1000;//发送间隔时间
    public boolean isStartTimer = false;
    public PipeDotEntity mPipeDot = new PipeDotEntity();
    public String lastSendMsg = null;
    /**
     * Handling runs after super.dispatchMessage and reposts the same message, so the loop repeats
     * every DELAY_TIME until onGameExit removes it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            if (msg.what == REPORT_SENDDATA) {
                reportStatisticsData();
                mHandler.sendEmptyMessageDelayed(REPORT_SENDDATA, DELAY_TIME);
            }
        }
    };

    private void reportStatisticsData() {
        String sdtgCount = "sdtg:" + mPipeDot.getSendDataToGameCount()
                + ",sdtgKey:" + mPipeDot.getSendDataToGameWithKeyCount()
                + ",sdtgs:" + mPipeDot.getSendDataToGameSuccessCount()
                + ",ogd:" + mPipeDot.getOnGameDataCount()
                + ",ogdKey:" + mPipeDot.getOnGameDataWithKeyCount();
        // Skips the report when no counter changed since the last summary sent. Because resetData
        // sets lastSendMsg to null, the first summary after a reset is always sent.
        if (TextUtils.equals(sdtgCount, lastSendMsg)) {
            WLLog.d(TAG, "report count is same ,do not report");
            return;
        }

        WLLog.debug_d(TAG, "will report [" + sdtgCount + "]");
        lastSendMsg = sdtgCount;
        ErrorReporter.Holder.INSTANCE.report(WLCGStartService.appContext, 6125, sdtgCount);
    }


    private void resetData() {
        mPipeDot.resetData();
        lastSendMsg = null;
        isStartTimer = false;
    }

    private void startLoopSendData() {
        // Guards against a second timer chain when onStartGameScreen is called more than once.
        if (isStartTimer) {
            WLLog.e(TAG, "already start LoopSendData");
            return;
        }

        WLLog.d(TAG, " start LoopSendData");
        isStartTimer = true;
        mHandler.sendEmptyMessageDelayed(REPORT_SENDDATA, DELAY_TIME);
    }

    @Override
    public void sendDataToGameWithKey(String action, byte[] s, int result) {
        mPipeDot.addSendDataToGameWithKeyCount();
    }

    @Override
    public void sendDataToGame(byte[] buffer, int dataLength) {
        mPipeDot.addSendDataToGameCount();
    }

    @Override
    public void onGameDataWithKey(String action, byte[] s) {
        mPipeDot.addOnGameDataWithKeyCount();
    }

    @Override
    public void onGameData(byte[] buffer) {
        mPipeDot.addOnGameDataCount();
    }

    @Override
    public void onStartGameScreen() {
        startLoopSendData();
    }


    @Override
    public boolean startGameInfo(int code, String msg) {
        if (code == 6125) {
            try {
                // The received number is stored plus one, so msg "41" sets the success count to
                // 42. A non-numeric msg leaves the count unchanged but still returns true, marking
                // code 6125 as handled.
                mPipeDot.setSendDataToGameSuccessCount(Integer.parseInt(msg) + 1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onGameStart(GameSchemeEnum gameOrientationBeanEnum) {
        resetData();
    }

    @Override
    public void onGameExit(boolean isInGame) {
        // Pending messages are removed first, so the loop stops before the final report and the
        // reset.
        mHandler.removeMessages(REPORT_SENDDATA);
        reportStatisticsData();
        resetData();
    }

    @Override
    public void connectSuccess(boolean isReconnect) {

    }

    @Override
    public void onGamePause() {

    }

    @Override
    public void onGameResume() {

    }

    @Override
    public void disConnect() {

    }
}
