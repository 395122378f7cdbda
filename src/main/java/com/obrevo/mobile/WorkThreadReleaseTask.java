/*
 * On the worker thread, destroys the shared video utility, then clears the SR support flag and
 * drops the game handler reference.
 */
package com.obrevo.mobile;

import com.obrevo.media.IObreVoWork;

/**
 * 在工作线程中释放视频组件并重置超分状态
 */
public final class WorkThreadReleaseTask implements IObreVoWork {

    @Override
    public final void WorkThread() {
        GameSuperClass.mObrevoVideoUtil.onDestroy();
        GameSuperClass.sSuportSr = false;
        GameSuperClass.mGameHandler = null;
    }

}
