/*
 * Abstract bound service whose onBind hands clients a binder. Synchronous requests return whatever
 * onRequestSync produces. Asynchronous requests first register the caller's callback in the shared
 * RemoteCallbackList and then call onRequestAsync. The incoming packets are not handed to either
 * subclass method, so subclasses see only that a request arrived.
 */
package com.mi.drariro.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.mi.drariro.sdk.AsyncCallback;
import com.mi.drariro.sdk.IDrariRoServer;
import com.mi.drariro.sdk.aidl.PacketData;

@Deprecated
public abstract class DrariRoIpcService extends Service {

    public IDrariRoServer.Stub binder;

    /**
     * Holds each callback registered by sendAsync; RemoteCallbackList drops an entry when its
     * client process dies.
     */
    public final RemoteCallbackList<AsyncCallback> callbacks = new RemoteCallbackList<>();


    public DrariRoIpcService() {
        this.binder = new IDrariRoServer.Stub() {
            @Override
            public void sendAsync(final PacketData requst, final AsyncCallback callback) throws RemoteException {
                DrariRoIpcService.this.callbacks.register(callback);
                DrariRoIpcService.this.onRequestAsync();
            }

            @Override
            public PacketData sendSync(final PacketData data) throws RemoteException {
                try {
                    return DrariRoIpcService.this.onRequestSync();
                } catch (Throwable e) {
                    return null;
                }
            }
        };
    }

    @Nullable
    @Override
    public final IBinder onBind(final Intent intent) {
        return this.binder.asBinder();
    }

    public abstract PacketData onRequestSync();

    public abstract void onRequestAsync();
}
