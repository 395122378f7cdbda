/*
 * Stand-in for miuix's SystemProperties (miuix core, not served by any registry): reads a system
 * property through the platform's hidden android.os.SystemProperties, answering the default when
 * the property is unset or can't be read.
 */
package miuix.core.util;

import java.lang.reflect.Method;

public final class SystemProperties {

    private SystemProperties() {
    }

    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            Object value = method.invoke(null, key, def);
            return value instanceof String ? (String) value : def;
        } catch (Throwable e) {
            return def;
        }
    }

    public static int getInt(String key, int def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("getInt", String.class, int.class);
            Object value = method.invoke(null, key, def);
            return value instanceof Integer ? (Integer) value : def;
        } catch (Throwable e) {
            return def;
        }
    }
}
