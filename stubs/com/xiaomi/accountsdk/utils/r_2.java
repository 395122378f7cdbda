// Stand-in for the vendor account SDK's web-view helper (shrunk name r_2; the SDK is not served): a is
// the account web pages' address for cookies (the account server of b_2.b, system property
// "account.server.base"); c(webView) gives the account pages the device id cookie, the SHA-1
// device id of HashedDeviceIdUtil.
package com.xiaomi.accountsdk.utils;

import android.webkit.WebView;

import com.xiaomi.accountsdk.hasheddeviceidlib.HashedDeviceIdUtil;

import java.util.Collections;

import cookie.CookieSetter;

public class r_2 {
    public static final String a = com.xiaomi.accountsdk.account.b_2.b;

    public void c(WebView webView) {
        String deviceId = new HashedDeviceIdUtil(webView.getContext()).getHashedDeviceId();
        CookieSetter.setCookies(a, Collections.singletonMap("deviceId", deviceId));
    }
}
