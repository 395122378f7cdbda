/*
 * Enum telling a fresh LOGIN apart from CHANGEACCOUNT, plus a static PatchProvider field.
 */
package com.xiaomi.gamecenter.sdk.entry;

import app.hook.PatchProvider;

public enum LoginType {
    LOGIN,
    CHANGEACCOUNT;
    public static PatchProvider changeQuickRedirect;
}
