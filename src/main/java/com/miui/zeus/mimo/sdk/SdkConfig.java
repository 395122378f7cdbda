/*
 * Holds two string constants decoded when the class loads and a compile-time debug switch that is
 * set to false.
 */
package com.miui.zeus.mimo.sdk;

import mimo_1011.xorcodec.XorCodec;

public final class SdkConfig {
    public static final String CONFIG_KEY = XorCodec.decodeString(new byte[] {}, "");
    public static final String CONFIG_VALUE = XorCodec.decodeString(new byte[] {}, "");

    public static final boolean DEBUG = false;
}
