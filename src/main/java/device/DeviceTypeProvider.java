package device;

import android.app.ActivityManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Rates the device's performance level from its memory and processor count: 2 high, 1 middle,
 * 0 low, -1 when it can't be read.
 */
public final class DeviceTypeProvider {

    public static final int LEVEL_UNKNOWN = -1;
    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MIDDLE = 1;
    public static final int LEVEL_HIGH = 2;

    private static final long GB = 1024L * 1024L * 1024L;

    private DeviceTypeProvider() {
    }

    public static int getPlatformType() {
        try {
            ActivityManager manager =
                    (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return LEVEL_UNKNOWN;
            }
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            return levelOf(info.totalMem, Runtime.getRuntime().availableProcessors());
        } catch (Throwable e) {
            return LEVEL_UNKNOWN;
        }
    }

    /** 6 GB and 8 cores or more is high, 4 GB and 4 cores or more middle, anything less low. */
    static int levelOf(long totalMemBytes, int cores) {
        if (totalMemBytes <= 0 || cores <= 0) {
            return LEVEL_UNKNOWN;
        }
        if (totalMemBytes >= 6 * GB - GB / 2 && cores >= 8) {
            return LEVEL_HIGH;
        }
        if (totalMemBytes >= 4 * GB - GB / 2 && cores >= 4) {
            return LEVEL_MIDDLE;
        }
        return LEVEL_LOW;
    }
}
