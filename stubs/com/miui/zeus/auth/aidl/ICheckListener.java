// Stand-in for the AIDL callback of the vendor OS's id-check service (not served, and the service is not
// on this host): called members only.
package com.miui.zeus.auth.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICheckListener extends IInterface {
    void onFailure(String message, int code) throws RemoteException;
}
