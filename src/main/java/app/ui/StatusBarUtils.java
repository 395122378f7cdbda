/*
 * Adjusts the look of an activity's status bar. setDarkStatusBar switches to dark status bar
 * icons. It first sets a vendor window flag through reflection when isMIUI matches, then always
 * applies the standard light status bar flag. setTransparentStatusBar lets content draw behind a
 * fully transparent status bar.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Method;

public final class StatusBarUtils {
    /**
     * Reads the ro.miui.ui.version.name system property through the hidden SystemProperties.get by
     * reflection; any failure leaves the name null, so the check returns false.
     */
    private static boolean isMIUI() {
        String versionName;
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method declaredMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
            declaredMethod.setAccessible(true);
            versionName = (String) declaredMethod.invoke(systemPropertiesClass, "ro.miui.ui.version.name");
        } catch (Throwable e) {
            e.printStackTrace();
            versionName = null;
        }
        // Only the version names V6 to V9 match; any other value, including later versions,
        // returns false.
        return "V6".equals(versionName) || "V7".equals(versionName) || "V8".equals(versionName) || "V9".equals(versionName);
    }

    public static void setDarkStatusBar(Activity activity) {
        if (isMIUI()) {
            // MIUI exposes its own dark status bar flag through the window's setExtraFlags
            Class<?> windowClass = activity.getWindow().getClass();
            try {
                Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
                // Passing the flag as both value and mask sets just that bit; a reflection failure
                // is printed, and the standard flags below still apply.
                windowClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE).invoke(activity.getWindow(), Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window needs before
        // status bar colors and icon styles take effect.
        window.addFlags(Integer.MIN_VALUE);
        // Light status bar: dark icons
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // Clears FLAG_TRANSLUCENT_STATUS (67108864); then 1280 sets LAYOUT_STABLE and
        // LAYOUT_FULLSCREEN so content extends under the status bar, which color 0 makes fully
        // transparent.
        window.clearFlags(67108864);
        window.getDecorView().setSystemUiVisibility(1280);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
    }
}
