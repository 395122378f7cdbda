// Stand-in for the client of the system ad service's shared disk cache (a service of the vendor's OS,
// not on this host): every call answers that the service is unavailable (-1).
package com.miui.zeus.mimo.sdk.server.cache;

import android.content.Context;

public class MsaDiskLruCacheProxyService {
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;

    private final Context context;

    public MsaDiskLruCacheProxyService(Context context) {
        this.context = context;
    }

    public int checkFile(String path) {
        return ERROR_SERVICE_UNAVAILABLE;
    }

    public int syncFile(String path) {
        return ERROR_SERVICE_UNAVAILABLE;
    }
}
