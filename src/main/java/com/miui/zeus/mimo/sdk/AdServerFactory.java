/*
 * Picks the ad server base URL from the SDK's staging switch and returns a new server object on
 * every call. A change to the switch therefore applies from the next request onward, with no
 * cached instance to reset.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.MimoAdServer;
import com.miui.zeus.mimo.sdk.utils.MimoSdkInitHolder;

public class AdServerFactory {

    private static final String TAG = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
    public static final double VERSION = 2.3;

    private static final String FALLBACK_SERVER_URL = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
    private static final String STAGING_SERVER_URL = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
    private static final String PRODUCTION_SERVER_URL = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");


    public static MimoAdServer getAdServer() {
        if (MimoSdkInitHolder.isStagingOn()) {
            return new MimoAdServer(STAGING_SERVER_URL);
        }

        return new MimoAdServer(PRODUCTION_SERVER_URL);
    }

}
