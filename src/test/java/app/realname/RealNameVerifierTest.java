package app.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.MiOauthProvider;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.patch2.LifecycleCallback;
import app.ui.darkmode.StatReporter;

/**
 * Real-name verification of a signed-in player opens the verify page with the verify URL for the
 * player, the server's code and the action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RealNameVerifierTest {

    @Test
    public void opensTheVerifyPageForTheSignedInPlayer() {
        if (GameSdk.instance == null) {
            Robolectric.buildContentProvider(MiOauthProvider.class).create();
        }
        Application app = ApplicationProvider.getApplicationContext();
        final int[] started = {0};
        LifecycleCallback callback = new LifecycleCallback() {
            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
                started[0]++;
            }
        };
        Parcel parcel = Parcel.obtain();
        parcel.writeLong(777L);
        parcel.writeString("sess-1");
        parcel.setDataPosition(0);
        GameSdk.appInfo.setAccount(new MiAccountInfo(parcel));
        parcel.recycle();
        StatReporter.fuid = "9001";

        RealNameVerifier.launchVerify(app, "login", 404, callback);

        assertEquals(0, started[0]);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MiVerifyActivity.class.getName(), intent.getComponent().getClassName());
        Bundle info = intent.getBundleExtra("_bundle_info");
        String url = info.getString("_url");
        assertTrue(url, url.contains("fuid=9001&") && url.contains("sid=sess-1&") && url.contains("status=404&")
                && url.contains("actionType=login&"));
        assertEquals("777", info.getString("_openId"));
        GameSdk.appInfo.setAccount(null);
    }
}
