package app.util;

import java.lang.reflect.Method;

/** Reflection helpers. */
public final class MiscUtils {

    private MiscUtils() {
    }

    /**
     * Calls the hidden no-argument getDbm() that clazz declares on target: the signal strength in
     * dBm, which SignalStrength offers publicly only from Android Q on.
     */
    public static Object invokeDeclaredMethod(Class<?> clazz, Object target) throws Exception {
        Method method = clazz.getDeclaredMethod("getDbm");
        method.setAccessible(true);
        return method.invoke(target);
    }
}
