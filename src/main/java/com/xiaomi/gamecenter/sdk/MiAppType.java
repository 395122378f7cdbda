/*
 * Application type with two values, offline or online, plus a static PatchProvider hook field.
 */
package com.xiaomi.gamecenter.sdk;

public enum MiAppType {
    offline,
    online;

    public static app.hook.PatchProvider changeQuickRedirect;
}
