/*
 * Bound service that exposes the IServiceControl binder. Each bind returns a new
 * ServiceCallbackImp tied to this service's context, unless PatchManager2.invoke supplies the
 * binder instead.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.hook.PatchManager2;
import app.hook.InvokeResult;

public class MiGameService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{intent}, this, null, false, 221, new Class[]{Intent.class}, IBinder.class);
        if (invokeResult.success) {
            return (IBinder) invokeResult.value;
        }
        return new ServiceCallbackImp(this);
    }
}
