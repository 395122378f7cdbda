package com.xiaomi.tinygame.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.tinygame.MainActivity;
import com.xiaomi.tinygame.cache.AppCacheManager;

import androidx.test.core.app.ApplicationProvider;
import backend.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.Screens;

/**
 * A tapped push notification (J78): content with a slash opens as a link (mitinygame:// by an
 * implicit VIEW); a number is a game id, fetched from the backend, and with the app not running
 * the home screen is started first (the game privacy pop-up on, as before any server config).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TinyGameMessageReceiverTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void linkOpensAsViewAndGameIdStartsTheHomeFirst() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // the link and the home resolve through the app's manifest, as on the phone
        shadowOf(app).checkActivities(true);
        TinyGameMessageReceiver receiver = new TinyGameMessageReceiver();

        receiver.onNotificationMessageClicked(app, new MiPushMessage("mitinygame://home?tag_target_tab=tag_ranking", ""));
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("mitinygame://home?tag_target_tab=tag_ranking"), link.getData());

        AppCacheManager.updateShowGamePrivacyPop(true);
        receiver.onNotificationMessageClicked(app, new MiPushMessage("100001", ""));
        assertTrue(Screens.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
