package com.xiaomi.passport;


import com.xiaomi.accountsdk.account.ServerUrls;

/**
 * Defines account related urls.
 */
public final class AccountUrls {

    public static final String ForgetPasswordUrl = ServerUrls.ACCOUNT_URL_BASE + "/forgetPassword";

    static {
        // Reads a server url constant when this class is loaded; the value is not used.
        String url = ServerUrls.SECONDARY_URL;
    }
}
