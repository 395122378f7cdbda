/*
 * Adapts binder-side async results onto a client callback: each failure or response is forwarded
 * with a newly constructed RequestInfo rather than one tied to the original request.
 */
package com.mi.drariro.sdk.service;

import android.os.RemoteException;

import com.mi.drariro.sdk.AsyncCallback;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.exception.ResponseException;

import client.ClientCallback;
import ipc.RequestInfo;

public class DrariRoIpc$2 extends AsyncCallback.Stub {
    public final ClientCallback callback;

    public DrariRoIpc$2(final ClientCallback clientCallback) {
        super();
        this.callback = clientCallback;
    }

    @Override
    public void onFailure(final ResponseException e) throws RemoteException {
        // A null exception or a missing client callback drops the call silently, so the client
        // hears nothing.
        if (e != null && callback != null) {
            callback.onFailure(new RequestInfo(), e);
        }
    }

    @Override
    public void onResponse(final PacketData packetData) throws RemoteException {
        if (packetData != null && callback != null) {
            callback.onResponse(new RequestInfo(), packetData);
        }
    }
}
