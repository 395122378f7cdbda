/*
 * Holds two secret strings shared across the SDK and a compile-time debug switch that is set to
 * off.
 */
package com.miui.zeus.mimo.sdk;

public final class SdkConstants {

    public static final String SECRET_PRIMARY = mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {

    }, "");
    public static final String SECRET_SECONDARY = mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {

    }, "");

    public static final boolean DEBUG = false;

}
