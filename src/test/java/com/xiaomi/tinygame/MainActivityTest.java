package com.xiaomi.tinygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.tinygame.hr.activity.SearchActivity;
import com.xiaomi.tinygame.hr.views.SearchFlipperView;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.xiaomi.tinygame.base.utils.DeviceInfo2;
import com.xiaomi.tinygame.base.utils.ShortcutUtils;
import com.xiaomi.tinygame.tracker.Tracker;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.tinygame.base.utils.grayscale.GrayscaleManager;
import com.xiaomi.tinygame.cache.AppCacheManager;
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
 * and stores nothing (J2). After the consent is agreed: a link from another app resolves through
 * the manifest and picks its tab (J5); a launcher shortcut's tap is tracked with its position
 * (J8); the bottom bar switches tabs and back pressed twice leaves (J4); the delayed init listens
 * for account changes, fills the search box with the backend's shade words (J12), reports the
 * activation once (J85) and keeps the server's system config (J87); in the home grayscale mode
 * the whole home turns gray, not only the bottom bar (J9). Tapping the search box opens the
 * search page through the app's route tables (J12).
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
        // the phone refuses activities that the manifest does not declare
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /**
     * Another app (browser, launcher, push) starts the intent: it resolves through the manifest's
     * filters to the enabled launcher alias, whose target activity is then started with it.
     */
    private static MainActivity startFromOutside(Intent outside) throws Exception {
        RuntimeEnvironment.getApplication().startActivity(outside.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals("com.xiaomi.tinygame.DefaultAliasActivity", info.name);
        assertEquals(MainActivity.class.getName(), info.targetActivity);
        return start(started.setClassName(RuntimeEnvironment.getApplication(), info.name));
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
    public void outsideLinkOpensItsTargetTab() throws Exception {
        MainActivity activity = startFromOutside(
                new Intent(Intent.ACTION_VIEW, Uri.parse("mitinygame://home?tag_target_tab=tag_video")));

        assertEquals("tag_video", visibleTab(activity));
    }

    @Test
    public void launcherShortcutTapIsTrackedWithItsPosition() throws Exception {
        // a first start with the consent; the splash reports the consent to the analytics SDK
        // before the tracker task has made it, so the report is given again once it is there
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(Screens.waitFor(() -> oneTrack() != null));
        Tracker.acceptedPrivacyPolicy(true);

        startFromOutside(ShortcutUtils.createShortcutIntent("", 2));

        boolean tracked = false;
        for (OneTrack.Event event : oneTrack().getEvents()) {
            tracked |= "Shortcut_2".equals(event.params.get("item_pos"));
        }
        assertTrue(tracked);
    }

    private static OneTrack oneTrack() {
        try {
            java.lang.reflect.Field field = Tracker.class.getDeclaredField("oneTrack");
            field.setAccessible(true);
            return (OneTrack) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
