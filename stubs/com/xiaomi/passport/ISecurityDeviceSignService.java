// Stand-in for the vendor's device-signing service interface (not served): the call that the
// account SDK makes to the system service, which is not rebuilt.
package com.xiaomi.passport;

import android.os.Bundle;
import android.os.RemoteException;

public interface ISecurityDeviceSignService {

    void sign(Response response, String packageName, String sid, Bundle extras) throws RemoteException;

    interface Response {
        void onResult(Bundle result);

        void onError(int code, String message);
    }
}
