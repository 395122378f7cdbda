/*
 * Enum choosing between ONLINE and SANDBOX modes, plus a static PatchProvider field.
 */
package com.xiaomi.gamecenter.sdk.entry;

import app.hook.PatchProvider;

public enum DebugMode {
    ONLINE,
    SANDBOX;
    public static PatchProvider changeQuickRedirect;
}
