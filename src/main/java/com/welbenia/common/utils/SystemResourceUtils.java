/*
 * Reads the free space on the data partition and the device's total RAM, both in MB by integer
 * division by 1024 × 1024. DeviceInfo2.init calls both methods.
 */
package com.welbenia.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 系统资源工具类
 * 用于获取系统存储和内存相关信息
 */
public final class SystemResourceUtils {
    private static final DecimalFormat df = new DecimalFormat("#0");
    private static final DecimalFormat df2 = new DecimalFormat("#0.#");

    /**
     * 获取机身可用存储空间
     *
     * @return 可用存储空间大小 (单位: MB)
     */
    public static long getAvailableStorageMb() {
        // 获取Data目录信息
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // Only the blocks available to the app are counted, so this can be lower than the total
        // minus the used space.
        long availableBlocks = stat.getAvailableBlocks();

        // 计算可用存储空间 (转换为MB)
        return (availableBlocks * blockSize) / (1024 * 1024);
    }

    /**
     * 获取设备总内存大小
     *
     * @param context 上下文
     * @return 总内存大小 (单位: MB)
     */
    public static long getTotalMemoryMb(Context context) {
        try {
            // totalMem comes from ActivityManager. Any exception, including a missing service, is
            // printed and gives 0.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);

            // 获取总内存大小 (转换为MB)
            return memInfo.totalMem / (1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
