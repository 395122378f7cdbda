package app.floatmenu;

import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MiFloatMenuWindow;

/**
 * Holds the float menu window of the process while one is open; null otherwise.
 */
public final class FloatMenuHolder {
    private static final FloatMenuHolder INSTANCE = new FloatMenuHolder();

    public volatile MiFloatMenuWindow menuWindow;

    public static FloatMenuHolder getInstance() {
        return INSTANCE;
    }
}
