package com.xiaomi.passport;

import androidx.room.f_2;

import com.xiaomi.accountsdk.account.ServerUrls;

/**
 * Defines account related urls.
 */
public final class AccountUrls {

    public static final String ForgetPasswordUrl = f_2.a(new StringBuilder(), ServerUrls.ACCOUNT_URL_BASE, "/forgetPassword");

    static {
        // Reads a server url constant when this class is loaded; the value is not used.
        String url = ServerUrls.SECONDARY_URL;
    }
}
