/*
 * Computes a set of build flags once, at class load, and the class cannot be instantiated. The
 * flags come from Build fields and from string results of ReflectUtils2.invokeStatic, compared
 * against decoded strings. isUserBuild reads isDevelopmentBuild, which is declared earlier, so
 * that flag is already set when isUserBuild is initialized.
 */
package com.miui.zeus.mimo.sdk;

import android.os.Build;
import android.text.TextUtils;

import mimo_1011.xorcodec.XorCodec;

public class DeviceInfo2 extends Build {
    private static final String deviceKey = XorCodec.decodeString(new byte[]{}, "");
    /**
     * A null or empty incremental version yields false without applying the pattern.
     */
    public static final boolean isDevelopmentBuild = (!TextUtils.isEmpty(VERSION.INCREMENTAL) ? VERSION.INCREMENTAL.matches(XorCodec.decodeString(new byte[]{}, "")) : false);
    public static final boolean isLegacyDevice;
    public static final boolean isMiuiRom = (ReflectUtils2.invokeStatic(XorCodec.decodeString(new byte[]{}, ""), "").endsWith(XorCodec.decodeString(new byte[]{}, "")) || ReflectUtils2.invokeStatic(XorCodec.decodeString(new byte[]{}, ""), "").endsWith(XorCodec.decodeString(new byte[]{}, "")));
    public static final boolean isPreRelease;
    public static final boolean isStableRelease;
    public static final boolean isUserBuild = (XorCodec.decodeString(new byte[]{}, "").equals(TYPE) && !isDevelopmentBuild);

    static {
        // z starts true and is cleared only when hasFeature is false, so isLegacyDevice equals
        // hasFeature().
        boolean z = true;
        isStableRelease = XorCodec.decodeString(new byte[]{}, "").equals(ReflectUtils2.invokeStatic(XorCodec.decodeString(new byte[]{}, "")));
        isPreRelease = ReflectUtils2.invokeStatic(XorCodec.decodeString(new byte[]{}, ""), "").contains(XorCodec.decodeString(new byte[]{}, ""));
        if (!hasFeature()) {
            z = false;
        }
        isLegacyDevice = z;
    }

    /**
     * Throws on every call, so the class serves only as a holder of static flags.
     */
    public DeviceInfo2() throws InstantiationException {
        throw new InstantiationException(XorCodec.decodeString(new byte[]{}, ""));
    }

    private static boolean hasFeature() {
        return ReflectUtils2.invokeStatic(XorCodec.decodeString(new byte[]{}, "")).contains(XorCodec.decodeString(new byte[]{}, ""));
    }
}
