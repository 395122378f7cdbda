package com.xiaomi.tinygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;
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
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import com.xiaomi.tinygame.tracker.Tracker;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.tinygame.base.utils.grayscale.GrayscaleManager;
import com.xiaomi.tinygame.cache.AppCacheManager;
import com.xiaomi.tinygame.cta.utils.CtaUtils;
import com.xiaomi.tinygame.login.utils.LoginManager;
import privacy.prefs.PrivacyPolicyApi;
import org.robolectric.android.controller.ActivityController;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import app.tracking.OneTrackHolder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xiaomi.tinygame.base.iprovider.LoginExportService;
import com.xiaomi.mipush.sdk.f_2;
import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.cache.UserAccount;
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
 * and stores nothing. After the consent is agreed: a link from another app resolves through
 * the manifest, opens the page of its route or picks its tab; the launcher shortcuts of the cloud
 * games played here open their games and a tap is tracked with its position; the bottom bar switches tabs and back pressed twice leaves; the delayed init listens
 * for account changes, fills the search box with the backend's shade words, reports the
 * activation once with the device's OAID, registers for push and binds the signed-in
 * account and the OAID to it, and keeps the server's system config; in the home grayscale mode
 * that the server's config sends the whole home turns gray, not only the bottom bar, and the
 * launcher icon switches once the app is in the background. Tapping the search box opens the
 * search page through the app's route tables. The consent's links open the agreement pages
 * in the browser while it shows; a policy update that the privacy service publishes is asked for again and its
 * agreement stored, or declining it closes the app. In the feed: the dice deals a game of the
 * pool the feed's random-play module names, whose card shows it, its filing and links and starts it; the
 * header lists the games this account played and, opened from the quick-game platform, guides to
 * them as often as the server's config says; a module's "more" opens its whole list.
 * In search, the navigation's "more" opens its second page, and a typed keyword shows the
 * games that hold it, a word no game holds the empty-result text. With the server's auto-login on, the start signs in with the system
 * account, and falls back to the login page when the account holds no token.
 * The app's log lines go to the log files, and the log collector's request with a bad signature
 * is refused. The login export provider's account receiver signs the user out when the
 * system's Xiaomi account goes.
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

    @org.junit.After
    public void endProcess() throws Exception {
        // the next test's app builds its own long link, as a new process would
        Screens.forgetLinkClient();
    }

    @Before
    public void newProcess() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // each test has a new application, as a new process would: the MMKV stand-in keeps this
        // one's files, no account receiver is left registered on an earlier one, and no database
        // of an earlier one is open
        MMKV.initialize(RuntimeEnvironment.getApplication());
        LoginManager.accountChangedReceiver = null;
        db.AppDatabaseManager.database = null;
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
    public void outsideLinksOpenTheirTabAndPage() throws Exception {
        // a link to a page by its route: the home opens it, and the page reads the link's parameters
        String url = server.store().baseUrl() + "/pages/privacy";
        MainActivity home = startFromOutside(new Intent(Intent.ACTION_VIEW,
                Uri.parse("mitinygame://home/h5/webview?url=" + Uri.encode(url) + "&title=Terms")));
        com.xiaomi.tinygame.webview.WebViewActivity page = Screens.follow(home);
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(com.xiaomi.tinygame.webview.R.id.webView)).getLastLoadedUrl());

        // a link to a tab
        MainActivity activity = startFromOutside(
                new Intent(Intent.ACTION_VIEW, Uri.parse("mitinygame://home?tag_target_tab=tag_video")));

        assertEquals("tag_video", visibleTab(activity));
    }

    @Test
    public void launcherShortcutsOpenTheirGamesAndTheTapIsTrackedWithItsPosition() throws Exception {
        // this phone played two cloud games in an earlier run: the server's menu of them becomes the
        // launcher's shortcuts
        for (long id : new long[]{100005L, 100014L}) {
            db.AppDatabaseManager.saveRecentGame(id, server.store().simpleGame(server.store().game(id)).toByteArray());
        }
        assertTrue(Screens.waitFor(() -> java.util.concurrent.CompletableFuture.supplyAsync(() ->
                db.AppDatabaseManager.getDatabase().getRecentGameDao().getRecentIds(10).size()).join() == 2));
        // a first start with the consent; the splash reports the consent to the analytics SDK
        // before the tracker task has made it, so the report is given again once it is there
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(Screens.waitFor(() -> oneTrack() != null));
        Tracker.acceptedPrivacyPolicy(true);
        assertTrue(Screens.waitFor(() -> ShortcutManagerCompat.getDynamicShortcuts(RuntimeEnvironment.getApplication()).size() == 2));

        for (ShortcutInfoCompat shortcut : ShortcutManagerCompat.getDynamicShortcuts(RuntimeEnvironment.getApplication())) {
            Intent game = Screens.nextStarted(startFromOutside(shortcut.getIntent()));
            assertEquals(com.cloud.mobilecloud.activity.GameTransferActivity.class.getName(), game.getComponent().getClassName());
            assertEquals(shortcut.getId(), game.getStringExtra("key_game_id"));
        }

        boolean tracked = false;
        for (OneTrack.Event event : oneTrack().getEvents()) {
            tracked |= "Shortcut_1".equals(event.params.get("item_pos"));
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
        com.google.gson.JsonObject config = server.store().object("config");
        // the config's fields are stored one after another
        assertTrue(Screens.waitFor(() -> AppCacheManager.Companion.getAppFiling().equals(config.get("filings").getAsString())));
        assertTrue(Screens.waitFor(() -> AppCacheManager.Companion.getMaxRecentGuideTimes() == config.get("recentPlayTipsCounts").getAsInt()));
        assertEquals(config.get("videoSliding").getAsBoolean(), AppCacheManager.getVideoSliding());

        // reported once: a second start sends nothing
        int reported = server.commands().eventCount(1, DeviceInfo2.getOaid());
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(reported, server.commands().eventCount(1, DeviceInfo2.getOaid()));
    }

    @Test
    public void serverGrayscaleModeGraysTheHomeAndSwitchesTheIconInTheBackground() throws Exception {
        server.store().object("config").addProperty("bgStyle", GrayscaleManager.MODE_HOME);
        // the phone starts the app's providers with its process; Robolectric waits for their first use
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.xiaomi.tinygame.androidx-startup").close();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
            MainActivity activity = controller.get();
            View agree = activity.getWindow().getDecorView().findViewById(R.id.agreeTv);
            if (agree != null) {
                agree.performClick();
            }
            assertTrue(Screens.waitFor(() -> activity.getBinding().getRoot().getLayerType() == View.LAYER_TYPE_HARDWARE));
            assertEquals(View.LAYER_TYPE_NONE, activity.findViewById(R.id.main_bottom_bar).getLayerType());

            controller.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(
                    new ComponentName(pkg, "com.xiaomi.tinygame.GrayscaleAliasActivity")));
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(
                    new ComponentName(pkg, "com.xiaomi.tinygame.DefaultAliasActivity")));
        } finally {
            server.store().object("config").addProperty("bgStyle", GrayscaleManager.MODE_NONE);
            GrayscaleManager.INSTANCE.updateCurrentMode(GrayscaleManager.MODE_NONE);
        }
    }

    @Test
    public void consentLinksOpenTheAgreementPagesInTheBrowser() throws Exception {
        AppCacheManager.updateCtaAgree(false);
        CtaUtils.INSTANCE.setCtaAgree(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        TextView tip = activity.getWindow().getDecorView().findViewById(R.id.agreeTipTv);
        Spanned text = (Spanned) tip.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);

        assertEquals(2, links.length);
        assertEquals("User Agreement", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // while the consent shows, each link opens its page in the phone's browser
        android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        Screens.installOutsideApp("com.android.browser", web);
        // the backend's pages, at the address of the app's own defaults (the README's backend)
        links[0].onClick(tip);
        assertEquals(activity.getString(com.xiaomi.tinygame.base.R.string.base_agreement_url),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        links[1].onClick(tip);
        assertEquals(activity.getString(com.xiaomi.tinygame.base.R.string.base_privacy_url),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void publishedPolicyUpdateIsAgreedAgain() throws Exception {
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        PrivacyPolicyApi.publishPrivacyUpdate(RuntimeEnvironment.getApplication(), CtaUtils.INSTANCE.getPRIVACY_NAME(),
                "Cloud play is now covered");
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        assertTrue(Screens.waitFor(() -> findUpdateDialog(activity) != null));
        androidx.fragment.app.DialogFragment dialog = findUpdateDialog(activity);
        View content = dialog.getDialog().getWindow().getDecorView();
        assertTrue(Screens.texts(content).contains("Cloud play is now covered"));
        content.findViewById(R.id.agree_tv).performClick();
        assertTrue(Screens.waitFor(() -> PrivacyPolicyApi.requestPrivacyUpdate(RuntimeEnvironment.getApplication(),
                CtaUtils.INSTANCE.getPRIVACY_NAME(), String.valueOf(com.xiaomi.tinygame.cache.AccountCacheManager.INSTANCE.getUserId())).isEmpty()));
        assertFalse(activity.isFinishing());

        // a second update, declined: the app closes
        PrivacyPolicyApi.publishPrivacyUpdate(RuntimeEnvironment.getApplication(), CtaUtils.INSTANCE.getPRIVACY_NAME(), "Again");
        MainActivity next = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(Screens.waitFor(() -> findUpdateDialog(next) != null));
        findUpdateDialog(next).getDialog().getWindow().getDecorView().findViewById(R.id.cancel_tv).performClick();
        assertTrue(next.isFinishing());
    }

    private static androidx.fragment.app.DialogFragment findUpdateDialog(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.xiaomi.tinygame.cta.view.CtaUpdateDialog) {
                return (androidx.fragment.app.DialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void recentHeaderListsTheGamesThisAccountPlayed() throws Exception {
        backend.GameStore.User user = server.store().user(5000002L);
        List<com.google.gson.JsonObject> games = server.store().games();
        server.store().played(user, games.get(4).get("gameId").getAsLong());
        server.store().played(user, games.get(7).get("gameId").getAsLong());
        com.xiaomi.tinygame.cache.AccountCacheManager.INSTANCE.setUserAccount(new com.xiaomi.tinygame.cache.UserAccount(
                user.uuid, "", user.serviceToken, user.security, "", user.nickname, "", 0, "", 0, 1));
        try {
            MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            View header = activity.findViewById(com.xiaomi.tinygame.hr.R.id.trgv_recent);

            assertTrue(Screens.texts(header).toString(), Screens.waitFor(() -> Screens.texts(header).containsAll(java.util.Arrays.asList(
                    games.get(7).get("gameName").getAsString(), games.get(4).get("gameName").getAsString()))));
            assertFalse(Screens.texts(header).contains(games.get(5).get("gameName").getAsString()));
        } finally {
            com.xiaomi.tinygame.cache.AccountCacheManager.INSTANCE.deleteUserAccount();
        }
    }

    @Test
    public void feedModulesMoreLinkOpensItsWholeList() throws Exception {
        List<String> hot = new ArrayList<>();
        for (com.google.gson.JsonObject g : server.store().sortedBy(server.store().games(), "playCount")) {
            if (g.get("hot").getAsBoolean()) {
                hot.add(g.get("gameName").getAsString());
            }
        }
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View feed = activity.getSupportFragmentManager().findFragmentByTag("tag_recommend").requireView();
        assertTrue(Screens.waitFor(() -> feed.findViewById(com.xiaomi.tinygame.hr.R.id.tv_more) != null));

        feed.findViewById(com.xiaomi.tinygame.hr.R.id.tv_more).performClick();
        Intent started = Screens.nextStarted(activity);
        assertEquals(com.xiaomi.tinygame.hr.activity.RecommendGameListActivity.class.getName(), started.getComponent().getClassName());
        View list = Robolectric.buildActivity(com.xiaomi.tinygame.hr.activity.RecommendGameListActivity.class, started)
                .setup().get().getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Screens.texts(list).contains(hot.get(0))));
        assertTrue(Screens.texts(list).contains("Hot now"));
    }

    @Test
    public void diceDealsAGameOfThePoolTheFeedNamesAndItsCardStartsIt() throws Exception {
        // a pool of quick games, which a signed-out player starts without signing in
        String dataPool = server.store().object("config").get("randomPlayPool").getAsString();
        server.store().object("config").addProperty("randomPlayPool", "102");
        List<String> pool = Screens.gameNames(server.store().pool("102"));
        try {
            android.animation.ValueAnimator.setDurationScale(0);
            MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            View feed = activity.getSupportFragmentManager().findFragmentByTag("tag_recommend").requireView();
            androidx.recyclerview.widget.RecyclerView list = feed.findViewById(com.xiaomi.tinygame.hr.R.id.rv_recommend);
            View dice = feed.findViewById(com.xiaomi.tinygame.hr.R.id.random_play_view);
            // the dice shows once the feed is scrolled down far enough
            assertTrue(Screens.waitFor(() -> {
                list.scrollBy(0, list.getHeight());
                return dice.getVisibility() == View.VISIBLE && dice.isEnabled();
            }));

            dice.performClick();
            Intent started = Screens.nextStarted(activity);
            assertEquals(com.xiaomi.tinygame.hr.activity.GameStaterActivity.class.getName(), started.getComponent().getClassName());
            com.xiaomi.tinygame.proto.game.Game.SimpleGame game = com.xiaomi.tinygame.proto.game.Game.SimpleGame
                    .parseFrom(started.getByteArrayExtra("simpleGameBytes"));
            assertTrue(pool.contains(game.getGameName()));

            // the card: the game's details, and Start hands the game to the quick-game platform
            // this phone has
            android.content.ComponentName platform = new android.content.ComponentName("com.miui.hybrid", "com.miui.hybrid.Launcher");
            org.robolectric.shadows.ShadowPackageManager packages = shadowOf(activity.getPackageManager());
            packages.addActivityIfNotPresent(platform);
            android.content.IntentFilter hybrid = new android.content.IntentFilter(Intent.ACTION_VIEW);
            hybrid.addCategory(Intent.CATEGORY_DEFAULT);
            hybrid.addDataScheme("com.miui.hybrid");
            packages.addIntentFilterForActivity(platform, hybrid);
            com.xiaomi.tinygame.hr.activity.GameStaterActivity card = Robolectric.buildActivity(
                    com.xiaomi.tinygame.hr.activity.GameStaterActivity.class, started).setup().get();
            androidx.fragment.app.DialogFragment dialog = null;
            for (Fragment f : card.getSupportFragmentManager().getFragments()) {
                if (f instanceof androidx.fragment.app.DialogFragment) {
                    dialog = (androidx.fragment.app.DialogFragment) f;
                }
            }
            View details = dialog.getDialog().getWindow().getDecorView();
            assertTrue(Screens.texts(details).contains(game.getGameName()));
            // the pool's games have a filing and an age rating: the card shows both, its links open
            // the game's description page and the age-rating page, which this machine serves
            com.google.gson.JsonObject data = server.store().game(game.getGameId());
            int age = data.get("ageRating").getAsInt();
            assertTrue(Screens.texts(details).containsAll(java.util.Arrays.asList(
                    card.getString(com.xiaomi.tinygame.hr.R.string.hr_game_filing_info, data.getAsJsonObject("filingsInfo").get("filings").getAsString()),
                    card.getString(com.xiaomi.tinygame.hr.R.string.hr_game_age_rating, String.valueOf(age)))));
            details.findViewById(com.xiaomi.tinygame.hr.R.id.tv_game_desc).performClick();
            assertEquals(game.getDescriptionUrl(), Screens.nextStarted(card).getStringExtra("url"));
            details.findViewById(com.xiaomi.tinygame.hr.R.id.tv_game_age).performClick();
            String ageTips = Screens.nextStarted(card).getStringExtra("url");
            assertEquals(com.xiaomi.tinygame.netapi.Api.getGameAgeRatingUrl(), ageTips);
            assertTrue(new String(new java.net.URL(ageTips).openStream().readAllBytes(), StandardCharsets.UTF_8)
                    .contains(game.getGameName() + ": " + age + "+"));
            details.findViewById(com.xiaomi.tinygame.hr.R.id.tv_start).performClick();
            Intent launch = Screens.nextStarted(card);
            assertEquals(platform, launch.resolveActivity(activity.getPackageManager()));
            assertEquals("/app/" + game.getPackageName(), launch.getData().getPath());

        } finally {
            server.store().object("config").addProperty("randomPlayPool", dataPool);
        }
    }

    /** A MIUI phone whose system holds the user's Xiaomi account, with the token if any; the server's auto-login on. */
    private static void systemAccountAndAutoLogin(backend.GameStore.User user, String token) {
        org.robolectric.shadows.ShadowSystemProperties.override("ro.miui.ui.version.code", "14");
        android.accounts.AccountManager accounts = android.accounts.AccountManager.get(RuntimeEnvironment.getApplication());
        shadowOf(accounts).addAuthenticator("com.xiaomi");
        android.accounts.Account account = new android.accounts.Account(String.valueOf(user.mid), "com.xiaomi");
        shadowOf(accounts).addAccount(account);
        accounts.setAuthToken(account, "tinygame", token);
        server.store().object("config").addProperty("autoLogin", 1);
    }

    @Test
    public void serverAutoLoginSignsInWithTheSystemAccount() throws Exception {
        backend.GameStore.User user = server.store().user(5000001L);
        systemAccountAndAutoLogin(user, user.serviceToken);
        try {
            MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

            assertTrue(Screens.waitFor(AccountCacheManager.INSTANCE::hasLogin));
            assertEquals(user.uuid, AccountCacheManager.INSTANCE.getUserId());
            assertEquals(user.serviceToken, AccountCacheManager.INSTANCE.getUserAccount().getServiceToken());
            assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        } finally {
            server.store().object("config").addProperty("autoLogin", 0);
            AccountCacheManager.INSTANCE.deleteUserAccount();
        }
    }

    @Test
    public void serverAutoLoginOpensLoginWhenTheSystemAccountHasNoToken() throws Exception {
        systemAccountAndAutoLogin(server.store().user(5000001L), null);
        try {
            MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

            Intent started = Screens.nextStarted(activity);
            assertEquals(com.xiaomi.tinygame.login.activity.LoginActivity.class.getName(), started.getComponent().getClassName());
            assertFalse(AccountCacheManager.INSTANCE.hasLogin());
        } finally {
            server.store().object("config").addProperty("autoLogin", 0);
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
    public void searchBoxOpensSearchItsNavigationsMorePageAndItsResults() throws Exception {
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

        // the navigation's top-rated module: its "more" opens its second page, best score first
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        View page = search.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> page.findViewById(com.xiaomi.tinygame.hr.R.id.tv_more) != null));
        page.findViewById(com.xiaomi.tinygame.hr.R.id.tv_more).performClick();
        Intent second = Screens.nextStarted(search);
        assertEquals(com.xiaomi.tinygame.hr.activity.SearchNavSecondActivity.class.getName(), second.getComponent().getClassName());
        View secondPage = Robolectric.buildActivity(com.xiaomi.tinygame.hr.activity.SearchNavSecondActivity.class, second)
                .setup().get().getWindow().getDecorView();
        String best = Screens.gameNames(server.store().sortedBy(server.store().games(), "score")).get(0);
        assertTrue(Screens.texts(secondPage).toString(), Screens.waitFor(() -> Screens.texts(secondPage).contains(best)));

        // a typed keyword, sent with the search button, shows the games that hold it and no others
        List<String> found = Screens.gameNames(server.store().search("ninja"));
        List<String> others = Screens.gameNames(server.store().games());
        others.removeAll(found);
        // the box is a field the user sees and types the keyword into
        android.widget.EditText box = search.getBinding().searchBar.getEditText();
        assertTrue(box.isShown() && box.getWidth() > 0);
        box.setText("ninja");
        search.getBinding().searchText.performClick();
        assertTrue(Screens.waitFor(() -> search.getSupportFragmentManager().findFragmentByTag("result").isVisible()
                && Screens.texts(page).contains(found.get(0))));
        for (String other : others) {
            assertFalse(other, Screens.texts(page).contains(other));
        }
        // a word no game holds shows the empty-result text
        search.getBinding().searchBar.setText("zzqx");
        search.getBinding().searchText.performClick();
        assertTrue(Screens.waitFor(() -> Screens.texts(page).contains(search.getString(com.xiaomi.tinygame.hr.R.string.hr_search_result_empty))));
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
        // a later, signed-in start: the link's silent sign-in is logged at info level, which a release build's file keeps
        backend.GameStore.User user = server.store().user(5000001L);
        SignedInStartTest.startSignedIn(new UserAccount(user.uuid, "", user.serviceToken, user.security, "", user.nickname, "", 0, "", 0, 1));
        File log = new File(app.getExternalFilesDir(null), "log/tiny_game_log.log");
        try {
            assertTrue(Screens.waitFor(() -> log.exists() && fileText(log).contains("TinyGame_")));
        } finally {
            AccountCacheManager.INSTANCE.deleteUserAccount();
        }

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
}
