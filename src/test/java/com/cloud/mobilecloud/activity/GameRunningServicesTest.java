package com.cloud.mobilecloud.activity;

import static com.cloud.mobilecloud.activity.GameContainerActivityTest.follow;
import static com.cloud.mobilecloud.activity.GameContainerActivityTest.phoneWithBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.cloud.mobilecloud.adapter.CommonDialog;
import com.cloud.mobilecloud.dialog.AnnouncementDialogFragment;
import com.cloud.mobilecloud.dialog.DurationRecordDialog;
import com.cloud.mobilecloud.dialog.GameNoActionNotifyDialogFragment;
import com.cloud.mobilecloud.dialog.NoPlayTimeDialog;
import com.cloud.mobilecloud.util.DaeService;
import com.cloud.platform.PrivacyDialog;
import com.obrevo.mobile.GameSuperClass;
import com.xiaomi.tinygame.MainActivity;
import com.xiaomi.tinygame.TinyGameApplication;
import com.xiaomi.tinygame.base.utils.CommExtensionsKt;
import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.cache.UserAccount;
import com.xiaomi.tinygame.proto.game.Game;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Server;
import testsupport.RoomyStatFs;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The services around a running cloud game, each from the app's start: a signed-in user taps a
 * cloud game's card, starts it on its starter page and agrees to the plug-in's privacy terms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinyGameApplication.class, shadows = RoomyStatFs.class)
public class GameRunningServicesTest {

    private static final long CLOUD_GAME = 100005L;

    /**
     * A new process: the router that an earlier test's start set up keeps that test's application,
     * which this test's start would otherwise not replace.
     */
    /** One backend for the class: the plug-in's clients keep the address they first read, as in one process. */
    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new Server();
        server.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.stop();
    }

    /** The phone of GameContainerActivityTest, with this class's backend. */
    private static Server phone(Application app) throws Exception {
        phoneWithBackend(app).stop();
        System.setProperty(Server.PROPERTY, server.baseUrl());
        System.setProperty(Server.PAAS_PROPERTY, server.baseUrl());
        return server;
    }

    private final List<Activity> started = new ArrayList<>();

    /** The user leaves the pages that the test opened, so that the next start finds no game running. */
    @After
    public void leave() {
        for (Activity activity : started) {
            activity.finish();
        }
    }

    @Before
    public void newProcess() throws Exception {
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        java.lang.reflect.Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, ApplicationProvider.getApplicationContext());
        java.lang.reflect.Field handler = router.getDeclaredField("mHandler");
        handler.setAccessible(true);
        handler.set(null, new android.os.Handler(Looper.getMainLooper()));
    }

    /**
     * J80: an account that has not passed real-name verification (the data file's Player Two) is
     * asked to verify after the cloud login (login result 2001).
     */
    @Test
    public void anUnverifiedAccountIsAskedForRealName() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Server server = phone(app);
        {
            startCloudGame(app, started, 5000002L, "st-5000002-sample", "Player Two");
            assertTrue(follow(app, started, () -> realNameDialog(started) != null));
            CommonDialog dialog = realNameDialog(started);
            assertEquals(app.getString(com.cloud.mobilecloud.R.string.real_name_verify),
                    ((TextView) dialog.getDialog().getWindow().getDecorView()
                            .findViewById(com.cloud.mobilecloud.R.id.tv_title)).getText().toString());
        }
    }

    /** The signed-in account's tap on a cloud game's card, its start button and the privacy consent. */
    private static void startCloudGame(Application app, List<Activity> started, long uuid, String token,
                                       String nickname) throws Exception {
        AccountCacheManager.INSTANCE.setUserAccount(new UserAccount(uuid, "", token,
                "", "", nickname, "", 0, "", UserAccount.REG_STATUS_SUCCESS, 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View agree = main.getWindow().getDecorView().findViewById(com.xiaomi.tinygame.R.id.agreeTv);
        if (agree != null) {
            // the app's own consent, on its first start
            agree.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home page started on its own
        }
        CommExtensionsKt.startQuickOrZennoRioFor(main, null, "0", Game.SimpleGame.newBuilder()
                .setGameId(CLOUD_GAME).setGameType(Game.GameType.GT_ZENNORIO).setGameName("Shadow Runner").build(), 0);
        assertTrue(follow(app, started, () -> GameContainerActivityTest.dialogView(started, "GameStarterDialog") != null));
        GameContainerActivityTest.dialogView(started, "GameStarterDialog")
                .findViewById(com.xiaomi.tinygame.hr.R.id.tv_start).performClick();
        // the plug-in's privacy consent, the first time it starts a game
        assertTrue(follow(app, started, () -> GameContainerActivityTest.dialogView(started, PrivacyDialog.class.getName()) != null
                || GameContainerActivityTest.last(started, GameContainerActivity.class) != null));
        View privacy = GameContainerActivityTest.dialogView(started, PrivacyDialog.class.getName());
        if (privacy != null) {
            privacy.findViewById(com.cloud.mobile.common.R.id.bt_confirm).performClick();
        }
    }

    private static CommonDialog realNameDialog(List<Activity> started) {
        for (Activity activity : started) {
            if (activity instanceof FragmentActivity && !activity.isFinishing()) {
                CommonDialog dialog = showing(((FragmentActivity) activity).getSupportFragmentManager(), CommonDialog.class);
                if (dialog != null) {
                    return dialog;
                }
            }
        }
        return null;
    }

    /** A showing dialog of this type anywhere under the fragment manager. */
    static <T extends DialogFragment> T showing(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? showing(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
