package reflect.cache;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Both fields stay null below API 28 or when any lookup fails, so callers must check them before
 * use.
 */
public final class HiddenApiBypass {
    public static Method setHiddenApiExemptions;
    public static Object vmRuntime;

    static {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                // The VMRuntime lookups go through reflected Class methods instead of direct
                // calls.
                Method method1_forName = Class.class.getDeclaredMethod("forName", String.class);
                Method declaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
                Class vmRuntimeClass = (Class) method1_forName.invoke(null, "dalvik.system.VMRuntime");
                Method getRuntime = (Method) declaredMethod.invoke(vmRuntimeClass, "getRuntime", null);
                setHiddenApiExemptions = (Method) declaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions", new Class[]{String[].class});
                vmRuntime = getRuntime.invoke(null, new Object[0]);
            } catch (Throwable th_ignored) {
            }
        }
    }
}
