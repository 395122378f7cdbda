/*
 * Holds the platform line separator and a string decoded from a Base64 constant at class load. It
 * also creates objects by class name through reflection.
 */
package app.runtime;

import android.util.Base64;

import androidx.annotation.Nullable;

/**
 * 反射工具类
 */
public final class ReflectUtils2 {
    public static final String lineSeparator = System.getProperty("line.separator");
    public static final String decodedValue;

    static {
        byte[] bytes = Base64.decode("aHR0cDovL2Nvbm5lY3QtbWlsaW5rLmcubWkuY29tL3QuaHRtbA==", Base64.NO_WRAP);
        decodedValue = new String(bytes);
        bytes = Base64.decode("aHR0cDovL2Nvbm5lY3Qucm9tLm1pdWkuY29tL2dlbmVyYXRlXzIwNA==", Base64.NO_WRAP);
        new String(bytes);
    }

    @Nullable
    public static <T> T createInstance(final String className) {
        try {
            // Uses the public no-argument constructor. Any failure, such as a missing class, no
            // usable constructor or a throwing constructor, returns null. The cast is unchecked,
            // so a wrong T surfaces at the caller.
            return (T) Class.forName(className).newInstance();
        } catch (Throwable e) {
            return null;
        }
    }
}
