package app.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.MiOauthProvider;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.patch2.LifecycleCallback;
import app.utils.Base64Encoder;
import app.watch.MiAntiSdkManager;
import zenvario.control.AntiSdkFacade;
import app.ui.darkmode.StatReporter;

/**
 * The game-center SDK as the host starts it (its init provider): the anti-addiction watch follows
 * the app's activities, and real-name verification of a signed-in player opens the verify page
 * with the verify URL for the player, the server's code and the action; the page's JS bridge hands
 * its verdict to the caller, and the page closes. Each test ends the SDK as
 * the end of the process would, so that the next one starts it again with its own application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RealNameVerifierTest {

    @Before
    public void startTheSdk() {
        GameSdk.instance = null;
        // the host creates the manifest's providers when the process starts
        Robolectric.buildContentProvider(MiOauthProvider.class).create();
    }

    @After
    public void endTheSdk() {
        testsupport.Screens.endGameSdk();
    }

    @Test
    public void theWatchFollowsTheAppsActivities() {
        Application app = ApplicationProvider.getApplicationContext();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();

        assertEquals(app.getPackageName(), MiAntiSdkManager.instance.getCurrentName());
        assertSame(page.get(), AntiSdkFacade.getTopActivity());
        page.pause().stop();
        assertNull(MiAntiSdkManager.instance.getCurrentName());
    }

    @Test
    public void opensTheVerifyPageForTheSignedInPlayer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        final int[] started = {0};
        final int[] finished = {0};
        LifecycleCallback callback = new LifecycleCallback() {
            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }

            @Override
            public void onStart() {
                started[0]++;
            }
        };
        Parcel parcel = Parcel.obtain();
        parcel.writeLong(777L);
        parcel.writeString("sess-1");
        parcel.setDataPosition(0);
        GameSdk.appInfo.setAccount(new MiAccountInfo(parcel));
        parcel.recycle();
        StatReporter.fuid = "9001";

        RealNameVerifier.launchVerify(app, "login", 404, callback);

        assertEquals(0, started[0]);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MiVerifyActivity.class.getName(), intent.getComponent().getClassName());
        Bundle info = intent.getBundleExtra("_bundle_info");
        String url = info.getString("_url");
        assertTrue(url, url.contains("fuid=9001&") && url.contains("sid=sess-1&") && url.contains("status=404&")
                && url.contains("actionType=login&"));
        assertEquals("777", info.getString("_openId"));

        // the page: its bridge announces a call, hands over its queue, and reports success
        MiVerifyActivity page = Robolectric.buildActivity(MiVerifyActivity.class, intent).setup().get();
        android.webkit.WebView web = page.webFragment.webView.getWebView();
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        android.webkit.WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, jsbridge.JsWebViewClient.DISPATCH);
        assertTrue(testsupport.Screens.waitFor(() -> "javascript:JsBridge._fetchQueue();".equals(Shadows.shadowOf(web).getLastLoadedUrl())));
        String queue = "[{\"__msg_type\":\"call\",\"func\":\"resultAction\",\"params\":{\"action\":\"success\"},\"__callback_id\":\"cb_1\"}]";
        client.shouldOverrideUrlLoading(web, jsbridge.JsWebViewClient.FETCH_QUEUE + Base64Encoder.encode(queue.getBytes()));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, finished[0]);
        assertTrue(page.isFinishing());
        GameSdk.appInfo.setAccount(null);
    }
}
