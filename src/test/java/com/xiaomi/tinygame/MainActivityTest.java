package com.xiaomi.tinygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.tinygame.hr.activity.SearchActivity;
import com.xiaomi.tinygame.hr.views.SearchFlipperView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.tracking.OneTrackHolder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xiaomi.tinygame.base.iprovider.LoginExportService;
import com.google.gson.JsonElement;
import com.xiaomi.tinygame.base.utils.DeviceInfo2;
import com.xiaomi.tinygame.base.utils.grayscale.GrayscaleManager;
import com.xiaomi.mipush.sdk.f_2;
import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.cache.AppCacheManager;
import com.xiaomi.tinygame.cache.UserAccount;
import com.xiaomi.tinygame.cta.utils.CtaUtils;
import com.xiaomi.tinygame.login.utils.LoginManager;
import testsupport.Screens;

import backend.Server;
import com.tencent.mmkv.MMKV;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home shell under the app's own Application. On a first run, declining the consent closes it
 * and stores nothing (J2). After the consent is agreed: a deep link picks
 * the first tab (J5); the bottom bar switches tabs and back pressed twice leaves (J4); the delayed
 * init listens for account changes, fills the search box with the backend's shade words (J12),
 * reports the activation once with the device's OAID (J85), registers for push and binds the
 * signed-in account and the OAID to it (J77), and keeps the server's system config (J87); in the home
 * grayscale mode the whole home turns gray, not only the bottom bar (J9). Tapping the search box
 * opens the search page through the app's route tables (J12). The app's log lines go to the log
 * files, and the log collector's request with a bad signature is refused (J84). The login export
 * provider's account receiver signs the user out when the system's Xiaomi account goes (J92).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
    public void newProcess() {
        // each test has a new application, as a new process would: the MMKV stand-in keeps this
        // one's files, and no account receiver is left registered on an earlier one
        MMKV.initialize(RuntimeEnvironment.getApplication());
        LoginManager.accountChangedReceiver = null;
    }

    private static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View agree = activity.getWindow().getDecorView().findViewById(R.id.agreeTv);
        if (agree != null) {
            agree.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** The word the first search box under the view shows. */
    private static String flipperText(View view) {
        if (view instanceof SearchFlipperView) {
            return ((SearchFlipperView) view).getCurrentFlipperText();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = flipperText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static String visibleTab(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getTag();
            }
        }
        return null;
    }

    @Test
    public void declinedConsentClosesTheAppAndStoresNothing() {
        AppCacheManager.updateCtaAgree(false);
        CtaUtils.INSTANCE.setCtaAgree(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();

        activity.getWindow().getDecorView().findViewById(R.id.notAgreeTv).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(CtaUtils.INSTANCE.getCtaAgree());
    }

    @Test
    public void deepLinkOpensItsTargetTab() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mitinygame://home?tag_target_tab=tag_ranking"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = start(intent);

        assertEquals("tag_ranking", visibleTab(activity));
    }

    @Test
    public void bottomBarSwitchesTabsAndSecondBackLeaves() {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainBottomBar bar = activity.findViewById(R.id.main_bottom_bar);
        MainBottomBar.TabItem mine = null;
        for (MainBottomBar.TabItem item : bar.items) {
            if ("tag_mine".equals(item.tag)) {
                mine = item;
            }
        }
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, mine.bounds.centerX(), mine.bounds.centerY(), 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, mine.bounds.centerX(), mine.bounds.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tag_mine", visibleTab(activity));

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void delayedInitFetchesShadeWordsConfigAndReportsActivationOnce() throws Exception {
        AppCacheManager.updateYiMiEventReport(false);
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        List<String> words = new ArrayList<>();
        for (JsonElement word : server.store().array("shadeWords")) {
            words.add(word.getAsString());
        }
        View home = activity.getWindow().getDecorView();

        assertTrue(Screens.waitFor(() -> words.contains(flipperText(home))));
        assertTrue(Screens.waitFor(AppCacheManager::getYiMiEventReport));
        assertTrue(Screens.waitFor(() -> (server.store().baseUrl() + "/pages/privacy").equals(AppCacheManager.getPrivacyUrl())));

        // reported once: a second start sends nothing
        int reported = server.commands().eventCount(1, DeviceInfo2.getOaid());
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(reported, server.commands().eventCount(1, DeviceInfo2.getOaid()));
    }

    @Test
    public void delayedInitRegistersForPushAndBindsTheAccountAndOaid() {
        AccountCacheManager.INSTANCE.setUserAccount(new UserAccount(5000001L, "", "st-5000001-sample", "", "", "Player One", "", 0, "", 0, 1));
        try {
            start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

            String oaid = DeviceInfo2.getOaid();
            assertEquals(16, oaid.length());
            assertTrue(f_2.p(RuntimeEnvironment.getApplication()).contains("5000001"));
            assertTrue(f_2.n(RuntimeEnvironment.getApplication()).contains(oaid));
        } finally {
            AccountCacheManager.INSTANCE.deleteUserAccount();
        }
    }

    @Test
    public void loginExportServiceSignsOutWhenTheSystemAccountGoes() {
        Application app = RuntimeEnvironment.getApplication();
        // the device knows the Xiaomi account type; the user is signed in
        shadowOf(AccountManager.get(app)).addAuthenticator("com.xiaomi");
        AccountCacheManager.INSTANCE.setUserAccount(new UserAccount(5000001L, "", "st-5000001-sample", "", "", "Player One", "", 0, "", 0, 1));
        start(new Intent(app, MainActivity.class));
        LoginExportService service = (LoginExportService) ARouter.getInstance().build(LoginExportService.LOGIN_PROVIDER_PATH).navigation();
        service.registerAccountChangeReceiver();
        try {
            app.sendBroadcast(new Intent(LoginManager.LOGIN_ACCOUNTS_PRE_CHANGED)
                    .putExtra("extra_update_type", 1).putExtra("extra_account", new Account("5000001", "com.xiaomi")));
            shadowOf(Looper.getMainLooper()).idle();

            assertFalse(AccountCacheManager.INSTANCE.hasLogin());
        } finally {
            service.unRegisterAccountChangeReceiver();
            AccountCacheManager.INSTANCE.deleteUserAccount();
        }
    }

    @Test
    public void startWritesTheLogFileAndRefusesAnUnsignedLogRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start(new Intent(app, MainActivity.class));
        File log = new File(app.getExternalFilesDir(null), "log/tiny_game_log.log");
        assertTrue(Screens.waitFor(() -> log.exists() && fileText(log).contains("TinyGame_")));

        // the log collector asks for the logs, signed with a key that isn't the collector's (to the
        // receiver by name: Robolectric's manifest receivers match actions only, not a data scheme)
        app.sendBroadcast(new Intent("com.xiaomi.milogsdk.UPLOAD_LOG_BY_SDK", Uri.parse("content://collector/logs.zip"))
                .setClassName(app, "com.xiaomi.milogsdk.EvdaRixLogReceiver")
                .putExtra("retrievalId", "r1").putExtra("time", 1L).putExtra("signature", "AAAA"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.waitFor(() -> OneTrackHolder.INSTANCE.getOneTrack().getEvents().stream().anyMatch(e ->
                "request".equals(e.name) && "bad_parameters".equals(e.params.get("retrieval_fail_type")))));
    }

    private static String fileText(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    @Test
    public void homeGrayscaleModeGraysTheWholeHome() {
        GrayscaleManager.INSTANCE.updateCurrentMode(GrayscaleManager.MODE_HOME);
        try {
            MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

            assertEquals(View.LAYER_TYPE_HARDWARE, activity.getBinding().getRoot().getLayerType());
            assertEquals(View.LAYER_TYPE_NONE, activity.findViewById(R.id.main_bottom_bar).getLayerType());
        } finally {
            GrayscaleManager.INSTANCE.updateCurrentMode(GrayscaleManager.MODE_NONE);
        }
    }

    @Test
    public void delayedInitListensForAccountChanges() {
        LoginManager.accountChangedReceiver = null;
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .hasReceiverForIntent(new Intent("android.accounts.LOGIN_ACCOUNTS_POST_CHANGED")));
    }

    @Test
    public void searchBoxOpensSearchWithItsWord() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View home = activity.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> flipperText(home) != null && !flipperText(home).isEmpty()));
        String word = flipperText(home);
        View searchBox = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                searchBox = fragment.requireView().findViewById(com.xiaomi.tinygame.hr.R.id.sl_search);
            }
        }

        searchBox.performClick();
        Intent started = Screens.nextStarted(activity);
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(word, started.getStringExtra("searchHint"));
    }
}
