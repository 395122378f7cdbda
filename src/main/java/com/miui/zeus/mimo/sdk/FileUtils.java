package com.miui.zeus.mimo.sdk;

import android.content.Context;

import java.io.File;

import mimo_1011.xorcodec.XorCodec;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * get sub dir path under context.getFilesDir()
     * @param context the context
     * @param subPath sub dir path name
     * @return sub dir full path
     */
    public static String getFilesSubdir(Context context, String subPath) {
        File subDir = new File(context.getFilesDir(), subPath);
        if (!subDir.exists()) {
            subDir.mkdirs();
        }
        return subDir.getAbsolutePath();
    }

    public static String getExternalFilesDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null).getAbsolutePath(),
                XorCodec.decode(new byte[]{}, ""));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

}
