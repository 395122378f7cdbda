package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import java.util.List;

import app.patch2.ActionCallback;

import app.hook.m_2;

public final class OauthInitCallback implements ActionCallback {
    @Override
    public final void onCancel() {
        if (!m_2.d(new Object[]{null, new Integer(-1)}, (Object) this, null, false, 245, new Class[]{List.class, Integer.TYPE}, Void.TYPE).a) {
            Log.d("mioauth", "sdk init finished");
        }
    }

    @Override
    public final void onConfirm() {
    }
}
