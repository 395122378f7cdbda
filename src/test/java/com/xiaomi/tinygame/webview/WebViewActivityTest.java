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
 * The in-app H5 page opened by its deep link (ARouter's raw-URI extra): it loads the link's
 * url parameter, and the page closes itself by navigating to tinygame://closePage; for a signed-in
 * player the page gets the uuid and service token cookies before it loads; Settings opens the
 * privacy policy and the user agreement in it, and a page without a url closes; the page's file chooser
 * offers album, camera and cancel, tells the page of a cancel, and hands it the picked photo; a photo that the page asks for from the camera
 * is handed to the camera app through the app's FileProvider.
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
        // the file provider's roots are read anew in a new process, not kept from an earlier test's directories
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", "http://localhost/h5/feedback.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);

        // without a camera app the page hears that no file comes, so its file input works again
        java.util.List<Uri[]> answers = new java.util.ArrayList<>();
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);
        shadowOf(Looper.getMainLooper()).idle();
        chooser(activity).getBinding().tvCamera.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals(null, answers.get(0));

        Screens.installOutsideApp("com.android.camera", capture);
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

    @Test
    public void fileChooserOffersItsChoicesAndHandsThePickedPhotoToThePage() {
        android.app.Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", "http://localhost/h5/feedback.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        java.util.List<android.net.Uri[]> answers = new java.util.ArrayList<>();

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.xiaomi.tinygame.dialog.WebViewSelectPhotoDialog chooser = chooser(activity);
        assertEquals(java.util.Arrays.asList("Choose from album", "Take a photo", "Cancel"), Screens.texts(chooser.requireView()));
        chooser.getBinding().tvCancel.performClick();
        assertEquals(1, answers.size());
        assertEquals(null, answers.get(0));

        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        chooser(activity).getBinding().tvSelectPhoto.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(2, answers.size());
        assertEquals(photo, answers.get(1)[0]);
    }

    private static com.xiaomi.tinygame.dialog.WebViewSelectPhotoDialog chooser(WebViewActivity activity) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.xiaomi.tinygame.dialog.WebViewSelectPhotoDialog && fragment.isAdded()) {
                return (com.xiaomi.tinygame.dialog.WebViewSelectPhotoDialog) fragment;
            }
        }
        throw new AssertionError("no photo chooser shown");
    }

    @Test
    @Config(application = com.xiaomi.tinygame.TinyGameApplication.class)
    public void settingsOpenPrivacyPolicyAndUserAgreementAndAPageWithoutUrlCloses() throws Exception {
        Screens.routerOnThisApplication();
        com.xiaomi.tinygame.mine.activity.SettingsActivity settings =
                Robolectric.buildActivity(com.xiaomi.tinygame.mine.activity.SettingsActivity.class).setup().get();
        String[] pages = {com.xiaomi.tinygame.cache.AppCacheManager.getPrivacyUrl(),
                com.xiaomi.tinygame.cache.AppCacheManager.getUserAgreementUrl()};
        android.view.View[] items = {settings.getBinding().privacyPolicyItem, settings.getBinding().userAgreementItem};
        for (int i = 0; i < 2; i++) {
            items[i].performClick();
            Intent intent = Screens.nextStarted(settings);
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            WebView webView = page.findViewById(R.id.webView);
            String url = pages[i];
            assertTrue(url, Screens.waitFor(() -> url.equals(shadowOf(webView).getLastLoadedUrl())));
        }

        Intent noUrl = new Intent(ApplicationProvider.getApplicationContext(), WebViewActivity.class).putExtra("url", "");
        assertTrue(Robolectric.buildActivity(WebViewActivity.class, noUrl).setup().get().isFinishing());
    }
}
