package util;

import android.content.Context;

/**
 * Package names of contexts.
 */
public final class ContextPackages {

    private ContextPackages() {
    }

    public static String packageNameOf(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
