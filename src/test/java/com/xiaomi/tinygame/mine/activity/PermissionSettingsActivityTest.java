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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.Screens;

/**
 * The permission overview (J59): each row says whether its permission is granted, and a tap opens
 * the app's details in the system settings when no MIUI permission editor is there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionSettingsActivityTest {

    @Test
    public void rowsShowGrantsAndATapOpensTheAppSettings() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).checkActivities(true);
        IntentFilter details = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        details.addCategory(Intent.CATEGORY_DEFAULT);
        details.addDataScheme("package");
        Screens.installOutsideApp("com.android.settings", details);
        PermissionSettingsActivity activity = Robolectric.buildActivity(PermissionSettingsActivity.class).setup().get();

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
