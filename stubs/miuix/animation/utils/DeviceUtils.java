/*
 * Stand-in for miuix's DeviceUtils (miuix.animation.utils, not served by any registry): the
 * performance level of this device, read from its processor count, since the vendor's device table
 * is not there. 1 is a low-end device (4 cores or fewer), 2 a middle one (up to 6), 0 a high-end one.
 */
package miuix.animation.utils;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getDeviceLevel() {
        int cores = Runtime.getRuntime().availableProcessors();
        if (cores <= 4) {
            return 1;
        }
        return cores <= 6 ? 2 : 0;
    }
}
