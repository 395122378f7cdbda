package com.xiaomi.accountsdk.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Helpers for the account pages' request parameters.
 */
public final class XMPassportUtil {

    private XMPassportUtil() {
    }

    /**
     * The locale as the account pages take it: language, then "_" and the country when there is one.
     */
    public static String formatLocale(Locale locale) {
        if (locale == null) {
            return null;
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (TextUtils.isEmpty(country)) {
            return language;
        }
        return language + "_" + country;
    }
}
