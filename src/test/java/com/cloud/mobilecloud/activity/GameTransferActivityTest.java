package com.cloud.mobilecloud.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;
import testsupport.Screens;

/**
 * Starting a cloud game by id through its route, after the app's start: without key_game_id no
 * game is launched and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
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
     * A signed-in user's game started by id (J26): the entry page hands the game and the account
     * the app's sign-in stored (reloaded from the plug-in's account store) to the pre-launch gate.
     */
    @Test
    public void aSignedInUsersGameByIdReachesTheGateWithTheAccount() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        GameContainerActivityTest.phoneWithBackend(app);
        com.xiaomi.tinygame.cache.AccountCacheManager.INSTANCE.setUserAccount(new com.xiaomi.tinygame.cache.UserAccount(
                5000001L, "", "st-5000001-sample", "", "", "Player One", "", 0, "", 3, 1));
        MainActivity home = Screens.startHome();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home page started on its own
        }
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("key_game_id", "100005");
        extras.putString("key_global_id", "");
        extras.putString("key_from_app", "zennoRioMobile");
        Router.INSTANCE.navigation(home, "/game/schemeFilterActivity", extras, null);
        java.util.List<android.app.Activity> started = new java.util.ArrayList<>();
        assertTrue(GameContainerActivityTest.follow(app, started,
                () -> GameContainerActivityTest.last(started, RouterActivity.class) != null));

        com.cloud.router.mobile.SchemeGameBean bean = GameContainerActivityTest.last(started, RouterActivity.class)
                .getIntent().getParcelableExtra("key_scheme_game");
        assertEquals("100005", bean.getGameId());
        assertEquals(5000001L, bean.getFUid());
        assertEquals("st-5000001-sample", bean.getServiceToken());
    }

    /**
     * A signed-in user's tap on a cloud game (its route, as the card opens it) passes the gate and
     * the queue to the running page with the streaming core's first frame, on the session the
     * backend started for that account and game (J28, J30, J91), with the plug-in's events and
     * requests reported to its tracker (J82, J83).
     */
    @Test
    public void aSignedInUsersGameReachesTheRunningPageWithItsFirstFrame() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Server cloud = GameContainerActivityTest.phoneWithBackend(app);
        // 8 GB of 64 GB free on the data partition (Robolectric's file systems report none), as a
        // new process of the app reads it at its start
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 16_000_000, 2_000_000, 2_000_000);
        com.welbenia.common.utils.DeviceInfo2.initialized = false;
        com.welbenia.common.utils.DeviceInfo2.init(app);
        com.xiaomi.tinygame.cache.AccountCacheManager.INSTANCE.setUserAccount(new com.xiaomi.tinygame.cache.UserAccount(
                5000001L, "", "st-5000001-sample", "", "", "Player One", "", 0, "", 3, 1));
        MainActivity home = Screens.startHome();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home page started on its own
        }
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("key_game_id", "100005");
        extras.putString("key_global_id", "");
        extras.putString("key_from_app", "zennoRioMobile");
        Router.INSTANCE.navigation(home, "/game/schemeFilterActivity", extras, null);
        java.util.List<android.app.Activity> started = new java.util.ArrayList<>();
        String privacy = com.cloud.platform.PrivacyDialog.class.getName();
        assertTrue(GameContainerActivityTest.follow(app, started,
                () -> GameContainerActivityTest.dialogView(started, privacy) != null));
        GameContainerActivityTest.dialogView(started, privacy).findViewById(com.cloud.mobile.common.R.id.bt_confirm).performClick();
        // frames come at the display's vsync as the clock runs, as on a phone: the video's frame
        // callback asks for every next frame, which unpaused frames would run at once, forever
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);

        assertTrue(GameContainerActivityTest.follow(app, started, () -> {
            GameContainerActivity page = (GameContainerActivity) GameContainerActivityTest.last(started, GameContainerActivity.class);
            return page != null && page.getSupportFragmentManager().findFragmentByTag("tag_game_running") != null
                    && com.obrevo.mobile.GameSuperClass.isRunning;
        }));
        backend.CloudApi.Session session = cloud.cloud().session(5000001L);
        assertEquals("100005", session.gameId);
        // the queue started it on the node the speed test ranked first, one of the tenant's nodes
        assertTrue(java.util.List.of("node-east", "node-west").contains(session.nodeId));
        // the plug-in's analytics and API monitor started with it (J82, J83): its login steps, with
        // its common parameters, and its sign-in to the cloud API, under the path pattern its
        // client configures, reached its tracker
        java.util.Map<String, Object> storage = cloudEvent("EVENT_LOGIN", "link_name", "storage_check");
        assertEquals("1", storage.get("is_success"));
        assertEquals("zennoRioMobile", storage.get("from_app"));
        assertEquals("SUCCESS", String.valueOf(cloudEvent("onetrack_service_quality", "path",
                "api/v2/platforms/mobile/cloud/users/{userId}").get("result_type")));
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
}
