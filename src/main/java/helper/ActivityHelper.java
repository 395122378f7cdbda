package helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Set-up shared by the plugin's hand-off activities, which show no screen of their own while
 * another component (such as the account SDK's login) runs on top of the game.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** The hand-off activity comes in without a window animation. */
    public static void initBase(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }

    /** A transparent window keeps the screen below visible. */
    public static void initTheme(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
