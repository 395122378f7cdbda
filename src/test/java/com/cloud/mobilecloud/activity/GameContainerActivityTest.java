package com.cloud.mobilecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.cloud.mobilecloud.fragment.GameLoadingFragment;
import com.cloud.mobilecloud.fragment.GamePrepareFragment;
import com.cloud.mobilecloud.fragment.GameRunningFragment;
import com.cloud.mobilecloud.manager.ZennoRioApp;
import com.cloud.platform.PrivacyDialog;
import com.obrevo.mobile.GameSuperClass;
import com.tencent.mmkv.MMKV;
import com.xiaomi.tinygame.MainActivity;
import com.xiaomi.tinygame.base.utils.CommExtensionsKt;
import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.cache.UserAccount;
import com.xiaomi.tinygame.login.utils.LoginManager;
import com.xiaomi.tinygame.proto.game.Game;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.CloudApi;
import backend.Server;
import testsupport.RoomyStatFs;
import testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The game page. As the router opens it once the pre-launch gate is passed, it comes up on the
 * loading page, which runs the prepare step (system config, login) before the queue. From the
 * app's start, a signed-in user's start of a cloud game on its starter page goes through the
 * entry page (J26), the gate's privacy dialog (J27), the cloud login (J29), the speed test of the
 * data file's nodes and the queue (J30) to the running page (J28), where the streaming core
 * (its stand-in, J91) reports the session's first frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameContainerActivityTest {

    private static final long USER = 5000001L;
    private static final long CLOUD_GAME = 100005L;

    @Test
    public void theGamePageOpensOnTheLoadingPageWithThePrepareStep() {
        Application app = ApplicationProvider.getApplicationContext();
        ZennoRioApp.INSTANCE.init(app, true);

        ActivityController<GameContainerActivity> controller = Robolectric.buildActivity(GameContainerActivity.class).setup();
        GameContainerActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment loading = activity.getSupportFragmentManager().findFragmentByTag("tag_game_loading");
        assertTrue(loading instanceof GameLoadingFragment);
        assertNotNull(loading.getView());
        Fragment prepare = loading.getChildFragmentManager().findFragmentByTag("tag_game_prepare");
        assertTrue(prepare instanceof GamePrepareFragment);
        assertFalse(activity.isFinishing());

        // the page's requests go on in the background: its window goes with it, so that no later
        // test's start lays it out again
        controller.pause().stop().destroy();
        if (activity.getWindow().getDecorView().isAttachedToWindow()) {
            activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
        }
    }

    @Test
    @Config(application = com.xiaomi.tinygame.TinyGameApplication.class, shadows = RoomyStatFs.class)
    public void aSignedInUsersCloudGameStartsAndRunsWithTheStreamsFirstFrame() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Server server = phoneWithBackend(app);
        try {
            AccountCacheManager.INSTANCE.setUserAccount(new UserAccount(USER, "", "st-5000001-sample",
                    "", "", "Player One", "", 0, "", UserAccount.REG_STATUS_SUCCESS, 1));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.getWindow().getDecorView().findViewById(com.xiaomi.tinygame.R.id.agreeTv).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            while (shadowOf(app).getNextStartedActivity() != null) {
                // what the home page started on its own
            }
            List<Activity> started = new ArrayList<>();

            // the card's launch opens the game's starter page; its start button starts the game
            CommExtensionsKt.startQuickOrZennoRioFor(main, null, "0", Game.SimpleGame.newBuilder()
                    .setGameId(CLOUD_GAME).setGameType(Game.GameType.GT_ZENNORIO).setGameName("Shadow Runner").build(), 0);
            assertTrue(follow(app, started, () -> dialogView(started, "GameStarterDialog") != null));
            dialogView(started, "GameStarterDialog").findViewById(com.xiaomi.tinygame.hr.R.id.tv_start).performClick();

            // the gate asks for the plug-in's privacy consent first
            assertTrue(follow(app, started, () -> dialogView(started, PrivacyDialog.class.getName()) != null));
            dialogView(started, PrivacyDialog.class.getName()).findViewById(com.cloud.mobile.common.R.id.bt_confirm).performClick();

            assertTrue(follow(app, started, () -> GameSuperClass.isRunning));
            GameContainerActivity page = (GameContainerActivity) last(started, GameContainerActivity.class);
            Fragment running = page.getSupportFragmentManager().findFragmentByTag("tag_game_running");
            assertTrue(running instanceof GameRunningFragment);
            assertTrue(running.isVisible());
            // the session the cloud API started for this account, on a node of the data file
            CloudApi.Session session = server.cloud().session(USER);
            assertNotNull(session);
            assertEquals(String.valueOf(CLOUD_GAME), session.gameId);
            assertTrue(session.nodeId.startsWith("node-"));
        } finally {
            server.stop();
        }
    }

    /**
     * Device and outside state of a phone with this app installed: the backend on loopback,
     * animations off, a Wi-Fi address, a touch screen, the app's native library folder.
     */
    static Server phoneWithBackend(Application app) throws Exception {
        MMKV.initialize(app);
        LoginManager.accountChangedReceiver = null;
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        FeatureInfo touch = new FeatureInfo();
        touch.name = PackageManager.FEATURE_TOUCHSCREEN;
        shadowOf(app.getPackageManager()).addSystemAvailableFeature(touch);
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getParent() + "/lib";
        shadowOf(app).checkActivities(true);
        return Screens.startBackend();
    }

    /**
     * Starts each activity the app asks for, as the system does, and runs the looper until the
     * condition holds (at most 30 s of the app's time).
     */
    static boolean follow(Application app, List<Activity> started, BooleanSupplier done) throws Exception {
        for (int round = 0; round < 120 && !done.getAsBoolean(); round++) {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                String name = next.getComponent() != null ? next.getComponent().getClassName()
                        : app.getPackageManager().resolveActivity(next, 0).activityInfo.name;
                started.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /** The content of the dialog fragment with this tag in a started activity that is still open. */
    static View dialogView(List<Activity> started, String tag) {
        for (Activity activity : started) {
            if (activity.isFinishing() || !(activity instanceof FragmentActivity)) {
                continue;
            }
            Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    static Activity last(List<Activity> started, Class<? extends Activity> type) {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (type.isInstance(started.get(i))) {
                return started.get(i);
            }
        }
        return null;
    }
}
