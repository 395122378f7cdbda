package app.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.MiOauthProvider;
import com.xiaomi.gamecenter.sdk.anti.ui.MiAntiAlertActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import app.utils.Base64Encoder;
import backend.Server;
import testsupport.Screens;
import zenvario.control.AntiSdkFacade;
import zenvario.model.GameInfo2;
import zenvario.model.UserInfo2;

/**
 * The anti-addiction watch of the game-center SDK, started as a new process starts it (its init
 * provider), for a signed-in player who is not verified as an adult: the watch's time reports
 * reach the backend, which counts the player's time, and the SDK warns at 20 minutes left and
 * shuts the game off when the day's time is used up, or, by the server's time of the report, once
 * the night's no-play hours have begun.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AntiAddictionWatchTest {
    private static final long FUID = 9001L;
    private Server server;
    private Application app;

    @Before
    public void startTheSdk() throws Exception {
        server = new Server();
        server.start();
        // the backend's clock runs with the device's, which the test moves, from today's noon
        runServerClockFrom(12, 0);
        app = ApplicationProvider.getApplicationContext();
        Shadows.shadowOf(app).checkActivities(true);
        GameSdk.instance = null;
        Robolectric.buildContentProvider(MiOauthProvider.class).create();
        // the signed-in player, as the SDK's login leaves it
        AntiSdkFacade.setGameInfo(new GameInfo2("2882303761517", app.getPackageName(), false, false));
        AntiSdkFacade.setUserInfo(new UserInfo2(String.valueOf(FUID), "777", "sess-1"));
    }

    private void runServerClockFrom(int hour, int minute) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(java.util.Calendar.HOUR_OF_DAY, hour);
        day.set(java.util.Calendar.MINUTE, minute);
        long start = day.getTimeInMillis() - SystemClock.elapsedRealtime();
        server.anti().clock = () -> start + SystemClock.elapsedRealtime();
    }

    @After
    public void endTheSdk() throws Exception {
        Screens.endGameSdk();
        server.stop();
    }

    private boolean marqueeSent() {
        for (Intent intent : Shadows.shadowOf(app).getBroadcastIntents()) {
            if ((app.getPackageName() + ".jar.mifloat.message").equals(intent.getAction())) {
                String payload = new String(Base64Encoder.decode(intent.getStringExtra("broadcast_messgae")));
                return payload.contains("\"id\":\"anti_marquee_") && payload.contains("remainTime=20");
            }
        }
        return false;
    }

    @Test
    public void warnsWhenTheServersCountLeavesTwentyMinutes() throws Exception {
        // the backend's data: 32 of the day's 60 minutes played
        server.anti().setPlayed(FUID, server.anti().clock.getAsLong(), 32 * 60_000L);
        Robolectric.buildActivity(Activity.class).setup();

        // first report 5 s after the game comes to the front: 28 minutes left, no warning
        assertTrue(Screens.waitFor(() -> server.anti().reportsOf(FUID) == 1));
        assertTrue(Shadows.shadowOf(app).getBroadcastIntents().isEmpty());
        // the next report 5 to 6 minutes later: the server counts that time, 21 to 23 minutes left,
        // and the warning comes when 20 are left. The clock moves on only while the next report
        // waits in the reporter's queue, not while one is on its way to the server
        android.os.Handler reports = MiAntiSdkManager.instance.sharedWatcher.workHandler;
        for (int step = 0; step < 30 && !marqueeSent(); step++) {
            assertTrue(Screens.waitFor(() -> reports.hasMessages(1)));
            ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
            Shadows.shadowOf(reports.getLooper()).idle();
        }
        assertEquals(2, server.anti().reportsOf(FUID));
        assertTrue(marqueeSent());
    }

    @Test
    public void shutsTheGameOffWhenTheDaysTimeIsUsedUp() throws Exception {
        server.anti().setPlayed(FUID, server.anti().clock.getAsLong(), 60 * 60_000L);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(Screens.waitFor(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null));
        Intent alert = Shadows.shadowOf(game).getNextStartedActivity();
        assertNotNull(alert);
        assertEquals(MiAntiAlertActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals(app.getPackageName(), alert.getStringExtra("package"));
        assertTrue(alert.getStringExtra("content"), alert.getStringExtra("content").contains("60"));
        assertEquals(2, alert.getIntExtra("onclick_type", 0));
    }

    @Test
    public void blocksPlayAfterTenAtNightByTheServersTime() throws Exception {
        runServerClockFrom(22, 30);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(Screens.waitFor(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null));
        Intent alert = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(MiAntiAlertActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals(app.getString(com.xiaomi.gamecenter.sdk.oauth.jar.R.string.anti_addiction_grown_healthy), alert.getStringExtra("title"));
        assertEquals(app.getString(com.xiaomi.gamecenter.sdk.oauth.jar.R.string.anti_addiction_cannot_play_new), alert.getStringExtra("content"));
        assertEquals(2, alert.getIntExtra("onclick_type", 0));
    }
}
