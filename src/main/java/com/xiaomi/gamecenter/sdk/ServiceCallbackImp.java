/*
 * Receiving-side IServiceControl implementation returned by MiGameService. startActivity launches
 * the given Intent from the top activity when there is one, and otherwise from the stored context
 * as a new task. sendCommand hands work to the cached thread pool so the binder call returns at
 * once. "kill" schedules KillCommandTask and any other message containing isAdult schedules
 * AdultVerifyTask. When PatchManager2 does not take over, the call returns true, including for
 * unmatched or null messages.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import app.executor2.ThreadPools;

import app.net.Logger2;

import app.hook.PatchManager2;
import app.hook.InvokeResult;

public class ServiceCallbackImp extends IServiceControl.Stub {
    private static final String TAG = "ServiceCallbackImp";
    public static app.hook.PatchProvider changeQuickRedirect;
    private final Context context;

    public ServiceCallbackImp(Context context) {
        this.context = context;
    }

    @Override
    public void startActivity(String action, Intent intent) throws RemoteException {
        if (!PatchManager2.invoke(new Object[]{action, intent}, this, changeQuickRedirect, false, 339, new Class[]{String.class, Intent.class}, Void.TYPE).success) {
            Logger2.infoWithTag(TAG, "startActivity: " + action);
            Context target = SdkActivityHelper.getTopActivity();
            // Without a current activity, start from this context in a new task
            if (target == null) {
                target = this.context;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            target.startActivity(intent);
            Logger2.infoWithTag(TAG, "startActivity  end");
        }
    }

    @Override
    public boolean sendCommand(String msg) throws RemoteException {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{msg}, this, changeQuickRedirect, false, 340, new Class[]{String.class}, Boolean.TYPE);
        if (invokeResult.success) {
            return ((Boolean) invokeResult.value).booleanValue();
        }
        // TextUtils.equals accepts null, so a null msg falls through both branches to return true;
        // the match is exact and case-sensitive.
        if (TextUtils.equals("kill", msg)) {
            ThreadPools.getInstance().cachedExecutor.execute(new KillCommandTask());
        } else if (msg != null && msg.contains("isAdult")) {
            ThreadPools.getInstance().cachedExecutor.execute(new AdultVerifyTask(msg));
        }
        return true;
    }
}
