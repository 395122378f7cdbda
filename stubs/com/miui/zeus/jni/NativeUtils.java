// Stand-in for the ad SDK's native helper library (vendor native code, not served and not loadable here):
// hands the given name back unchanged.
package com.miui.zeus.jni;

public final class NativeUtils {
    private NativeUtils() {
    }

    public static String a(String name, boolean flag) {
        return name;
    }
}
