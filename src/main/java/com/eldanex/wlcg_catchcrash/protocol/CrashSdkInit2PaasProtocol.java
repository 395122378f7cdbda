package com.eldanex.wlcg_catchcrash.protocol;

import android.content.Context;

/**
 * Reports the crash SDK's start to the PaaS server.
 */
public interface CrashSdkInit2PaasProtocol {

    void init(Context context);
}
