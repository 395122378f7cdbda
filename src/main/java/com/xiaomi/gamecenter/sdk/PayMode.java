/*
 * Two payment modes, simple or custom, with a static PatchProvider hook field.
 */
package com.xiaomi.gamecenter.sdk;

public enum PayMode {
    simple,
    custom;

    public static app.hook.PatchProvider changeQuickRedirect;
}
