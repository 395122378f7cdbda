// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The folder the video proxy caches files in.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import java.io.File;

public final class CacheDirFactory {
    private CacheDirFactory() {
    }

    public static File create(Context context) {
        return new File(context.getCacheDir(), "video-cache");
    }
}
