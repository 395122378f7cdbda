/*
 * Shared constants: a three-step state running from idle 0 through loading 1 to done 2, an error
 * code of 0 for none and -1 for unknown, a retry limit of 30, a default mode of 0, and a set of
 * string keys decoded when the class first loads.
 */
package com.miui.zeus.mimo.sdk;

import mimo_1011.xorcodec.XorCodec;

public class SdkConstants3 {

    public static final int STATE_IDLE = 0;

    public static final int STATE_LOADING = 1;

    public static final int STATE_DONE = 2;

    /**
     * ERROR_NONE has the value 0, the same as STATE_IDLE and DEFAULT_MODE, so a 0 on its own does
     * not show which set it comes from.
     */
    public static final int ERROR_NONE = 0;

    public static final int ERROR_UNKNOWN = -1;

    /**
     * At most 30 retries.
     */
    public static final int MAX_RETRY_COUNT = 30;

    public static final int DEFAULT_MODE = 0;

    /**
     * Each KEY constant is decoded once, during class initialization, and is never reassigned.
     */
    public static final String KEY_A = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_B = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_C = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_D = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_E = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_F = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_G = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_H = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_I = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_J = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_K = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_S = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_T = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_U = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_V = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_W = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_X = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_Y = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_Z = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_AA = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_AB = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_AC = XorCodec.decodeString(new byte[]{}, "");

    public static final String KEY_AD = XorCodec.decodeString(new byte[]{}, "");
}
