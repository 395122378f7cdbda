/*
 * Turns an install failure message into a Message with what=2 and the text under "error_msg", then
 * passes it to HotfixManager.sendReport. sendReport queues it until the report service is bound;
 * ReportHandler's case 2 then reads the message back.
 */
package com.xiaomi.tinygame.hotfix;

import android.os.Bundle;
import android.os.Message;
import android.os.Process;

import com.tencent.tinker.lib.util.TinkerLog;
import com.xiaomi.tinygame.environment.EnvironmentManager;

/**
 * 失败上报util类
 */
public final class InstallFailureReporter implements ExceptionUtils.InstallFailureListener {
    public void reportInstallFailure(String msg) {
        TinkerLog.d("HotfixManager", "hotfix failed,will report,msg:" + msg);
        if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
            TinkerLog.d("HotfixManager", "report install failed by remote,pid:" + Process.myPid());
        }
        // Message.obtain takes the message from the platform pool; once it is sent through a
        // Messenger, it is copied across the binder.
        Message message = Message.obtain();
        message.what = 2;
        Bundle data = new Bundle();
        data.putString("error_msg", msg);
        message.setData(data);
        HotfixManager.sendReport(message);
    }
}
