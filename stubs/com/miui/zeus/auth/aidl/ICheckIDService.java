// Stand-in for the AIDL interface of the vendor OS's id-check service (not served, and the service is not
// on this host, so binding to it fails): called members only.
package com.miui.zeus.auth.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICheckIDService extends IInterface {
    void checkID(String id, ICheckListener listener) throws RemoteException;
}
