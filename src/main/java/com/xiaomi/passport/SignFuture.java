/*
 * Holds the service id, the extras and an application context for a signing request that SignTask
 * sends to the signing service. failWith lets that task fail the future when the remote call
 * throws.
 */
package com.xiaomi.passport;

import android.content.Context;
import android.os.Bundle;

public final class SignFuture extends SecurityDeviceSignManager.SignServiceFutureTask {

    public final String sid;
    public final Context context;
    public final Bundle extras;

    public SignFuture(Context context, Context applicationContext, String sid, Bundle extras) {
        super(context);
        // This field gets the application context, not the context passed to the superclass;
        // SignTask reads its package name.
        this.context = applicationContext;
        this.sid = sid;
        this.extras = extras;
    }

    public static void failWith(SignFuture future, Throwable t) {
        future.setException(t);
    }
}
