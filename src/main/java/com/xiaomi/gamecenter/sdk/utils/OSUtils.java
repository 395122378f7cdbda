package com.xiaomi.gamecenter.sdk.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which vendor system the phone runs, read once from the system property that each vendor sets.
 */
public final class OSUtils {
    public static final ROM currentRom = ROM.detect();

    private OSUtils() {
    }

    public enum ROM {
        MIUI("ro.miui.ui.version.name"),
        ColorOS("ro.build.version.opporom"),
        EMUI("ro.build.version.emui"),
        Other(null);

        private final String property;
        private String version;
        private int baseVersion = -1;

        ROM(String property) {
            this.property = property;
        }

        static ROM detect() {
            for (ROM rom : values()) {
                if (rom.property == null) {
                    continue;
                }
                String value = systemProperty(rom.property);
                if (!TextUtils.isEmpty(value)) {
                    rom.version = value;
                    rom.baseVersion = leadingNumber(value);
                    return rom;
                }
            }
            return Other;
        }

        /** The vendor's version text, such as "V125"; null on other systems. */
        public String getVersion() {
            return version;
        }

        /** The first number in the version text, such as 125 for "V125"; -1 when there is none. */
        public int getBaseVersion() {
            return baseVersion;
        }
    }

    static int leadingNumber(String text) {
        int i = 0;
        while (i < text.length() && !Character.isDigit(text.charAt(i))) {
            i++;
        }
        int start = i;
        while (i < text.length() && i - start < 9 && Character.isDigit(text.charAt(i))) {
            i++;
        }
        return start == i ? -1 : Integer.parseInt(text.substring(start, i));
    }

    static String systemProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
