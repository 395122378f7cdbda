package com.cloud.mobilecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xiaomi.tinygame.MainActivity;
import com.xiaomi.tinygame.router.Router;

import backend.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import testsupport.Screens;

/**
 * Starting a cloud game by id through its route, after the app's start: without key_game_id no
 * game is launched and the page closes. In name order: the signed-out fallback leaves its sign-in
 * page waiting for an answer, so it runs after the game is played.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = testsupport.RealTimeSleep.class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class GameTransferActivityTest {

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
        Screens.forgetWorkManager();
        // the game's audio thread ends with the process: left running (when a step failed), its
        // SystemClock.sleep(3) moves Robolectric's clock on, and later tests' long-link calls time out
        if (com.obrevo.mobile.GameSuperClass.mAudioPlayUtil != null) {
            com.obrevo.mobile.GameSuperClass.mAudioPlayUtil.setExitGame(true);
        }
    }

    @Test
    public void withoutGameIdTheLaunchFailsAndThePageCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity home = Screens.startHome();
        Router.INSTANCE.navigation(home, "/game/schemeFilterActivity", null, null);
        Intent started = Screens.nextStarted(home);

        GameTransferActivity activity = Robolectric.buildActivity(GameTransferActivity.class, started).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("获取游戏信息有误，启动游戏失败!", message.getText().toString());
    }

    /**
     * A signed-in user's game started by id: the entry page hands the game and the account
     * the app's sign-in stored (reloaded from the plug-in's account store) to the pre-launch gate.
     */
    @Test
    public void aSignedInUsersGameByIdReachesTheGateWithTheAccount() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        tapTheGame(app, true);
        com.cloud.router.mobile.SchemeGameBean bean = atTheGate(app, new java.util.ArrayList<>());
        assertEquals("100005", bean.getGameId());
        assertEquals(5000001L, bean.getFUid());
        assertEquals("st-5000001-sample", bean.getServiceToken());
    }

    /**
     * Without a host account the tap falls back to the game-center sign-in: the game page's
     * login opens the OAuth page, and the game-center SDK (started by its provider, which Android
     * creates at the process's start and Robolectric does not) opens its login page. No game starts.
     * The SDK's login page builds no page here and closes; once it is gone, the SDK fails the
     * sign-in, the OAuth page answers the game page with that failure, and the game page offers to
     * sign in again or leave; leaving closes it.
     */
    @Test
    public void aSignedOutUsersTapOpensTheGameCenterSignIn() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (com.xiaomi.gamecenter.sdk.GameSdk.instance == null) {
            Robolectric.buildContentProvider(com.xiaomi.gamecenter.sdk.MiOauthProvider.class).create();
        }
        java.util.List<android.app.Activity> started = new java.util.ArrayList<>();
        throughTheGate(app, started, false);
        assertTrue(GameContainerActivityTest.follow(app, started,
                () -> GameContainerActivityTest.last(started, com.xiaomi.gamecenter.sdk.ui.MiActivity.class) != null));
        assertTrue(GameContainerActivityTest.last(started, AuthLoginActivity.class) != null);
        assertEquals("loginaccount", ((com.xiaomi.gamecenter.sdk.ui.MiActivity) GameContainerActivityTest.last(
                started, com.xiaomi.gamecenter.sdk.ui.MiActivity.class)).classKey);
        assertFalse(com.obrevo.mobile.GameSuperClass.isRunning);

        // the system destroys the finished login page and hands the OAuth page's result to the
        // game page that asked for it, as Robolectric does not
        android.app.Activity page = GameContainerActivityTest.last(started, com.xiaomi.gamecenter.sdk.ui.MiActivity.class);
        assertTrue(page.isFinishing());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
        android.app.Activity auth = GameContainerActivityTest.last(started, AuthLoginActivity.class);
        assertTrue(GameContainerActivityTest.follow(app, started, auth::isFinishing));
        com.zennorio.xianjian.mi.bean.AuthLoginAccount answer = shadowOf(auth).getResultIntent().getParcelableExtra("user_info");
        assertEquals(-102, answer.getCode());
        GameContainerActivity game = (GameContainerActivity) GameContainerActivityTest.last(started, GameContainerActivity.class);
        shadowOf(game).receiveResult(auth.getIntent(), shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        java.util.function.Supplier<androidx.fragment.app.DialogFragment> failed = () -> GameRunningServicesTest.shown(
                game.getSupportFragmentManager(), com.welbenia.common.mvvm.MobileCommonDialogFragment.class);
        assertTrue(GameContainerActivityTest.follow(app, started, () -> failed.get() != null));
        android.view.View dialog = failed.get().getDialog().getWindow().getDecorView();
        assertTrue(shadowOf(dialog).innerText().contains(app.getString(com.cloud.mobilecloud.R.string.sdk_login_fail)));
        dialog.findViewById(com.welbenia.common.R.id.tv_left_button).performClick();
        assertTrue(game.isFinishing());
        closeWindows(started);
    }

    /**
     * A signed-in user whose account the cloud backend holds as not real-name verified taps the
     * game: the prepare step's login answers so, and the page asks for verification before
     * any game starts; its action opens the real-name page, served by this machine, whose answer
     * through the app's bridge closes it.
     */
    @Test
    public void anUnverifiedUsersTapAsksForRealNameBeforeTheGame() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.google.gson.JsonObject account = accountData(5000001L);
        account.addProperty("realName", false);
        java.util.List<android.app.Activity> started = new java.util.ArrayList<>();
        try {
            Server cloud = throughTheGate(app, started, true);
            com.cloud.mobilecloud.adapter.CommonDialog[] ask = new com.cloud.mobilecloud.adapter.CommonDialog[1];
            assertTrue(GameContainerActivityTest.follow(app, started, () -> {
                GameContainerActivity page = (GameContainerActivity) GameContainerActivityTest.last(started, GameContainerActivity.class);
                return page != null && (ask[0] = GameRunningServicesTest.shown(page.getSupportFragmentManager(),
                        com.cloud.mobilecloud.adapter.CommonDialog.class)) != null;
            }));
            assertEquals(app.getString(com.cloud.mobilecloud.R.string.real_name_verify),
                    ((TextView) ask[0].getView().findViewById(com.cloud.mobilecloud.R.id.tv_title)).getText().toString());
            ask[0].getView().findViewById(com.cloud.mobilecloud.R.id.bt_confirm).performClick();
            assertTrue(GameContainerActivityTest.follow(app, started,
                    () -> GameContainerActivityTest.last(started, com.zennorio.webview.RealNameWebViewActivity.class) != null));
            assertFalse(com.obrevo.mobile.GameSuperClass.isRunning);
            // the page comes from this machine, which knows the account by the cookies the app set
            android.app.Activity verify = GameContainerActivityTest.last(started, com.zennorio.webview.RealNameWebViewActivity.class);
            android.webkit.WebView web = verify.findViewById(com.zennorio.webview.R.id.wv);
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url.startsWith(cloud.baseUrl() + "/game/newAct/bj-realname-land/index.html?"));
            java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            page.setRequestProperty("Cookie", android.webkit.CookieManager.getInstance().getCookie(url));
            assertEquals(200, page.getResponseCode());
            // the page's answer once verified, through the bridge the app gave it, closes it (the
            // game page would go on to load the game: one game a process, so not followed here)
            ((com.zennorio.webview.RealNameWebViewActivity.JSInterface) shadowOf(web).getJavascriptInterface("native")).verifySuccess();
            assertTrue(verify.isFinishing());
        } finally {
            account.addProperty("realName", true);
            closeWindows(started);
        }
    }

    /**
     * A minor whose allowance of the day the cloud backend counts as played taps the game:
     * the login answers the anti-addiction limit, the page tells it, and the user's "got it"
     * closes the page with no game started.
     */
    @Test
    public void aMinorPastTheDaysAllowanceIsToldOfTheLimit() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.google.gson.JsonObject account = accountData(5000001L);
        com.google.gson.JsonObject limits = Screens.cloudBackend().store().object("antiAddiction");
        account.addProperty("adult", false);
        // no play allowed to minors today
        limits.addProperty("dailyMillis", 0);
        java.util.List<android.app.Activity> started = new java.util.ArrayList<>();
        try {
            throughTheGate(app, started, true);
            com.welbenia.common.mvvm.MobileCommonDialogFragment[] limit = new com.welbenia.common.mvvm.MobileCommonDialogFragment[1];
            assertTrue(GameContainerActivityTest.follow(app, started, () -> {
                GameContainerActivity page = (GameContainerActivity) GameContainerActivityTest.last(started, GameContainerActivity.class);
                return page != null && (limit[0] = GameRunningServicesTest.shown(page.getSupportFragmentManager(),
                        com.welbenia.common.mvvm.MobileCommonDialogFragment.class)) != null;
            }));
            assertEquals(app.getString(com.cloud.mobilecloud.R.string.dialog_content_game_limit), ((TextView) limit[0].getView()
                    .findViewById(com.welbenia.common.R.id.tv_dialog_content)).getText().toString());
            limit[0].getView().findViewById(com.welbenia.common.R.id.tv_right_button).performClick();
            assertTrue(GameContainerActivityTest.last(started, GameContainerActivity.class).isFinishing());
            assertFalse(com.obrevo.mobile.GameSuperClass.isRunning);
        } finally {
            account.remove("adult");
            limits.addProperty("dailyMillis", 3600000);
            closeWindows(started);
        }
    }

    /** The cloud backend's data of an account, which a test may set. */
    static com.google.gson.JsonObject accountData(long uuid) throws Exception {
        for (com.google.gson.JsonElement user : Screens.cloudBackend().store().array("users")) {
            if (user.getAsJsonObject().get("uuid").getAsLong() == uuid) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The streaming SDK's speed test that the test's pages started ends (its result, posted to the
     * main looper, would go with the test or reach the next one), and the windows of the pages a
     * test left open go, so that no later test's start lays them out.
     */
    static void closeWindows(java.util.List<android.app.Activity> started) throws Exception {
        GameContainerActivityTest.follow(RuntimeEnvironment.getApplication(), started,
                () -> com.obrevo.service.WLCGStartService.instance == null || !com.obrevo.service.WLCGStartService.instance.taskRunning);
        for (android.app.Activity page : started) {
            if (page.getWindow().getDecorView().isAttachedToWindow()) {
                page.getWindowManager().removeViewImmediate(page.getWindow().getDecorView());
            }
        }
    }

    /**
     * A signed-in user's tap on a cloud game (its route, as the card opens it) passes the gate and
     * the queue to the running page with the streaming core's first frame, on the session the
     * backend started for that account and game, with the plug-in's events and
     * requests reported to its tracker. There the user plays: a tap on
     * the game reaches the game server; the floating ball opens the in-game menu with the account, whose quality entry
     * switches the picture and whose enhancement entry shows its demo, downloaded at the start,
     * and whose exit asks first. One game a process: the
     * streaming engine and the plug-in's clients are the process's own, so these run on one game;
     * the same user's next game, from its card, only reaches the gate, with the account.
     */
    @Test
    public void aSignedInUsersGameRunsAndIsPlayed() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        java.util.List<android.app.Activity> started = new java.util.ArrayList<>();
        Server cloud = runningGame(app, started);
        backend.CloudApi.Session session = cloud.cloud().session(5000001L);
        assertEquals("100005", session.gameId);
        // the queue started it on the node the speed test ranked first, one of the tenant's nodes
        assertTrue(java.util.List.of("node-east", "node-west").contains(session.nodeId));
        // the plug-in's analytics and API monitor started with it: its login steps, with
        // its common parameters, and its sign-in to the cloud API, under the path pattern its
        // client configures, reached its tracker
        java.util.Map<String, Object> storage = cloudEvent("EVENT_LOGIN", "link_name", "storage_check");
        assertEquals("1", storage.get("is_success"));
        assertEquals("zennoRioMobile", storage.get("from_app"));
        assertEquals("SUCCESS", String.valueOf(cloudEvent("onetrack_service_quality", "path",
                "api/v2/platforms/mobile/cloud/users/{userId}").get("result_type")));
        GameContainerActivity page = (GameContainerActivity) GameContainerActivityTest.last(started, GameContainerActivity.class);

        // a tap on the game, below the floating ball; its down and up reach the streaming
        // core as input events
        long now = android.os.SystemClock.uptimeMillis();
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 200, 300, 0));
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 200, 300, 0));
        assertTrue(GameContainerActivityTest.follow(app, started, () -> cloud.cloud().inputs(session).size() >= 2));
        assertEquals(2, cloud.cloud().inputs(session).stream().filter(input -> input.startsWith("event ")).distinct().count());

        // the super-resolution demo video that the game's info names was downloaded at the
        // prepare step (in the background, through WorkManager) for the dialog to play
        java.io.File video = new java.io.File(app.getCacheDir(), "super_video.mp4");
        byte[] served;
        try (java.io.InputStream in = new java.net.URL(com.cloud.business.net.manager.GameInfoManager.Companion.getInstance()
                .getGameInfo().getSuperResolutionDisplayUrl()).openStream()) {
            served = in.readAllBytes();
        }
        assertTrue(GameContainerActivityTest.follow(app, started, () -> video.length() == served.length));
        org.junit.Assert.assertArrayEquals(served, java.nio.file.Files.readAllBytes(video.toPath()));

        // the highest quality from the menu's list, shown and kept
        play(page);
        com.cloud.mobilecloud.fragment.GameFloatWindowFragment menu = openMenu(app, started, page);
        menu.getMBinding().tvHd.performClick();
        android.widget.PopupWindow levels = shadowOf(app).getLatestPopupWindow();
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView)
                ((android.view.ViewGroup) levels.getContentView()).getChildAt(0);
        assertTrue(GameContainerActivityTest.follow(app, started, () -> list.findViewHolderForAdapterPosition(1) != null));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        String chosen = app.getString(com.cloud.mobilecloud.R.string.ultla_clear);
        assertTrue(GameContainerActivityTest.follow(app, started, () -> chosen.contentEquals(menu.getMBinding().tvHd.getText())));
        assertEquals(com.cloud.core.bean.GameDisplay.SUPER_HD.ordinal(),
                com.welbenia.common.mmkv.PMMKV.getInstance().getMMKV().decodeInt("display_level", -1));

        play(page);
        // the picture enhancement entry shows its demo, whose switch turns it on in the
        // streaming SDK and in the menu
        menu.getMBinding().tvSuperResolution.performClick();
        String demo = com.cloud.mobilecloud.dialog.SuperResolutionDialogFragment.class.getName();
        assertTrue(GameContainerActivityTest.follow(app, started,
                () -> menu.getChildFragmentManager().findFragmentByTag(demo) != null));
        ((androidx.fragment.app.DialogFragment) menu.getChildFragmentManager().findFragmentByTag(demo)).getDialog()
                .findViewById(com.cloud.mobilecloud.R.id.switch_super_resolution).performClick();
        assertTrue(GameContainerActivityTest.follow(app, started, () -> menu.getMBinding().switchSuperResolution.isChecked()
                && com.cloud.business.net.manager.AppGlobal.Companion.getINSTANCE().getSupResolution() == 1));

        // the menu's exit asks before the game ends
        play(page);
        menu.getMBinding().tvExitGame.performClick();
        assertTrue(GameContainerActivityTest.follow(app, started, () -> page.getSupportFragmentManager()
                .findFragmentByTag(com.cloud.mobilecloud.dialog.GameExitDialogFragment.class.getName()) != null));
        assertFalse(page.isFinishing());
        // confirmed, the game ends: its audio and decoding threads stop
        ((androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag(
                com.cloud.mobilecloud.dialog.GameExitDialogFragment.class.getName())).getView()
                .findViewById(com.cloud.mobilecloud.R.id.ll_exit).performClick();
        assertTrue(GameContainerActivityTest.follow(app, started, () -> !com.obrevo.mobile.GameSuperClass.isRunning));
        assertTrue(page.isFinishing());

        // the same user's next game, started from its card, reaches the gate with the account
        closeWindows(started);
        started.clear();
        com.xiaomi.tinygame.router.Router.INSTANCE.startQuickGameStarterActivity(app,
                cloud.store().simpleGame(cloud.store().game(100014L)).toByteArray());
        assertTrue(GameContainerActivityTest.follow(app, started,
                () -> GameContainerActivityTest.dialogView(started, "GameStarterDialog") != null));
        GameContainerActivityTest.dialogView(started, "GameStarterDialog").findViewById(com.xiaomi.tinygame.hr.R.id.tv_start).performClick();
        com.cloud.router.mobile.SchemeGameBean second = atTheGate(app, started);
        assertEquals("100014", second.getGameId());
        assertEquals(5000001L, second.getFUid());
        closeWindows(started);
    }

    /** Waits for the pre-launch gate among the started pages and answers the game it was handed. */
    private static com.cloud.router.mobile.SchemeGameBean atTheGate(android.app.Application app,
                                                                   java.util.List<android.app.Activity> started) throws Exception {
        assertTrue(GameContainerActivityTest.follow(app, started,
                () -> GameContainerActivityTest.last(started, RouterActivity.class) != null));
        return GameContainerActivityTest.last(started, RouterActivity.class).getIntent().getParcelableExtra("key_scheme_game");
    }

    /**
     * The player touches the game (down, then cancel: no tap), so that the page's no-input timer
     * (nine minutes of the app's clock, off VIP) raises no warning mid-steps.
     */
    static void play(GameContainerActivity page) {
        long now = android.os.SystemClock.uptimeMillis();
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_CANCEL, 5, 5, 0));
    }

    /** The params of the last event of this name and value that the plug-in's tracker holds. */
    private static java.util.Map<String, Object> cloudEvent(String name, String key, String value) {
        try {
            java.lang.reflect.Field field = com.cloud.common.track.AppEventTrack.class.getDeclaredField("oneTrack");
            field.setAccessible(true);
            com.xiaomi.onetrack.OneTrack track = (com.xiaomi.onetrack.OneTrack) field.get(com.cloud.common.track.AppEventTrack.getInstance());
            java.util.Map<String, Object> found = null;
            for (com.xiaomi.onetrack.OneTrack.Event event : track == null ? java.util.List.<com.xiaomi.onetrack.OneTrack.Event>of() : track.getEvents()) {
                if (event.name.equals(name) && value.equals(String.valueOf(event.params.get(key)))) {
                    found = event.params;
                }
            }
            return found;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps the running page's floating ball (a tap draws out the folded ball, the next one opens
     * it) and waits for the in-game menu with the account's name. The ball folds again two seconds
     * after it is drawn out: the taps go on until the drawer shows.
     */
    static com.cloud.mobilecloud.fragment.GameFloatWindowFragment openMenu(android.app.Application app,
            java.util.List<android.app.Activity> started, GameContainerActivity page) throws Exception {
        com.cloud.mobilecloud.fragment.GameRunningFragment running = (com.cloud.mobilecloud.fragment.GameRunningFragment)
                page.getSupportFragmentManager().findFragmentByTag("tag_game_running");
        android.view.ViewGroup ball = (android.view.ViewGroup) ((android.view.ViewGroup) running.getMBinding().wvFloatBall).getChildAt(0);
        // the drawer slides in as the display draws its frames, which Robolectric's windows skip
        androidx.drawerlayout.widget.DrawerLayout drawer = running.getMBinding().drawClient;
        com.cloud.mobilecloud.fragment.GameFloatWindowFragment[] menu = new com.cloud.mobilecloud.fragment.GameFloatWindowFragment[1];
        assertTrue(GameContainerActivityTest.follow(app, started, () -> {
            // a tap while the ball slides would only start its slide again
            float x = ball.getChildAt(0).getTranslationX();
            if (!drawer.isDrawerVisible(androidx.core.view.GravityCompat.START)
                    && (x == 0f || x == -ball.getChildAt(0).getMeasuredWidth() / 2f)) {
                tap(ball);
            }
            drawer.computeScroll();
            menu[0] = (com.cloud.mobilecloud.fragment.GameFloatWindowFragment)
                    running.getChildFragmentManager().findFragmentByTag(com.cloud.mobilecloud.fragment.GameRunningFragment.TAG_FRAGMENT_DRAWER);
            return running.drawerOpen() && menu[0] != null && "Player One".contentEquals(menu[0].getMBinding().tvNickname.getText());
        }));
        return menu[0];
    }

    static void tap(android.view.View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * The signed-in user (5000001) taps cloud game 100005 on the home page, accepts the gate's
     * privacy consent and follows the pages until the running page shows the game's first frame.
     * Returns the cloud backend; the pages started are in {@code started}.
     */
    static Server runningGame(android.app.Application app, java.util.List<android.app.Activity> started) throws Exception {
        // Android creates the manifest's providers as the process starts, Robolectric does not: the
        // start-up provider's WorkManager entry initialises WorkManager, on which the prepare step
        // downloads the super-resolution demo video
        new androidx.work.WorkManagerInitializer().create(app);
        Server cloud = throughTheGate(app, started, true);
        assertTrue(GameContainerActivityTest.follow(app, started, () -> {
            GameContainerActivity page = (GameContainerActivity) GameContainerActivityTest.last(started, GameContainerActivity.class);
            return page != null && page.getSupportFragmentManager().findFragmentByTag("tag_game_running") != null
                    && com.obrevo.mobile.GameSuperClass.isRunning;
        }));
        return cloud;
    }

    /** The phone's home page, with this account or none, taps cloud game 100005 on its way to the gate. */
    private static Server tapTheGame(android.app.Application app, boolean signedIn) throws Exception {
        Server cloud = GameContainerActivityTest.phoneWithBackend(app);
        if (signedIn) {
            com.xiaomi.tinygame.cache.AccountCacheManager.INSTANCE.setUserAccount(new com.xiaomi.tinygame.cache.UserAccount(
                    5000001L, "", "st-5000001-sample", "", "", "Player One", "", 0, "", 3, 1));
        } else {
            com.xiaomi.tinygame.cache.AccountCacheManager.INSTANCE.deleteUserAccount();
        }
        MainActivity home = Screens.startHome();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home page started on its own
        }
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("key_game_id", "100005");
        extras.putString("key_global_id", "");
        extras.putString("key_from_app", "zennoRioMobile");
        Router.INSTANCE.navigation(home, "/game/schemeFilterActivity", extras, null);
        return cloud;
    }

    /** A tap on cloud game 100005 (signed in: user 5000001), up to the gate's privacy consent accepted. */
    static Server throughTheGate(android.app.Application app, java.util.List<android.app.Activity> started, boolean signedIn) throws Exception {
        Server cloud = tapTheGame(app, signedIn);
        String privacy = com.cloud.platform.PrivacyDialog.class.getName();
        assertTrue(GameContainerActivityTest.follow(app, started,
                () -> GameContainerActivityTest.dialogView(started, privacy) != null));
        GameContainerActivityTest.dialogView(started, privacy).findViewById(com.cloud.mobile.common.R.id.bt_confirm).performClick();
        // frames come at the display's vsync as the clock runs, as on a phone: the video's frame
        // callback asks for every next frame, which unpaused frames would run at once, forever
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        return cloud;
    }
}
