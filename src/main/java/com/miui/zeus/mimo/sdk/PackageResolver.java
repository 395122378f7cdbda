package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.lang.reflect.Field;

import mimo_1011.xorcodec.XorCodec;

public class PackageResolver {
    public static final String defaultPackage = XorCodec.decodeString(new byte[]{}, "");
    public static final String preferredPackage = XorCodec.decodeString(new byte[]{}, "");

    private PackageResolver() {
    }

    public static String resolvePackageName(Context context) {
        if (isFlagEnabled()) {
            String preferredPackage2 = preferredPackage;
            if (isPackageInstalled(context, preferredPackage2)) {
                return preferredPackage2;
            }
        }
        return defaultPackage;
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfoOrNull(context, packageName, 0);
        return (packageInfo == null || packageInfo.applicationInfo == null) ? false : true;
    }

    public static PackageInfo getPackageInfoOrNull(Context context, String str, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(str, flags);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isFlagEnabled() {
        try {
            Field field = Class.forName(XorCodec.decodeString(new byte[]{}, "")).getField(XorCodec.decodeString(new byte[]{}, ""));
            Object obj = field.get(null);
            if (obj instanceof Boolean) {
                return ((Boolean) obj).booleanValue();
            }
            return false;
        } catch (Exception e2) {
            return false;
        }
    }
}
