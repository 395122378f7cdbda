// Stand-in for the MiMo ad SDK's remote install client (the app store that installs apps for it is not on
// this host): no install is started.
package com.miui.zeus.mimo.sdk.action;

import android.content.Context;

public class RemoteInstallProxy {
    private final Context context;

    public RemoteInstallProxy(Context context) {
        this.context = context;
    }

    public boolean install(String installExtra, String packageName, String action) {
        return false;
    }
}
