package com.cloud.mobilecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.cloud.mobilecloud.R;
import com.cloud.mobilecloud.dialog.NoPlayTimeDialog;
import com.cloud.mobilecloud.fragment.GameRunningFragment;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Server;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A cloud game whose player has little play time left (the backend's data for the account). It
 * runs a game of its own, so this class runs in a test process of its own (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = testsupport.RealTimeSleep.class)
public class GamePlayTimeRunsOutTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Activity> started = new ArrayList<>();

    /**
     * With five minutes and some seconds left, the billing's answer slides in the backend's
     * remaining-time tip for five minutes; with under two minutes left (the account's time spent
     * meanwhile) the notice counts the last minute down, then the game stops and the end dialog
     * offers VIP, a reward video for more time, or back, which leaves the game page.
     */
    @Test
    public void aPlayersTimeRunsOutWithNoticesACountdownAndTheEndDialog() throws Exception {
        JsonObject account = GameTransferActivityTest.accountData(5000001L);
        account.addProperty("cloudSeconds", 5 * 60 + 50);
        try {
            runsOut(account);
        } finally {
            account.addProperty("cloudSeconds", 3600);
        }
    }

    private void runsOut(JsonObject account) throws Exception {
        // a Xiaomi phone, where the app offers reward videos for play time
        org.robolectric.shadows.ShadowSystemProperties.override("ro.product.manufacturer", "Xiaomi");
        Server cloud = GameTransferActivityTest.runningGame(app, started);
        GameContainerActivity page = (GameContainerActivity) GameContainerActivityTest.last(started, GameContainerActivity.class);
        GameRunningFragment running = (GameRunningFragment) page.getSupportFragmentManager().findFragmentByTag("tag_game_running");
        View notices = running.getChildFragmentManager().findFragmentByTag(GameRunningFragment.TAG_FRAGMENT_TOP_NOTICE).getView();
        TextView remaining = notices.findViewById(R.id.tv_remain_time);
        // the notices slide in and out within seconds of the app's clock: their text stays
        String tip = "5 minutes of play left: top up to keep playing";
        assertTrue(await(page, () -> tip.contentEquals(remaining.getText())));

        // the account's time, spent meanwhile on another device, is down to 100 s
        account.addProperty("cloudSeconds", 100);
        assertTrue(await(page, () -> GameRunningServicesTest.shown(running.getChildFragmentManager(), NoPlayTimeDialog.class) != null));
        // the notice counted the last minute down (in the steps the app's clock took) to the end
        assertTrue(remaining.getText().toString(), remaining.getText().toString().matches("Time left: [1-5]?\\dS"));
        assertFalse(com.obrevo.mobile.GameSuperClass.isRunning);
        assertNull(cloud.cloud().session(5000001L));
        View end = GameRunningServicesTest.shown(running.getChildFragmentManager(), NoPlayTimeDialog.class).getView();
        assertEquals(app.getString(R.string.no_play_time), ((TextView) end.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(app.getString(R.string.immediately_buy), ((TextView) end.findViewById(R.id.tv_buy)).getText().toString());
        // the backend's reward videos: none of three watched
        assertEquals(app.getString(R.string.earning_time, 0, 3), ((TextView) end.findViewById(R.id.tv_down_load)).getText().toString());
        end.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());
        GameTransferActivityTest.closeWindows(started);
    }

    /**
     * GameContainerActivityTest.await (the backend bills by the real clock), the player touching
     * the game meanwhile so that it never counts idle.
     */
    private boolean await(GameContainerActivity page, BooleanSupplier done) throws Exception {
        return GameContainerActivityTest.await(app, started, () -> {
            GameTransferActivityTest.play(page);
            return done.getAsBoolean();
        });
    }
}
