/*
 * Clears the shared ONPAUSE_SEND flag, but only while GameSuperClass's activity exists and is not
 * finishing.
 */
package com.obrevo.mobile;

/**
 * Activity 未结束时清除 ONPAUSE_SEND 标记
 */
public final class PauseResetTask implements Runnable {

    @Override
    public final void run() {
        if (GameSuperClass.mActivity != null && !GameSuperClass.mActivity.isFinishing()) {
            GameSuperClass.ONPAUSE_SEND = false;
        }
    }

}
