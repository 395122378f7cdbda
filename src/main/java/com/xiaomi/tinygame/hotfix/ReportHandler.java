/*
 * Receives report Messages in the bound ReportService and turns them into server reports. what=1
 * means success and carries a long under "cost_time". what=2 means install failure and carries
 * text under "error_msg". Both cases call HotfixManager.reportResult only when CTA consent is
 * given; otherwise they just log. Any other what value is ignored.
 */
package com.xiaomi.tinygame.hotfix;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tencent.tinker.lib.util.TinkerLog;
import com.xiaomi.tinygame.cta.utils.CtaUtils;
import com.xiaomi.tinygame.environment.EnvironmentManager;

/**
 * 上报数据handler
 */
public final class ReportHandler extends Handler {
    public ReportHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
            TinkerLog.d("HotfixManager", "receive msg:" + msg);
        }
        BaseBundle dataBundle = msg.getData();
        // Without a data bundle there are no fields to report, so the message is dropped.
        if (dataBundle == null) {
            return;
        }
        switch (msg.what) {
            case 1: {
                // A missing "cost_time" key yields -1, which is sent as the cost.
                Long costTime = dataBundle.getLong("cost_time", -1L);
                if (!CtaUtils.INSTANCE.getCtaAgree()) {
                    TinkerLog.d("HotfixManager", "report hotfix success,but cta not agree.");
                } else {
                    TinkerLog.d("HotfixManager", "report hotfix success,costTime:" + costTime);
                    HotfixManager.reportResult(true, costTime == null ? -1 : costTime, false, "");
                }
            }
            break;
            case 2: {
                String errorMsg = dataBundle.getString("error_msg");
                // Without consent the failure is only logged, and reportResult is never called, so
                // the binding made by sendReport stays in place.
                if (!CtaUtils.INSTANCE.getCtaAgree()) {
                    TinkerLog.d("HotfixManager", "report hotfix install failed,but cta not agree.");
                } else {
                    TinkerLog.d("HotfixManager", "report hotfix install failed, msg:" + errorMsg);
                    // Failures arriving here always use failedStage 2 (install), since download
                    // failures are reported directly by HotfixManager.
                    HotfixManager.reportResult(false, -1, false, errorMsg);
                }
            }
            break;
        }
    }
}
