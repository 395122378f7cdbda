package com.xiaomi.gamecenter.sdk;

public enum ScreenOrientation {
    horizontal,
    vertical;

    public static n8.b_2 changeQuickRedirect;
}
