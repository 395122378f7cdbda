package system;

import miuix.core.util.SystemProperties;

/**
 * The MIUI release of this device, as its system property names it (for example "V125"), or ""
 * off MIUI.
 */
public final class MiuiVersionUtils {

    private MiuiVersionUtils() {
    }

    public static String versionName() {
        return SystemProperties.get("ro.miui.ui.version.name", "");
    }
}
