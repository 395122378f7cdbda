/*
 * Defines a Binder callback that reports, as one boolean, whether an icon was created. asInterface
 * gives a caller either the local object or a Proxy. The Proxy writes the interface token and the
 * flag as an int and sends transaction 1. The remote Stub checks the token, reads the int back as
 * a boolean and calls the implementation. Default does nothing and has no binder.
 */
package com.xiaomi.market;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IZennoRioIconCreateListener extends IInterface {
   String DESCRIPTOR = "com.xiaomi.market.IZennoRioIconCreateListener";

   void onCreateZennoRioIconResult(boolean success) throws RemoteException;

   public abstract static class Stub extends Binder implements IZennoRioIconCreateListener {
      public static final int TRANSACTION_onCreateZennoRioIconResult = 1;

      public Stub() {
         this.attachInterface(this, "com.xiaomi.market.IZennoRioIconCreateListener");
      }

      public static IZennoRioIconCreateListener asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.xiaomi.market.IZennoRioIconCreateListener");
            // When the binder lives in this process, the local object is returned directly and no
            // parceling happens; otherwise the binder is wrapped in a Proxy.
            return (IZennoRioIconCreateListener)(localInterface != null && localInterface instanceof IZennoRioIconCreateListener ? (IZennoRioIconCreateListener)localInterface : new IZennoRioIconCreateListener.Stub.Proxy(binder));
         }
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Only user transaction codes in this range carry the interface token, so it is checked
         // before dispatch.
         if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.xiaomi.market.IZennoRioIconCreateListener");
         }

         // 1598968902 is the interface transaction code
         if (code != 1598968902) {
            if (code != 1) {
               return super.onTransact(code, data, reply, flags);
            } else {
               // Any nonzero int reads as true, which matches the Proxy's 1/0 encoding.
               this.onCreateZennoRioIconResult(data.readInt() != 0);
               reply.writeNoException();
               return true;
            }
         } else {
            reply.writeString("com.xiaomi.market.IZennoRioIconCreateListener");
            return true;
         }
      }

      public static class Proxy implements IZennoRioIconCreateListener {
         private IBinder mRemote;

         public Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "com.xiaomi.market.IZennoRioIconCreateListener";
         }

         @Override
         public void onCreateZennoRioIconResult(boolean success) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.xiaomi.market.IZennoRioIconCreateListener");
               data.writeInt(success ? 1 : 0);
               // Flags of 0 make this a blocking call, so readException can rethrow an exception
               // reported by the remote side.
               this.mRemote.transact(1, data, reply, 0);
               reply.readException();
            } finally {
               // Both Parcels are recycled even if transact or readException throws.
               reply.recycle();
               data.recycle();
            }

         }
      }
   }

   public static class Default implements IZennoRioIconCreateListener {
      @Override
      public IBinder asBinder() {
         // A null binder means there is no remote object behind this instance.
         return null;
      }

      @Override
      public void onCreateZennoRioIconResult(boolean success) throws RemoteException {
      }
   }
}
