package com.cloud.mobilecloud.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.test.core.app.ApplicationProvider;
import com.cloud.mobilecloud.activity.GameStartSchemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The host opens a cloud game through navigateGame: a game id (or app id) is required, and the
 * game is started through the plugin's scheme with the encrypted extra, which the app's manifest
 * hands to GameStartSchemeActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZennoRioAppNavigateGameTest {

    @Test
    public void aGameIdStartsThePluginSchemeAndNoIdIsRefused() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // the phone refuses activities that the manifest does not declare
        shadowOf(app).checkActivities(true);

        assertThrows(IllegalArgumentException.class,
                () -> ZennoRioApp.INSTANCE.navigateGame(app, new GameParams()));

        GameParams params = new GameParams();
        params.setGameId("1001");
        params.setPackageName(null);
        ZennoRioApp.INSTANCE.navigateGame(app, params);

        Intent intent = shadowOf(app).getNextStartedActivity();
        Uri uri = intent.getData();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("xmcloud", uri.getScheme());
        assertEquals("cgplugin", uri.getHost());
        assertFalse(TextUtils.isEmpty(uri.getQueryParameter("extra")));
        // the app's manifest takes the scheme with its pass-through screen
        assertEquals(GameStartSchemeActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // An empty package name is filled in with the caller's own.
        assertEquals(app.getPackageName(), params.getPackageName());
    }
}
