/*
 * Makes a WebView follow the device's theme and settings. Construction picks a force-dark mode and
 * a black or white background from the context's night-mode flag. Every loadUrl call rewrites the
 * URL before handing it to WebView: it adds a _locale parameter from the default Locale when the
 * URL has none, then always appends the device name and a night_yes or night_no theme value taken
 * from UiModeManager.
 */
package com.xiaomi.passport.uicontroller;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.xiaomi.accountsdk.utils.ForceDarkHelper;
import com.xiaomi.accountsdk.utils.XMPassportUtil;

import java.util.Locale;

/**
 * A WebView that help others get the same behavior.
 */
public class PassportBaseWebView extends WebView {

    public PassportBaseWebView(Context context) {
        super(context);
        init(context);
    }

    public PassportBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PassportBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PassportBaseWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init(context);
    }

    /**
     * Every constructor calls this after the WebView super constructor, so settings and background
     * are in place before any page loads.
     */
    private void init(Context context) {
        final WebSettings settings = getSettings();
        // Force-dark is set only from Android Q on; older releases still get the background color
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean isNightMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            if (isNightMode) {
                ForceDarkHelper.setForceDark(settings, WebSettings.FORCE_DARK_ON);
            } else {
                ForceDarkHelper.setForceDark(settings, WebSettings.FORCE_DARK_AUTO);
            }
        }
        setBackgroundColor((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ? getResources().getColor(android.R.color.black) : getResources().getColor(android.R.color.white));
    }

    @Override
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String locale = uri.getQueryParameter("_locale");
            Uri.Builder builder = uri.buildUpon();
            String systemLocale = XMPassportUtil.formatLocale(Locale.getDefault());
            // A non-empty _locale already in the URL is kept, so a URL with _locale=fr stays as it
            // is; nothing is added when formatLocale yields an empty string.
            if (TextUtils.isEmpty(locale) && !TextUtils.isEmpty(systemLocale)) {
                builder.appendQueryParameter("_locale", systemLocale);
            }

            url = builder.build().toString();
        }

        Context context = getContext();
        // A null or empty url skips the rewrite above and lands here, so it fails with
        // IllegalArgumentException instead of reaching WebView.
        if (TextUtils.isEmpty(url) || context == null) {
            throw new IllegalArgumentException("params invalid");
        }

        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // The theme mode here comes from the system UiModeManager setting, while init reads the
        // context configuration, so the two can disagree.
        boolean isDarkMode = uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES;
        String uiThemeNightMode = null;
        if (isDarkMode) {
            uiThemeNightMode = "night_yes";
        } else {
            uiThemeNightMode = "night_no";
        }

        // url处理处理，将额外信息添加到url中
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // appendQueryParameter adds rather than replaces, so a URL that already carries these keys
        // gets a second copy.
        builder.appendQueryParameter("_device_name", Build.DEVICE);
        builder.appendQueryParameter("_uiThemeMode", uiThemeNightMode);
        url = builder.build().toString();
        super.loadUrl(url);
    }

}
