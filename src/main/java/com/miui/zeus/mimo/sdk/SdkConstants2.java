package com.miui.zeus.mimo.sdk;

import mimo_1011.xorcodec.XorCodec;

/**
 * Holds a compile-time version code and debug flag, plus three configuration strings filled once
 * in the static initializer when the class first loads.
 */
public final class SdkConstants2
{
    public static final int VERSION_CODE = 101;
    public static final boolean DEBUG = false;
    public static final String CONFIG_NAME;
    public static final String CONFIG_KEY;
    public static final String CONFIG_SUFFIX;
    
    static {
        CONFIG_NAME = XorCodec.decode(new byte[] {}, "");
        CONFIG_KEY = XorCodec.decode(new byte[] {}, "");
        CONFIG_SUFFIX = XorCodec.decode(new byte[] {}, "");
    }
}
