/*
 * Two small static helpers: a check that a package name is present and a label for the SDK level.
 */
package app.util4;

import android.os.Build;
import android.text.TextUtils;

public final class SdkUtils {
    
    /**
     * Rejects both null and empty names with IllegalArgumentException.
     */
    public static void checkPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException("packageNamemust not be null");
        }
    }

    /**
     * The label text is literal, so API level 30 gives Build.VERSION.SDK_INT: 30 followed by a
     * trailing space.
     */
    public static String getSdkInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("Build.VERSION.SDK_INT");
        sb.append(": ");
        
        sb.append(Build.VERSION.SDK_INT);
        sb.append(" ");
        return sb.toString();
    }
    
}
