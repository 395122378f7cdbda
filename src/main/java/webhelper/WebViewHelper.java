package webhelper;

import android.content.Context;
import android.webkit.CookieManager;

/** Sets up what the SDK's web pages need before their first load: cookies are kept. */
public final class WebViewHelper {
    private WebViewHelper() {
    }

    public static void init(Context context) {
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
