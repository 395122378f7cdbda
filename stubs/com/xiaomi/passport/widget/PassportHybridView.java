// Stand-in for the vendor account SDK's PassportHybridView (not served): the web view in which the
// account server's own pages (password recovery, sign-in risk checks) run. The account web server
// is not rebuilt: the view loads what it is given; a page that ends a sign-in leaves the user id and
// pass token in the account host's cookies and goes to SIGN_IN_END, where the view hands them to
// onLoginEnd (onNeedReLogin when there is no pass token), answered by the subclass.
package com.xiaomi.passport.widget;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xiaomi.accountsdk.account.b_2;
import com.xiaomi.passport.uicontroller.PassportBaseWebView;

import cookies.CookieParser;

public class PassportHybridView extends PassportBaseWebView {
    /** Where the account server's pages go when they end a sign-in. */
    public static final String SIGN_IN_END = b_2.b + "/signin/end";

    public PassportHybridView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null || !url.startsWith(SIGN_IN_END)) {
                    return false;
                }
                String cookies = CookieManager.getInstance().getCookie(b_2.b);
                String passToken = CookieParser.getValue(cookies, "passToken");
                return TextUtils.isEmpty(passToken) ? onNeedReLogin()
                        : onLoginEnd(CookieParser.getValue(cookies, "userId"), passToken);
            }
        });
    }

    /** The page ended a sign-in with this user id and pass token; true when it was handled. */
    public boolean onLoginEnd(String userId, String passToken) {
        return false;
    }

    /** The page asks for a new sign-in; true when it was handled. */
    public boolean onNeedReLogin() {
        return false;
    }
}
