/*
 * Stand-in for the vendor ROM's system class miui.os.MiuiInit (part of the phone's system image, not
 * served by any registry). getMiuiChannelPath answers the path of the file that holds the channel a
 * package was preinstalled under; here the ROM names that file in the system property
 * ro.miui.channel_path.<package>, unset ("") for a package it did not preinstall.
 */
package miui.os;

public final class MiuiInit {

    private MiuiInit() {
    }

    public static String getMiuiChannelPath(String packageName) {
        return android.os.SystemProperties.get("ro.miui.channel_path." + packageName);
    }
}
