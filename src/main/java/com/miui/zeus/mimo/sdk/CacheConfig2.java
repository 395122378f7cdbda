/*
 * Holds a cache size cap of 500 * 1024 * 1024 = 524,288,000 bytes and two decoded strings.
 */
package com.miui.zeus.mimo.sdk;

import mimo_1011.xorcodec.XorCodec;

public class CacheConfig2 {
    public static final long MAX_CACHE_SIZE = 500 * 1024 * 1024;

    public static final String CACHE_STRING_PRIMARY = XorCodec.decodeString(new byte[]{}, "");

    public static final String CACHE_STRING_SECONDARY = XorCodec.decodeString(new byte[]{}, "");
}
