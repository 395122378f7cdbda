/*
 * An Android Pair of two strings that rejects a null in either slot with IllegalArgumentException,
 * so getFirst and getSecond never return null.
 */
package com.miui.zeus.mimo.sdk;

import android.util.Pair;

import mimo_1011.xorcodec.XorCodec;

public class NonNullPair extends Pair<String, String> {
    public NonNullPair(String first, String second) {
        super(first, second);
        if (first == null) {
            throw new IllegalArgumentException(XorCodec.decodeString(new byte[]{}, ""));
        }
        if (second == null) {
            throw new IllegalArgumentException(XorCodec.decodeString(new byte[]{}, ""));
        }
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
