/*
 * This task refreshes GameSuperClass's multi-window flag and reposts itself every 2000 ms on
 * GameSuperClass.mHandler until ExitGame is set.
 */
package com.obrevo.mobile;

import android.os.Build;

import com.obrevo.utils.log.WLLog;

/**
 * 每2秒刷新一次多窗口模式状态，直到游戏退出
 */
final public class MultiWindowMonitor implements Runnable {

    @Override
    public final void run() {
        // Returning here skips the repost, which is what ends the loop.
        if (GameSuperClass.ExitGame) {
            return;
        }
        // isInMultiWindowMode exists only from API 24. On older devices, or when there is no
        // activity, the flag keeps its old value, but the task still reposts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && GameSuperClass.mActivity != null) {
            GameSuperClass.mGameConfigParams.inMultiWindowMode = GameSuperClass.mActivity.isInMultiWindowMode();
            WLLog.debug_d(GameSuperClass.TAG_CODEC, "isInMultiWindowMode=" + GameSuperClass.mGameConfigParams.inMultiWindowMode);
        }
        GameSuperClass.mHandler.postDelayed(this, 2000L);
    }

}
