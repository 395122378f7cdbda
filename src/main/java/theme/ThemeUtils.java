package theme;

import android.content.Context;

import com.xiaomi.tinygame.base.utils.CommExtensionsKt;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** Whether the context's configuration is in night mode. */
    public static boolean isNightMode(Context context) {
        return CommExtensionsKt.isDarkMode(context);
    }
}
