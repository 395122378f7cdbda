package com.xiaomi.gamecenter.sdk;

public enum PayMode {
    simple,
    custom;

    public static n8.b_2 changeQuickRedirect;
}
