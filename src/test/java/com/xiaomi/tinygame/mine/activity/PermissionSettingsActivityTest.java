package com.xiaomi.tinygame.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.xiaomi.tinygame.mine.R;

import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import backend.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RobolectricTestRunner;
import testsupport.Screens;

/**
 * The permission overview, opened from settings (mine tab, gear): each row says whether its permission is granted, and a tap opens
 * the app's details in the system settings when no MIUI permission editor is there.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionSettingsActivityTest {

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
    public void rowsShowGrantsAndATapOpensTheAppSettings() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        IntentFilter details = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        details.addCategory(Intent.CATEGORY_DEFAULT);
        details.addDataScheme("package");
        Screens.installOutsideApp("com.android.settings", details);
        SettingsActivity settings = SettingsActivityTest.fromMine(server, 0);
        settings.getBinding().permissionItem.performClick();
        PermissionSettingsActivity activity = Screens.follow(settings);

        assertEquals(activity.getString(R.string.mine_settings_permission_agree),
                activity.getBinding().cameraResultTv.getText().toString());
        assertEquals(activity.getString(R.string.mine_settings_permission_not_agree),
                activity.getBinding().storeResultTv.getText().toString());

        activity.getBinding().cameraLayout.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
    }
}
