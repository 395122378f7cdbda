/*
 * Reports total RAM and the data partition's size as coarse labels such as "512M", "4G" or "1T".
 * Each method first lets PatchManager2 supply the whole answer, then lets it format the raw byte
 * count, and only then applies its own rounding table.
 */
package app.net;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

import java.io.File;

public final class DeviceInfo2 {
    public static String getMemorySize(Context context) {
        InvokeResult result = PatchManager2.invoke(new Object[]{context}, null, null, true, 875,
                new Class[]{Context.class}, String.class);
        if (result.success) {
            return (String) result.value;
        }

        // A null context yields "0" rather than a size label.
        if (context == null) {
            return "0";
        }
        ActivityManager am = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // If the ActivityManager is missing, totalMem keeps its default of 0 and the result is
        // "0M".
        if (am != null) {
            am.getMemoryInfo(mi);
        }
        double result2 = mi.totalMem;
        InvokeResult result3 = PatchManager2.invoke(new Object[]{new Double(result2)}, null, null, true, 877,
                new Class[]{double.class}, String.class);
        if (result3.success) {
            return (String) result3.value;
        }
        // Converts bytes to MiB. Above 512 MiB the size is rounded up to whole GiB: 5,800,000,000
        // bytes is about 5531 MiB, 5531/1024 ≈ 5.4, giving "6G".
        double memory = result2 / 1024.0 / 1024.0;
        String size = "";
        if (memory <= 128) {
            size = ((int) memory) + "M";
        } else if (memory <= 256) {
            size = "256M";
        } else if (memory <= 512) {
            size = "512M";
        } else {
            size = (long) Math.ceil(memory / 1024.0) + "G";
        }
        return size;
    }

    public static String getStorageSize() {
        InvokeResult result = PatchManager2.invoke(new Object[0], null, null, true, 876, new Class[0], String.class);
        if (result.success) {
            return (String) result.value;
        }

        File root = Environment.getDataDirectory(); //获取数据目录

        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSizeLong();
        double storage = sf.getBlockCountLong() * blockSize;
        InvokeResult result2 = PatchManager2.invoke(new Object[]{new Double(storage)}, null, null, true, 878,
                new Class[]{double.class}, String.class);
        if (result2.success) {
            return (String) result2.value;
        }
        // Converts bytes to MiB, then picks a power-of-two bucket. For example, 100,000 MiB is
        // above 65,536 and not above 131,072, so it becomes "128G".
        storage = storage / 1024L / 1024L;
        String size;
        // Above 512 GiB the label switches to terabytes; dividing by 1024 twice turns MiB into
        // TiB, rounded up, so 600,000 MiB becomes "1T".
        if (storage > (512 * 1024)) {
            size = (long) Math.ceil(storage / 1024 / 1024) + "T";
        } else if (storage > (256 * 1024)) {
            size = "512G";
        } else if (storage > (128 * 1024)) {
            size = "256G";
        } else if (storage > (64 * 1024)) {
            size = "128G";
        } else if (storage > (32 * 1024)) {
            size = "64G";
        } else if (storage > (16 * 1024)) {
            size = "32G";
        } else if (storage > (8 * 1024)) {
            size = "16G";
        } else if (storage > (4 * 1024)) {
            size = "8G";
        } else if (storage > (2 * 1024)) {
            size = "4G";
        } else if (storage > 1024) {
            size = "2G";
        } else if (storage > 512) {
            size = "1G";
        } else {
            // At or below 512 MiB, the truncated MiB count is returned as is.
            size = ((long) storage) + "M";
        }
        return size;
    }

}
