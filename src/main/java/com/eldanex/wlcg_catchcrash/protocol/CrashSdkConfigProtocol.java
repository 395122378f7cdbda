package com.eldanex.wlcg_catchcrash.protocol;

import android.content.Context;

import com.eldanex.wlcg_catchcrash.listener.CrashSdkConfigCallback;

/**
 * Fetches the crash SDK's config from the server.
 */
public interface CrashSdkConfigProtocol {

    void getConfig(Context context, CrashSdkConfigCallback callback);
}
