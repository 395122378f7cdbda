/*
 * Binder interface through which another process drives the SDK, with two calls:
 * startActivity(action, Intent) and sendCommand(msg), which returns a boolean. Stub.asInterface
 * returns the local Stub for a same-process binder or wraps a remote one in a Proxy. The Proxy
 * writes the interface token and the arguments and calls transact with code 1 or 2.
 * Stub.onTransact reads them in the same order, calls the implementation (ServiceCallbackImp
 * here), writes a no-exception marker and, for sendCommand, the result as an int. Default does
 * nothing and returns false, and the Proxy falls back to a once-set default implementation when
 * transact returns false. Every entry point first consults PatchManager2.invoke.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.hook.PatchManager2;
import app.hook.InvokeResult;

public interface IServiceControl extends IInterface {
    void startActivity(String action, Intent intent) throws RemoteException;

    /**
     * The value the receiving implementation computed, carried across the binder as the int 1 or
     * 0.
     */
    boolean sendCommand(String msg) throws RemoteException;

    /**
     * Does nothing: sendCommand always reports false and asBinder returns null.
     */
    class Default implements IServiceControl {
        public static app.hook.PatchProvider changeQuickRedirect;

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void startActivity(String action, Intent intent) throws RemoteException {
        }

        @Override
        public boolean sendCommand(String msg) throws RemoteException {
            return false;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IServiceControl {
        /**
         * Must match the token both Proxy methods write; enforceInterface rejects any parcel whose
         * token differs.
         */
        private static final String DESCRIPTOR = "com.xiaomi.gamecenter.sdk.IServiceControl";
        /**
         * Codes 1 and 2 form the wire contract between Proxy and onTransact; swapping them would
         * send calls to the wrong method.
         */
        public static final int TRANSACTION_sendCommand = 2;
        public static final int TRANSACTION_startActivity = 1;
        public static app.hook.PatchProvider changeQuickRedirect;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under the descriptor lets queryLocalInterface return this Stub directly
            // to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.xiaomi.gamecenter.sdk.IServiceControl interface,
         * generating a proxy if needed.
         */
        public static IServiceControl asInterface(IBinder obj) {
            // A result from PatchManager2 is returned without inspecting obj.
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{obj}, null, changeQuickRedirect, true, 103, new Class[]{IBinder.class}, IServiceControl.class);
            if (invokeResult.success) {
                return (IServiceControl) invokeResult.value;
            }
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            // Anything that is not a local IServiceControl gets a new Proxy, so repeated calls
            // create separate proxies for one binder.
            if (iInterface == null || !(iInterface instanceof IServiceControl)) {
                return new Proxy(obj);
            }
            return (IServiceControl) iInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            // A successful invoke answers the transaction in place of the dispatch below.
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, 104, new Class[]{Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE}, Boolean.TYPE);
            if (invokeResult.success) {
                return ((Boolean) invokeResult.value).booleanValue();
            }
            if (code == TRANSACTION_startActivity) {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                // A zero flag means the sender passed a null Intent; otherwise the Intent follows
                // in the parcel.
                Intent _arg1 = data.readInt() != 0 ? (Intent) Intent.CREATOR.createFromParcel(data) : null;
                startActivity(_arg0, _arg1);
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_sendCommand) {
                data.enforceInterface(DESCRIPTOR);
                // A null msg written by the Proxy is read back here as null.
                boolean _result = sendCommand(data.readString());
                reply.writeNoException();
                // The boolean travels as an int, true as 1 and false as 0; the Proxy treats any
                // non-zero value as true.
                reply.writeInt(_result ? 1 : 0);
                return true;
            } else if (code != INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static class Proxy implements IServiceControl {
            /**
             * Fallback shared by all IServiceControl proxies when transact returns false; set at
             * most once through setDefaultImpl.
             */
            public static IServiceControl sDefaultImpl;
            public static app.hook.PatchProvider changeQuickRedirect;
            /**
             * The remote binder every call is sent through.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public String getInterfaceDescriptor() {
                return "com.xiaomi.gamecenter.sdk.IServiceControl";
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void startActivity(String action, Intent intent) throws RemoteException {
                Parcel _data;
                // The parcels are only obtained when no patched implementation handled the call.
                if (!PatchManager2.invoke(new Object[]{action, intent}, this, changeQuickRedirect, false, 106, new Class[]{String.class, Intent.class}, Void.TYPE).success) {
                    Parcel _data2 = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data = _data2;
                        _data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.IServiceControl");
                        _data.writeString(action);
                        if (intent != null) {
                            _data.writeInt(1);
                            intent.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        // Unhandled by the remote, the call goes to the registered default
                        // implementation if there is one, and the finally block still recycles
                        // both parcels.
                        if (!this.mRemote.transact(Stub.TRANSACTION_startActivity, _data, _reply, 0)) {
                            if (Stub.getDefaultImpl() != null) {
                                Stub.getDefaultImpl().startActivity(action, intent);
                                return;
                            }
                        }
                        // Rethrows any exception the receiving side wrote before its no-exception
                        // marker.
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data2.recycle();
                    }
                }
            }

            @Override
            public boolean sendCommand(String msg) throws RemoteException {
                Parcel _data;
                InvokeResult invokeResult = PatchManager2.invoke(new Object[]{msg}, this, changeQuickRedirect, false, 107, new Class[]{String.class}, Boolean.TYPE);
                if (invokeResult.success) {
                    return ((Boolean) invokeResult.value).booleanValue();
                }
                Parcel _data2 = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Stays false unless the reply holds a non-zero int; for example, a reply int of 1
                // gives true.
                boolean _result = false;
                try {
                    _data = _data2;
                    _data.writeInterfaceToken("com.xiaomi.gamecenter.sdk.IServiceControl");
                    _data.writeString(msg);
                    // If the remote did not handle the code and a default exists, its answer is
                    // returned without reading the reply.
                    if (!this.mRemote.transact(Stub.TRANSACTION_sendCommand, _data, _reply, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().sendCommand(msg);
                        }
                    }
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data2.recycle();
                }
            }
        }

        /**
         * Throws IllegalStateException when a fallback is already set. A null impl returns false
         * and leaves it unset.
         */
        public static boolean setDefaultImpl(IServiceControl impl) {
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{impl}, null, changeQuickRedirect, true, 105, new Class[]{IServiceControl.class}, Boolean.TYPE);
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

        public static IServiceControl getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
