/*
 * Asks a bound remote service to check an id and reports the outcome through a listener. The async
 * entry runs the sync path on a shared executor. The sync path binds with an intent carrying a
 * fixed action and a resolved package, calls checkID, and when that call did not happen it reports
 * ERROR_CODE_UNAVAILABLE to the listener itself.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.miui.zeus.auth.aidl.ICheckIDService;
import com.miui.zeus.auth.aidl.ICheckListener;

public class IdCheckHelper {

    public static final int ERROR_CODE_UNAVAILABLE = -10001;
    private static final String ACTION_CHECK_ID = mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {

    }, "");

    public static void checkIdAsync(Context context, String id, ICheckListener listener) {
        ThreadPools.executor.submit(() -> checkIdSync(context, id, listener));
    }

    static void checkIdSync(Context context, String id, ICheckListener listener) {
        Boolean invoked = new ServiceBinder<Boolean, ICheckIDService>(context, ICheckIDService.class) {
            @Override
            public Boolean convert(ICheckIDService iBinder) throws RemoteException {
                iBinder.checkID(id, listener);
                return true;
            }
        }.bind(createServiceIntent(context));
        // Only a true result shows that checkID was called; null or false leads to a failure
        // callback so the listener is still answered.
        if (invoked == null || !invoked) {
            try {
                listener.onFailure(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {

                }, ""), ERROR_CODE_UNAVAILABLE);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private static Intent createServiceIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_CHECK_ID);
        intent.setPackage(PackageResolver.resolvePackageName(context));
        return intent;
    }

}
