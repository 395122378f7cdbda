package com.xiaomi.tinygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.GameStore;
import backend.Server;
import com.tencent.mmkv.MMKV;
import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.cache.AppCacheManager;
import com.xiaomi.tinygame.cache.UserAccount;
import com.xiaomi.tinygame.login.utils.LoginManager;
import com.xiaomi.tinygame.mine.activity.PersonalInfoActivity;
import com.xiaomi.tinygame.webview.WebViewActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;

/**
 * Starts with an account signed in. The long link signs it out: on a start after the consent,
 * the app logs the stored account in silently over the long link; a token the server doesn't know
 * is answered as expired, and the server's kick of a signed-in account ends it; each shows its
 * toast and signs out. Real name: from the mine tab's personal info, the real-name page opens
 * in the web view with the account's cookies; once it is completed, the personal info shows
 * "Verified" on its return.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInStartTest {

    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new Server();
        server.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.stop();
        Screens.forgetLinkClient();
    }

    @Before
    public void newProcess() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        LoginManager.accountChangedReceiver = null;
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // the start Robolectric ran is the earlier run, ended before the later start
        Screens.earlierStartEnded();
    }

    /**
     * A later start of the app: the consent given and the account signed in by an earlier run are
     * stored, then the Application starts (its init tasks end in the silent long-link login) and
     * the launcher's activity opens.
     */
    public static MainActivity startSignedIn(UserAccount account) {
        Application app = RuntimeEnvironment.getApplication();
        AppCacheManager.updateCtaAgree(true);
        AccountCacheManager.INSTANCE.setUserAccount(account);
        app.onCreate();
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    public static UserAccount account(GameStore.User user) {
        return new UserAccount(user.uuid, "", user.serviceToken, user.security, "", user.nickname, "", 0, "", 0, 1);
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null : textOf(ShadowToast.getLatestToast().getView());
    }

    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    @Test
    public void unknownServiceTokenShowsExpiryAndSignsOut() throws Exception {
        startSignedIn(new UserAccount(5000001L, "", "st-not-issued", "sk5000001sample0", "", "Player One", "", 0, "", 0, 1));
        String expired = RuntimeEnvironment.getApplication().getString(R.string.account_expire);

        assertTrue(Screens.waitFor(() -> expired.equals(toast())));
        assertNull(AccountCacheManager.INSTANCE.getUserAccount());
        // told at once, not after the retries of a failed login
        assertEquals(1, server.store().refusedLogins.get());
    }

    @Test
    public void serverKickShowsKickedAndSignsOut() throws Exception {
        GameStore.User user = server.store().user(5000001L);
        startSignedIn(account(user));
        // counted over every try: the link that took the kick may be gone by the last one
        int[] kicks = {0};
        assertTrue(Screens.waitFor(() -> (kicks[0] += server.kick(user.uuid)) > 0));
        String kicked = RuntimeEnvironment.getApplication().getString(R.string.account_kicked);

        assertTrue(Screens.waitFor(() -> kicked.equals(toast())));
        assertNull(AccountCacheManager.INSTANCE.getUserAccount());
    }

    private static Intent nextStarted() throws InterruptedException {
        Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void completedRealNamePageShowsVerified() throws Exception {
        GameStore.User user = server.store().user(5000002L);
        // a first start, the consent agreed, and the account signed in
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        View agree = main.findViewById(R.id.agreeTv);
        if (agree != null) {
            agree.performClick();
        }
        AccountCacheManager.INSTANCE.setUserAccount(account(user));
        shadowOf(Looper.getMainLooper()).idle();
        MainBottomBar bar = main.findViewById(R.id.main_bottom_bar);
        for (MainBottomBar.TabItem item : bar.items) {
            if ("tag_mine".equals(item.tag)) {
                long now = SystemClock.uptimeMillis();
                bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, item.bounds.centerX(), item.bounds.centerY(), 0));
                bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, item.bounds.centerX(), item.bounds.centerY(), 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(com.xiaomi.tinygame.hr.R.id.tmiv_info).performClick();
        Intent personal = nextStarted();
        assertEquals(PersonalInfoActivity.class.getName(), personal.getComponent().getClassName());
        ActivityController<PersonalInfoActivity> info = Robolectric.buildActivity(PersonalInfoActivity.class, personal).setup();
        String verified = info.get().getString(com.xiaomi.tinygame.mine.R.string.mine_reg_status_success);
        assertTrue(Screens.texts(info.get().getBinding().itemCertification).contains(
                info.get().getString(com.xiaomi.tinygame.mine.R.string.mine_reg_status_no)));

        info.get().getBinding().itemCertification.performClick();
        Intent pageIntent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), pageIntent.getComponent().getClassName());
        info.pause().stop();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        WebView webView = page.findViewById(com.xiaomi.tinygame.webview.R.id.webView);
        assertTrue(Screens.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null));
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/game/newAct/realname-land/index.html?"));
        // the page's form, read and posted as the web view would, with the cookies the app set for it
        String cookies = CookieManager.getInstance().getCookie(url);
        HttpURLConnection shown = (HttpURLConnection) new URL(url).openConnection();
        shown.setRequestProperty("Cookie", cookies);
        assertEquals(200, shown.getResponseCode());
        HttpURLConnection form = (HttpURLConnection) new URL(server.baseUrl() + "/game/newAct/realname-land/submit").openConnection();
        form.setDoOutput(true);
        form.setRequestProperty("Cookie", cookies);
        form.getOutputStream().write("name=Player+Two&idNumber=110101199003070011".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, form.getResponseCode());
        page.finish();
        info.restart().start().resume();

        assertTrue(Screens.waitFor(() -> Screens.texts(info.get().getBinding().itemCertification).contains(verified)));
        assertEquals(3, AccountCacheManager.INSTANCE.getUserAccount().getRegStatus());
    }
}
