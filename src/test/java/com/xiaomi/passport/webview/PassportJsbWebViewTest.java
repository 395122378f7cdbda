package com.xiaomi.passport.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.passport.jsb.method_impl.PassportJsbMethodGetAppInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.jsb.ShowToastHandler;
import com.xiaomi.passport.ui.internal.PassportJsbWebViewActivity;

/**
 * The account web view's JS bridge: the page opened from an account dialog's link drops its loading
 * dialog once loaded and answers getAppInfo; refusals and unknown methods keep their codes; a page
 * from another origin gets no answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PassportJsbWebViewTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void accountPageOpenedFromADialogLinkAnswersGetAppInfo() throws Exception {
        // a link in the message of an account dialog opens the account web page
        new login.ui.PassportDialog.WebLinkSpanListener(context).onLinkClick("http://localhost/account/help");
        android.content.Intent intent = org.robolectric.Shadows.shadowOf((android.app.Application) context).getNextStartedActivity();
        PassportJsbWebViewActivity activity = org.robolectric.Robolectric.buildActivity(PassportJsbWebViewActivity.class, intent).setup().get();
        assertTrue(activity.loadingDialog.isShowing());
        org.robolectric.Shadows.shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, activity.webView.getUrl());
        assertFalse(activity.loadingDialog.isShowing());

        JSONObject answer = new JSONObject(activity.webView.invokeMethod("getAppInfo",
                new JSONObject().put("packageName", context.getPackageName()).toString()));
        assertEquals(0, answer.getInt("code"));
        assertTrue(answer.getJSONObject("data").getBoolean("result"));
        assertEquals(101, new JSONObject(activity.webView.invokeMethod("noSuchMethod", "{}")).getInt("code"));
    }

    @Test
    public void retryAfterTheNetworkReturnsShowsThePage() throws Exception {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        new login.ui.PassportDialog.WebLinkSpanListener(context).onLinkClick("http://localhost/account/help");
        android.content.Intent intent = org.robolectric.Shadows.shadowOf((android.app.Application) context).getNextStartedActivity();
        PassportJsbWebViewActivity activity = org.robolectric.Robolectric.buildActivity(PassportJsbWebViewActivity.class, intent).setup().get();
        android.view.View errorLayout = activity.findViewById(com.xiaomi.account.passportsdk.account_sso.R.id.network_error_layout);
        assertEquals(android.view.View.VISIBLE, errorLayout.getVisibility());

        org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.onRetryClicked(null);
        assertEquals(android.view.View.VISIBLE, activity.webView.getVisibility());
        assertEquals(android.view.View.GONE, errorLayout.getVisibility());
    }

    @Test
    public void refusalsAndUnknownMethodsKeepTheirCodes() throws Exception {
        PassportJsbWebView view = new PassportJsbWebView(context);
        view.jsbMethodRegistry.register(new PassportJsbMethodGetAppInfo());
        view.jsbMethodRegistry.register(new ShowToastHandler());
        assertEquals(104, new JSONObject(view.invokeMethod("getAppInfo", "{}")).getInt("code"));
        assertEquals(104, new JSONObject(view.invokeMethod("showToast", "{}")).getInt("code"));
        assertEquals(101, new JSONObject(view.invokeMethod("noSuchMethod", "{}")).getInt("code"));
    }

    @Test
    public void aPageFromAnotherOriginGetsNoAnswer() throws Exception {
        PassportJsbWebView view = new PassportJsbWebView(context);
        view.jsbMethodRegistry.register(new PassportJsbMethodGetAppInfo());
        PassportJsbWebView.Bridge bridge = (PassportJsbWebView.Bridge) org.robolectric.Shadows.shadowOf(view)
                .getJavascriptInterface("PassportJsb");
        String params = new JSONObject().put("packageName", context.getPackageName()).toString();
        android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(view).getWebViewClient();
        client.onPageStarted(view, "http://localhost/account/help", null);
        assertEquals(0, new JSONObject(bridge.invoke("getAppInfo", params)).getInt("code"));

        // a link on the account page leads to a page of another site
        client.onPageStarted(view, "http://example.org/page", null);
        assertNull(bridge.invoke("getAppInfo", params));
    }
}
