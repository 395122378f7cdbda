/*
 * Two screen orientations, horizontal or vertical, with a static PatchProvider hook field.
 */
package com.xiaomi.gamecenter.sdk;

public enum ScreenOrientation {
    horizontal,
    vertical;

    public static app.hook.PatchProvider changeQuickRedirect;
}
