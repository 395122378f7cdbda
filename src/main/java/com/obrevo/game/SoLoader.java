/*
 * Loads the native library wlcgcore once, when the class is first initialised; constructing an
 * instance only logs.
 */
package com.obrevo.game;

import androidx.annotation.Keep;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

@Keep
public class SoLoader {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildGameSdkLogTAG("SoLoader");

    public SoLoader() {
        WLLog.e(TAG, "ARM SoLoader----------------");
    }

    static {
        WLLog.d(TAG, "加载ARM so");
        System.loadLibrary("wlcgcore");
    }
}
