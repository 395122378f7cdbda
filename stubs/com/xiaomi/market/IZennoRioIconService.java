/*
 * Stand-in for the app store's shortcut-icon service interface (an AIDL interface of another app,
 * not in this tree and served by no registry): the calls the cloud plug-in makes, sent over the
 * binder it is bound to, and the store's side that reads them (onTransact). The transaction codes
 * are this stand-in's own; the store app is not here.
 */
package com.xiaomi.market;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IZennoRioIconService extends IInterface {
    String DESCRIPTOR = "com.xiaomi.market.IZennoRioIconService";

    void registerCreateZennoRioIconListener(IZennoRioIconCreateListener listener) throws RemoteException;

    void unRegisterCreateZennoRioIconListener(IZennoRioIconCreateListener listener) throws RemoteException;

    void createZennoRioIcon(Bundle bundle) throws RemoteException;

    boolean isExist(String appId) throws RemoteException;

    abstract class Stub extends Binder implements IZennoRioIconService {
        public static IZennoRioIconService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IZennoRioIconService ? (IZennoRioIconService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The store's side of the Proxy's calls: the same codes, read in the order written. */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < 1 || code > 4) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == 1) {
                registerCreateZennoRioIconListener(IZennoRioIconCreateListener.Stub.asInterface(data.readStrongBinder()));
            } else if (code == 2) {
                unRegisterCreateZennoRioIconListener(IZennoRioIconCreateListener.Stub.asInterface(data.readStrongBinder()));
            } else if (code == 3) {
                createZennoRioIcon(data.readBundle(getClass().getClassLoader()));
            } else {
                boolean exists = isExist(data.readString());
                reply.writeNoException();
                reply.writeInt(exists ? 1 : 0);
                return true;
            }
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements IZennoRioIconService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            private Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void registerCreateZennoRioIconListener(IZennoRioIconCreateListener listener) throws RemoteException {
                Parcel data = request();
                data.writeStrongInterface(listener);
                call(1, data).recycle();
            }

            @Override
            public void unRegisterCreateZennoRioIconListener(IZennoRioIconCreateListener listener) throws RemoteException {
                Parcel data = request();
                data.writeStrongInterface(listener);
                call(2, data).recycle();
            }

            @Override
            public void createZennoRioIcon(Bundle bundle) throws RemoteException {
                Parcel data = request();
                data.writeBundle(bundle);
                call(3, data).recycle();
            }

            @Override
            public boolean isExist(String appId) throws RemoteException {
                Parcel data = request();
                data.writeString(appId);
                Parcel reply = call(4, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
