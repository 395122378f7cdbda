/*
 * Sends one signing request, built from the future's package name, sid and extras, to the device
 * sign service, and passes the future's response object with it.
 */
package com.xiaomi.passport;

import android.os.RemoteException;

public final class SignTask implements Runnable {
    public final SignFuture future;
    public final ISecurityDeviceSignService service;

    public SignTask(SignFuture future, ISecurityDeviceSignService service) {
        this.future = future;
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            service.sign(future.response, future.context.getPackageName(), future.sid, future.extras);
        } catch (RemoteException e) {
            // If the remote call throws, the future is failed first and then cleaned up.
            SignFuture.failWith(future, e);
            future.cleanUp();
        }
    }
}
