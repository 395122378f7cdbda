package com.cloud.mobilecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.cloud.mobilecloud.R;
import com.cloud.mobilecloud.dialog.AnnouncementDialogFragment;
import com.cloud.mobilecloud.dialog.GameNoActionNotifyDialogFragment;
import com.cloud.mobilecloud.fragment.GameRunningFragment;
import com.welbenia.common.mvvm.MobileCommonDialogFragment;
import com.xiaomi.tinygame.router.Router;

import java.util.ArrayList;
import java.util.List;

import backend.CloudApi;
import backend.Server;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import testsupport.Screens;

/**
 * A running cloud game (GameTransferActivityTest.runningGame) while the user starts another one,
 * then leaves it untouched, then signs in to play on another phone. One game a process: this class
 * runs in a test process of its own (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = testsupport.RealTimeSleep.class)
public class GameAlreadyRunningAndIdleTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Activity> started = new ArrayList<>();

    @Test
    public void anotherGameAsksFirstAndAnIdlePlayerIsWarnedThenKickedBySignInElsewhere() throws Exception {
        Server cloud = GameTransferActivityTest.runningGame(app, started);
        CloudApi.Session session = cloud.cloud().session(5000001L);
        GameContainerActivity page = (GameContainerActivity) GameContainerActivityTest.last(started, GameContainerActivity.class);
        GameRunningFragment running = (GameRunningFragment) page.getSupportFragmentManager().findFragmentByTag("tag_game_running");
        // the first frame shows the announcement and starts the page's idle timer
        assertTrue(await(() -> GameRunningServicesTest.shown(running.getChildFragmentManager(), AnnouncementDialogFragment.class) != null));

        // the user taps another cloud game's card (its route) while this one runs: the gate
        // asks whether to go back to the running game; back, the gate closes and the game runs on
        Bundle extras = new Bundle();
        extras.putString("key_game_id", "100014");
        extras.putString("key_global_id", "");
        extras.putString("key_from_app", "zennoRioMobile");
        Router.INSTANCE.navigation(page, "/game/schemeFilterActivity", extras, null);
        String ask = MobileCommonDialogFragment.class.getName();
        assertTrue(await(() -> GameContainerActivityTest.dialogView(started, ask) != null));
        RouterActivity gate = (RouterActivity) started.stream().filter(a -> a instanceof RouterActivity && !a.isFinishing()
                && ((RouterActivity) a).getSupportFragmentManager().findFragmentByTag(ask) != null).reduce((a, b) -> b).get();
        View asked = ((DialogFragment) gate.getSupportFragmentManager().findFragmentByTag(ask)).getDialog().getWindow().getDecorView();
        assertTrue(Screens.texts(asked).contains(app.getString(R.string.dialog_game_running_content, "Shadow Runner", "Shadow Runner")));
        asked.findViewById(com.welbenia.common.R.id.tv_left_button).performClick();
        assertTrue(await(gate::isFinishing));
        assertFalse(page.isFinishing());
        assertTrue(com.obrevo.mobile.GameSuperClass.isRunning);
        assertSame(session, cloud.cloud().session(5000001L));

        // the player leaves the game untouched for the page's no-input time (off VIP): its timer
        // warns, in place of the first frame's announcement; "resume" sends the keep-alive (a
        // sensor packet of its own code) to the game server
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(com.welbenia.common.Constants.INSTANCE.getNoActionDuration()));
        assertTrue(await(() -> GameRunningServicesTest.shown(running.getChildFragmentManager(), GameNoActionNotifyDialogFragment.class) != null));
        assertNull(GameRunningServicesTest.shown(running.getChildFragmentManager(), AnnouncementDialogFragment.class));
        GameNoActionNotifyDialogFragment warning = GameRunningServicesTest.shown(running.getChildFragmentManager(),
                GameNoActionNotifyDialogFragment.class);
        assertTrue(Screens.texts(warning.getView()).contains(app.getString(R.string.dialog_content_game_no_action_tip)));
        long sensorInputs = sensorInputs(cloud, session);
        warning.getView().findViewById(R.id.tv_right_button).performClick();
        assertTrue(await(() -> sensorInputs(cloud, session) > sensorInputs));
        assertNull(GameRunningServicesTest.shown(running.getChildFragmentManager(), GameNoActionNotifyDialogFragment.class));

        // the account starts the game on another phone: the game server ends this session, or
        // the billing first answers that the user was kicked; the page shows the kick, whose button
        // closes it
        java.net.HttpURLConnection other = (java.net.HttpURLConnection) new java.net.URL(cloud.baseUrl()
                + "/api/v2/platforms/mobile/games/100005/get-resource?token=st-5000001-sample&userId="
                + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("5000001".getBytes())).openConnection();
        assertEquals(200, other.getResponseCode());
        String kicked = app.getString(R.string.dialog_content_game_load_error_5, "W1001");
        assertTrue(await(() -> {
            MobileCommonDialogFragment kick = GameRunningServicesTest.shown(page.getSupportFragmentManager(), MobileCommonDialogFragment.class);
            return kick != null && (Screens.texts(kick.getView()).contains(kicked)
                    || Screens.texts(kick.getView()).contains(CloudApi.SIGNED_IN_ELSEWHERE));
        }));
        GameRunningServicesTest.shown(page.getSupportFragmentManager(), MobileCommonDialogFragment.class).getView()
                .findViewById(com.welbenia.common.R.id.tv_right_button).performClick();
        assertTrue(await(page::isFinishing));
        GameTransferActivityTest.closeWindows(started);
    }

    private static long sensorInputs(Server cloud, CloudApi.Session session) {
        return cloud.cloud().inputs(session).stream().filter(input -> input.startsWith("sensor ")).count();
    }

    private boolean await(java.util.function.BooleanSupplier done) throws Exception {
        return GameContainerActivityTest.await(app, started, done);
    }
}
