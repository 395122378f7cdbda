/*
 * Receives the crash SDK's current configuration options.
 */
package com.eldanex.wlcg_catchcrash.listener;

import app.anr.CrashConfig;

public interface CrashSdkConfigCallback {

    void callback(CrashConfig.ConfigOptions mCurrentConfig);

}
