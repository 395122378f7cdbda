package cookie;

import android.net.Uri;
import android.webkit.CookieManager;

import java.util.Map;

/**
 * Sets cookies for the account pages in the web views' cookie store.
 */
public final class CookieSetter {
    /** The account server's address; its host is the cookies' domain. */
    public static final String COOKIE_DOMAIN = com.xiaomi.accountsdk.account.b_2.b;

    private CookieSetter() {
    }

    /** Sets each name and value for the domain; a null value sets an empty cookie. */
    public static void setCookies(String domainUrl, Map<String, String> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        String host = Uri.parse(domainUrl).getHost();
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            String value = cookie.getValue() == null ? "" : cookie.getValue();
            cookieManager.setCookie(domainUrl, cookie.getKey() + "=" + value + "; domain=" + host + "; path=/");
        }
        cookieManager.flush();
    }
}
