package com.zennorio.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;
import com.welbenia.common.manager.DrariroAccount;

import backend.Server;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cloud plug-in's web pages: the agreement viewer loads the page it is given; the VIP
 * page, for a signed-in player, loads the VIP shop, hands WeChat pay links to the WeChat app, and its JS object
 * "native" opens the browser with a pay URL and closes the page on clickBack; the plug-in's web page
 * opens from its feedback entry with the signed-in player's cookies, loads any other link it
 * is given without them, and closes at once without a link; the real-name page, opened as the
 * real-name dialog's action opens it, loads the real-name host with the player's cookies, asks before
 * leaving on the page's back, and closes when the page reports the verification done. The app's own
 * Application starts the plug-in (ZennoRioApp.init), whose pages need it; the backend answers it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudWebPagesTest {

    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new Server();
        server.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.stop();
        testsupport.Screens.forgetLinkClient();
    }

    @Before
    public void refuseUndeclaredActivities() {
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).checkActivities(true);
    }

    @Test
    public void agreementViewerLoadsTheGivenPage() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AgreementWebViewActivity.class)
                .putExtra("key_url", "http://localhost/pages/agreement");
        AgreementWebViewActivity activity = Robolectric.buildActivity(AgreementWebViewActivity.class, intent).setup().get();

        assertEquals("http://localhost/pages/agreement", shadowOf(activity.getMBinding().webView).getLastLoadedUrl());
    }

    @Test
    public void feedbackPageGetsCookiesOtherLinksLoadAndNoLinkCloses() throws Exception {
        testsupport.Screens.routerOnThisApplication();
        // the feedback entry of the plug-in's menus (jumpFeedbackPage outside the game centre)
        com.cloud.mobilecloud.util.AppCommonUtilsKt.jumpFeedbackPage(null);
        Intent[] started = new Intent[1];
        testsupport.Screens.waitFor(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent feedback = started[0];
        DrariroAccount.parse("5000001", "st-5000001-sample", "880001");
        MiWebViewActivity page = Robolectric.buildActivity(MiWebViewActivity.class, feedback).setup().get();
        String customUrl = com.welbenia.common.Constants.INSTANCE.getCustomUrl();
        assertTrue(testsupport.Screens.waitFor(() -> customUrl.equals(shadowOf(page.getMBinding().webView).getLastLoadedUrl())));
        String cookies = android.webkit.CookieManager.getInstance().getCookie(customUrl).replace(" ", "");
        assertTrue(cookies, cookies.contains("uuid=5000001") && cookies.contains("agent=zennorio"));

        Intent help = new Intent(RuntimeEnvironment.getApplication(), MiWebViewActivity.class)
                .putExtra("key_page_link", "http://localhost/pages/help");
        MiWebViewActivity other = Robolectric.buildActivity(MiWebViewActivity.class, help).setup().get();
        assertTrue(testsupport.Screens.waitFor(() -> "http://localhost/pages/help".equals(shadowOf(other.getMBinding().webView).getLastLoadedUrl())));

        MiWebViewActivity empty = Robolectric.buildActivity(MiWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MiWebViewActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
    }

    @After
    public void tearDown() {
        DrariroAccount.resetDrariroAccount();
    }

    @Test
    public void vipPageHandsPayLinksOnAndClosesFromTheBridge() throws Exception {
        DrariroAccount.parse("5000001", "st-5000001-sample", "880001");
        IntentFilter wechatPay = new IntentFilter(Intent.ACTION_VIEW);
        wechatPay.addCategory(Intent.CATEGORY_DEFAULT);
        wechatPay.addDataScheme("weixin");
        testsupport.Screens.installOutsideApp("com.tencent.mm", wechatPay);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        testsupport.Screens.installOutsideApp("com.android.browser", web);
        CloudVIPWebViewActivity activity = Robolectric.buildActivity(CloudVIPWebViewActivity.class).setup().get();
        WebView webView = activity.getMBinding().webView;
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http"));

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(activity).getNextStartedActivity().getDataString());

        CloudVIPWebViewActivity.JSInterface bridge =
                (CloudVIPWebViewActivity.JSInterface) shadowOf(webView).getJavascriptInterface("native");
        bridge.openBrowser("https://pay.example/cashier?order=7");
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://pay.example/cashier?order=7", browser.getDataString());
        assertFalse(activity.isFinishing());
        bridge.clickBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void realNamePageLoadsWithTheAccountAsksOnBackAndClosesWhenVerified() throws Exception {
        testsupport.Screens.routerOnThisApplication();
        DrariroAccount.parse("5000002", "st-5000002-sample", "880002");
        // the real-name dialog's action of the cloud game's prepare page
        com.cloud.router.mobile.AppNavigator.Companion.getInstance().navigateRealNameActivity();
        Intent[] started = new Intent[1];
        testsupport.Screens.waitFor(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        RealNameWebViewActivity page = Robolectric.buildActivity(RealNameWebViewActivity.class, started[0]).setup().get();
        WebView webView = page.getMBinding().webView;
        String url = com.welbenia.common.Constants.INSTANCE.getRealNameUrl();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        String cookies = android.webkit.CookieManager.getInstance().getCookie(url).replace(" ", "");
        assertTrue(cookies, cookies.contains("uuid=5000002") && cookies.contains("token=st-5000002-sample"));

        RealNameWebViewActivity.JSInterface bridge = (RealNameWebViewActivity.JSInterface) shadowOf(webView).getJavascriptInterface("native");
        bridge.clickBack();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment tip = (androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertTrue(testsupport.Screens.texts(tip.requireView()).contains(page.getString(R.string.wv_real_name_back_tip_content)));
        assertFalse(page.isFinishing());
        bridge.verifySuccess();
        assertTrue(page.isFinishing());
    }
}
