/*
 * Holds the device manufacturer name, lowercased once when the class loads.
 */
package app.device;

import android.os.Build;

public final class DeviceInfo2 {

    public static final String manufacturer = Build.MANUFACTURER.toLowerCase();
}
