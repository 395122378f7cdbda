/*
 * Handles the buttons of a pay-limit notice dialog for a PayListActivity. Cancel reports result
 * 3106 with a "cancel payment" message. Confirm starts real-name verification, but only for code
 * "4010".
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

import app.hook.PatchManager2;
import app.realname.RealNameVerifier;
import sdk.gamelogin.SessionCache;
import ui.ActivityCallback;

public final class PayLimitCallback
        implements PayLimitNoticeDialog.DialogListener
{
    /**
     * Gives access to the PayListActivity that receives the result or hosts verification.
     */
    public final PayListActivity.PayListHolder outer;
    public final String code;

    public PayLimitCallback(PayListActivity.PayListHolder holder, String code)
    {
        this.outer = holder;
        this.code = code;
    }

    @Override
    public void onCancel()
    {
        if (PatchManager2.proxy(new Object[0], this, null, false, 1260, new Class[0], Void.TYPE).isSupported)
            return;
        PayListActivity.notifyResult(this.outer.payListActivity, 3106, "取消支付");
    }

    @Override
    public void onConfirm()
    {
        if (PatchManager2.proxy(new Object[0], this, null, false, 1261, new Class[0], Void.TYPE).isSupported)
            return;
        // Any other code makes confirm do nothing.
        if ("4010".equals(this.code)) {
            PayListActivity activity = this.outer.payListActivity;
            if (!PatchManager2.proxy(new Object[] { activity }, null, null, true, 1240, new Class[] { PayListActivity.class }, Void.TYPE).isSupported) {
                if (!PatchManager2.proxy(new Object[0], activity, null, false, 1231, new Class[0], Void.TYPE).isSupported) {
                    // The session cached for the activity's appInfo supplies the session, openId
                    // and uid, with the uid passed as a string. The verifier is tagged "payLimit",
                    // and an ActivityCallback on the same activity receives its outcome.
                    SessionCache sessionCache = SessionCache.get(activity.appInfo);
                    new RealNameVerifier(activity, activity.appInfo, "payLimit", sessionCache.session, sessionCache.openId,
                            String.valueOf(sessionCache.getUid())).start(new ActivityCallback(activity));
                }
            }
        }
    }
}
