/*
 * Chooses a package name: the preferred package when a Boolean flag read by reflection is true and
 * that package is installed, otherwise the default package. Lookups go through
 * getPackageInfoOrNull, which turns every PackageManager failure into null.
 */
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
            if (isPackageInstalled(context, preferredPackage)) {
                return preferredPackage;
            }
        }
        return defaultPackage;
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfoOrNull(context, packageName, 0);
        // Counts as installed only when PackageManager returned info with an applicationInfo; a
        // missing package arrives here as null.
        return (packageInfo == null || packageInfo.applicationInfo == null) ? false : true;
    }

    public static PackageInfo getPackageInfoOrNull(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isFlagEnabled() {
        try {
            // Reads a public static field through field.get(null); a missing class or field, an
            // instance field or any other exception gives false, as does a value that is not a
            // Boolean.
            Field field = Class.forName(XorCodec.decodeString(new byte[]{}, "")).getField(XorCodec.decodeString(new byte[]{}, ""));
            Object value = field.get(null);
            if (value instanceof Boolean) {
                return ((Boolean) value).booleanValue();
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
