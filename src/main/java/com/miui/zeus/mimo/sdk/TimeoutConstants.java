/*
 * Three timeout values of 4000, 5000 and 6000 in increasing order, plus one decoded default
 * string.
 */
package com.miui.zeus.mimo.sdk;

import mimo_1011.xorcodec.XorCodec;

public class TimeoutConstants {

    public static final int TIMEOUT_SHORT = 4000;

    public static final int TIMEOUT_MEDIUM = 5000;

    public static final int TIMEOUT_LONG = 6000;

    public static final String DEFAULT_TEXT = XorCodec.decodeString(new byte[]{}, "");
}
