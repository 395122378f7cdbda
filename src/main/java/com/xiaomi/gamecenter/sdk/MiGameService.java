package com.xiaomi.gamecenter.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.hook.m_2;
import app.hook.n_2;

public class MiGameService extends Service {
    @Override
    public final IBinder onBind(Intent i) {
        n_2 invokeResult = m_2.d(new Object[]{i}, (Object) this, null, false, 221, new Class[]{Intent.class}, IBinder.class);
        if (invokeResult.a) {
            return (IBinder) invokeResult.b;
        }
        return new ServiceCallbackImp(this);
    }
}
