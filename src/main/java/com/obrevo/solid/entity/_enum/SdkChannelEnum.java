package com.obrevo.solid.entity._enum;

import android.text.TextUtils;

/**
 * The channel the SDK is built for (BuildConfig.sdkChannel).
 */
public enum SdkChannelEnum {
    _null(""),
    Main("Main");

    public final String name;

    SdkChannelEnum(String name) {
        this.name = name;
    }

    /** Exact match on name; anything else gives _null. */
    public static SdkChannelEnum create(String name) {
        for (SdkChannelEnum channel : values()) {
            if (TextUtils.equals(channel.name, name)) {
                return channel;
            }
        }
        return _null;
    }
}
