package com.xiaomi.tinygame.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.MediaStore;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Map;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.xiaomi.tinygame.dialog.WebViewSelectPhotoDialog;
import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.cache.UserAccount;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.Screens;

/**
 * The in-app H5 page (J61) opened by its deep link (ARouter's raw-URI extra): it loads the link's
 * url parameter, and the page closes itself by navigating to tinygame://closePage; for a signed-in
 * player the page gets the uuid and service token cookies before it loads; a photo that the page
 * asks for from the camera is handed to the camera app through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewActivityTest {

    @Test
    public void deepLinkUrlIsLoadedAndClosePageFinishes() throws Exception {
        String page = "http://localhost/h5/agreement.html";
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebViewActivity.class)
                .putExtra("NTeRQWvye18AkPd6G", "mitinygame://home/h5/webview?url=" + Uri.encode(page) + "&title=Terms");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);

        assertTrue(Screens.waitFor(() -> page.equals(shadowOf(webView).getLastLoadedUrl())));
        assertTrue(Screens.texts(activity.getWindow().getDecorView()).toString(),
                Screens.texts(activity.getWindow().getDecorView()).contains("Terms"));

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("http://localhost/h5/next.html"));
        assertFalse(activity.isFinishing());
        assertEquals("http://localhost/h5/next.html", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("tinygame://closePage"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraPhotoForThePageGoesOutThroughTheAppsFileProvider() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).checkActivities(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        Screens.installOutsideApp("com.android.camera", capture);
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", "http://localhost/h5/feedback.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);

        // the page's file input asks for a picture; the player picks the camera
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> { }, null);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebViewSelectPhotoDialog) {
                ((WebViewSelectPhotoDialog) fragment).getBinding().tvCamera.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.xiaomi.tinygame.fileprovider/external_cache/tmp_camera.jpg", output.toString());
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void signedInPlayerCookiesAreSetForThePage() throws Exception {
        String page = "http://localhost/h5/realname.html";
        AccountCacheManager.INSTANCE.setUserAccount(
                new UserAccount(5000001L, "", "st-5000001", "", "", "Player One", "", 0, "", 0, 1));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebViewActivity.class).putExtra("url", page);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);

        assertTrue(Screens.waitFor(() -> page.equals(shadowOf(webView).getLastLoadedUrl())));
        String cookies = CookieManager.getInstance().getCookie(page).replace(" ", "");
        assertTrue(cookies, cookies.contains("uuid=5000001"));
        assertTrue(cookies, cookies.contains("servicetoken=st-5000001"));
        AccountCacheManager.INSTANCE.setUserAccount(null);
    }
}
