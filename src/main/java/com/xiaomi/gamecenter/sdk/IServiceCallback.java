/*
 * Binder interface with one call, startActivity(action, package, extras), written in the usual
 * stub-and-proxy form. Stub.asInterface returns the Stub itself for a same-process binder and
 * otherwise wraps it in a Proxy. The Proxy writes the interface token, the two strings and an
 * optional Bundle into a Parcel and sends transaction 1. On the receiving side, Stub.onTransact
 * reads the same fields in the same order and calls the implementation. Default is an empty
 * implementation, and a fallback set once through setDefaultImpl is used when the remote side does
 * not handle the transaction. Each entry point first lets PatchManager2.invoke supply the result.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.hook.PatchManager2;
import app.hook.InvokeResult;

public interface IServiceCallback extends IInterface {
    /**
     * Extras may be null; the parcel carries a 0 or 1 flag ahead of the bundle to say whether one
     * follows.
     */
    void startActivity(String action, String pkg, Bundle extra) throws RemoteException;

    /**
     * Empty implementation: asBinder returns null and startActivity does nothing.
     */
    class Default implements IServiceCallback {
        public static app.hook.PatchProvider changeQuickRedirect;

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void startActivity(String action, String pkg, Bundle extra) throws RemoteException {
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IServiceCallback {
        /**
         * Must match the token Proxy writes and onTransact checks; on a mismatch, enforceInterface
         * throws a SecurityException on the receiving side.
         */
        private static final String DESCRIPTOR = "com.xiaomi.gamecenter.sdk.IServiceCallback";
        /**
         * Transaction code shared by Proxy.transact and onTransact, so both sides must use the
         * same value.
         */
        public static final int TRANSACTION_startActivity = 1;
        public static app.hook.PatchProvider changeQuickRedirect;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering itself under the descriptor lets queryLocalInterface hand this object
            // straight to same-process callers, with no parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.xiaomi.gamecenter.sdk.IServiceCallback interface,
         * generating a proxy if needed.
         */
        public static IServiceCallback asInterface(IBinder obj) {
            // When PatchManager2 supplies a result it is returned without looking at obj at all.
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{obj}, null, changeQuickRedirect, true, 99, new Class[]{IBinder.class}, IServiceCallback.class);
            if (invokeResult.success) {
                return (IServiceCallback) invokeResult.value;
            }
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            // A remote binder, or a local interface of another type, is wrapped in a Proxy that
            // marshals every call.
            if (iInterface == null || !(iInterface instanceof IServiceCallback)) {
                return new Proxy(obj);
            }
            return (IServiceCallback) iInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, 100, new Class[]{Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE}, Boolean.TYPE);
            if (invokeResult.success) {
                return ((Boolean) invokeResult.value).booleanValue();
            }
            // Reads must follow the Proxy's write order: token, action, package, then an int flag,
            // with the Bundle read only when the flag is non-zero.
            if (code == TRANSACTION_startActivity) {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                Bundle _arg2 = data.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(data) : null;
                startActivity(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            } else if (code != INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static class Proxy implements IServiceCallback {
            /**
             * Process-wide fallback that every Proxy uses when transact returns false;
             * setDefaultImpl lets it be set only once.
             */
            public static IServiceCallback sDefaultImpl;
            public static app.hook.PatchProvider changeQuickRedirect;
            /**
             * The remote binder that all calls go through.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public String getInterfaceDescriptor() {
                return "com.xiaomi.gamecenter.sdk.IServiceCallback";
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void startActivity(String action, String pkg, Bundle extra) throws RemoteException {
                Parcel _data;
                if (!PatchManager2.invoke(new Object[]{action, pkg, extra}, this, changeQuickRedirect, false, 102, new Class[]{String.class, String.class, Bundle.class}, Void.TYPE).success) {
                    // Both parcels come from the pool and are recycled in finally, which also runs
                    // on the early return and when an exception is thrown.
                    Parcel _data2 = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data = _data2;
                        _data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.IServiceCallback");
                        _data.writeString(action);
                        _data.writeString(pkg);
                        if (extra != null) {
                            _data.writeInt(1);
                            extra.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        // transact returns false when the remote did not handle the code, and a
                        // registered default implementation is then called instead. Without one,
                        // execution goes on to readException as usual.
                        if (!this.mRemote.transact(Stub.TRANSACTION_startActivity, _data, _reply, 0)) {
                            if (Stub.getDefaultImpl() != null) {
                                Stub.getDefaultImpl().startActivity(action, pkg, extra);
                                return;
                            }
                        }
                        // Rethrows on this side any exception the remote wrote into the reply;
                        // onTransact writes the no-exception marker on success.
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data2.recycle();
                    }
                }
            }
        }

        /**
         * Throws IllegalStateException once a fallback is already set. A null impl returns false
         * and leaves the fallback unset, so a later call can still set it.
         */
        public static boolean setDefaultImpl(IServiceCallback impl) {
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{impl}, null, changeQuickRedirect, true, 101, new Class[]{IServiceCallback.class}, Boolean.TYPE);
            if (invokeResult.success) {
                return ((Boolean) invokeResult.value).booleanValue();
            }
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public static IServiceCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
