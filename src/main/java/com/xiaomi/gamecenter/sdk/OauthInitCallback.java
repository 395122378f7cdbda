/*
 * ActionCallback handed to GameSdk when the provider starts. Its onCancel logs that SDK init
 * finished, unless PatchManager2 handles the call, and its onConfirm does nothing.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import java.util.List;

import app.patch2.ActionCallback;

import app.hook.PatchManager2;

public final class OauthInitCallback implements ActionCallback {
    @Override
    public final void onCancel() {
        if (!PatchManager2.invoke(new Object[]{null, new Integer(-1)}, this, null, false, 245, new Class[]{List.class, Integer.TYPE}, Void.TYPE).success) {
            Log.d("mioauth", "sdk init finished");
        }
    }

    @Override
    public final void onConfirm() {
    }
}
