/*
 * Enum with two account states, LOCAL and SERVICE, plus a static PatchProvider field.
 */
package com.xiaomi.gamecenter.sdk.entry;

import app.hook.PatchProvider;

public enum AccountStatus {
    LOCAL,
    SERVICE;
    public static PatchProvider changeQuickRedirect;
}
