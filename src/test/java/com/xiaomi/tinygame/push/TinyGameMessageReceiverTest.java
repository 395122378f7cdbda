package com.xiaomi.tinygame.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.tinygame.MainActivity;
import com.xiaomi.tinygame.cache.AppCacheManager;

import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import java.util.List;
import backend.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.Screens;

/**
 * A tapped push notification, as the push service hands it to the app's receiver: content
 * with a slash opens as a link (mitinygame:// by an implicit VIEW); a number is a game id, fetched
 * from the backend and launched (a quick game through the quick-game platform's link; with the
 * game privacy pop-up on and the app not running, the home screen is started first); plain text
 * opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TinyGameMessageReceiverTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        // a process woken by the push has no long link yet: an earlier test's client is forgotten
        Screens.forgetLinkClient();
        server = Screens.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The push service delivers a tapped notification to the app's receiver. */
    private static void tap(Application app, String content) {
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.KEY_TYPE, PushMessageReceiver.TYPE_NOTIFICATION_CLICKED)
                .putExtra(PushMessageReceiver.KEY_MESSAGE, new MiPushMessage(content, "")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappedNotificationOpensItsLinkOrGameAndPlainTextNothing() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();

        tap(app, "mitinygame://home?tag_target_tab=tag_ranking");
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("mitinygame://home?tag_target_tab=tag_ranking"), link.getData());

        AppCacheManager.updateShowGamePrivacyPop(false);
        tap(app, "100002");
        assertTrue(Screens.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(Uri.parse("com.miui.hybrid://hybrid.xiaomi.com/app/game.sample.pixel.drift"),
                shadowOf(app).getNextStartedActivity().getData());

        // (Robolectric keeps one receiver for every broadcast: the game id of the tap before is not reused)
        tap(app, "see you in the game");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        AppCacheManager.updateShowGamePrivacyPop(true);
        tap(app, "100001");
        // (the game's starter page goes through the route table, which the app's start loads: under
        // Robolectric it may be recorded before the home)
        List<String> started = new ArrayList<>();
        assertTrue(Screens.waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
            return started.contains(MainActivity.class.getName());
        }));
    }
}
