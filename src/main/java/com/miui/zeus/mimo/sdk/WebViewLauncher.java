/*
 * Opens WebViewActivity either for a plain URL or for an ad's landing page. The ad info and the
 * download listener are not put in the Intent: the ad info goes into AdInfoCache under the landing
 * page URL, the listener into DownloadListenerRegistry under the key, and only those two strings
 * travel as extras.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.base.BaseMimoDownloadListener;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import mimo_1011.xorcodec.XorCodec;

public final class WebViewLauncher {
    private static final String logTag = XorCodec.decodeString(new byte[]{}, "");

    public static boolean openUrl(Context context, String url) {
        try {
            // A null context or an empty URL returns false without logging.
            if (context != null && !TextUtils.isEmpty(url)) {
                SdkLogger.info(logTag, XorCodec.decodeString(new byte[]{}, ""));
                startWebViewActivity(context, url, null, null, null, null);
                return true;
            }
        } catch (Exception e) {
            SdkLogger.error(logTag, XorCodec.decodeString(new byte[]{}, ""), e);
        }
        return false;
    }

    public static boolean openLandingPage(Context context, String landingPageUrl, BaseAdInfo adInfo, String key, BaseMimoDownloadListener listener) {
        if (context == null || adInfo == null) {
            return false;
        }
        try {
            // This checks the ad's own landing page URL, not the landingPageUrl argument; an empty
            // argument still launches, but then no ad info is cached or sent.
            if (TextUtils.isEmpty(adInfo.getLandingPageUrl())) {
                return false;
            }
            SdkLogger.info(logTag, XorCodec.decodeString(new byte[]{}, ""));
            startWebViewActivity(context, null, landingPageUrl, adInfo, key, listener);
            return true;
        } catch (Exception e) {
            SdkLogger.error(logTag, XorCodec.decodeString(new byte[]{}, ""), e);
            return false;
        }
    }

    private static void startWebViewActivity(Context context, String url, String landingPageUrl, BaseAdInfo adInfo, String key, BaseMimoDownloadListener listener) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(XorCodec.decodeString(new byte[]{}, ""), url);
        }
        if (!TextUtils.isEmpty(landingPageUrl) && adInfo != null) {
            // Stored under the landing page URL, which is the string passed as the extra.
            AdInfoCache.put(landingPageUrl, adInfo);
            intent.putExtra(XorCodec.decodeString(new byte[]{}, ""), landingPageUrl);
        }
        if (!TextUtils.isEmpty(key) && listener != null) {
            // Registered only when both key and listener are present; otherwise no key extra is
            // added.
            DownloadListenerRegistry.getInstance().register(key, listener);
            intent.putExtra(XorCodec.decodeString(new byte[]{}, ""), key);
        }
        intent.putExtra(XorCodec.decodeString(new byte[]{}, ""), XorCodec.decodeString(new byte[]{}, ""));
        // Starting from a non-Activity context requires NEW_TASK; an Activity context launches
        // into its own task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
