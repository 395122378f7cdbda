// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
package com.miui.zeus.mimo.sdk.utils;

import com.google.gson.Gson;

public final class GsonHolder {
    private static final Gson GSON = new Gson();

    private GsonHolder() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
