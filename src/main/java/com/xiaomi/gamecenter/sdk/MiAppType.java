package com.xiaomi.gamecenter.sdk;

public enum MiAppType {
    offline,
    online;

    public static n8.b_2 changeQuickRedirect;
}
