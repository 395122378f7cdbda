package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The login risk check as the SDK opens it: the risk page is loaded in the full-screen web view
 * with the scene (register for action 1), the account and the risk code the login answer gave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginRiskVerifyActivityTest {

    @Test
    public void riskPageIsLoadedWithTheSceneAndRiskCode() {
        Application app = ApplicationProvider.getApplicationContext();
        ActionTransfor.DataAction action = new ActionTransfor.DataAction();
        action.extras.putInt("riskCode", 3);
        action.extras.putInt("action", 1);
        action.extras.putLong("uuid", 42L);
        action.extras.putString("serviceToken", "t");
        Intent intent = new Intent(app, LoginRiskVerifyActivity.class)
                .putExtra("action_request", action)
                .putExtra("app", new MiAppEntry(new MiAppInfo()));

        LoginRiskVerifyActivity activity = Robolectric.buildActivity(LoginRiskVerifyActivity.class, intent).create().get();

        assertNotNull(activity.webView);
        String url = Shadows.shadowOf(activity.webView.getWebView()).getLastLoadedUrl();
        assertNotNull(url);
        assertTrue(url, url.contains("scene=game_register&fuid=42&serviceToken=t&riskCode=3"));
    }
}
