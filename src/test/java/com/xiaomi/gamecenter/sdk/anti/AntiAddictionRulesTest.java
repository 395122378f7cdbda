package com.xiaomi.gamecenter.sdk.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.patch2.DeviceInfo2;
import app.ui.darkmode.SdkConfig;

/**
 * Rules the anti-addiction jobs rest on: the limit state of a report survives the parcel that
 * carries it to the alert, the check is on and the night window is set unless a setting says
 * otherwise, and the game-center service version is known only when the game center is installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AntiAddictionRulesTest {

    @Test
    public void reportResultKeepsItsLimitStateThroughAParcel() {
        ReportResult result = new ReportResult("com.example.game");
        result.setResultCode(6001);
        result.setLimitType(2);
        result.setLeftMillis(5 * 60_000L);
        result.setTotalMillis(90 * 60_000L);
        result.setServerTimeStamp(1_700_000_000_000L);
        result.setFromCache(true);

        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ReportResult read = ReportResult.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("com.example.game", read.getResultMessage());
        assertEquals(6001, read.getResultCode());
        assertEquals(2, read.getLimitType());
        assertEquals(5 * 60_000L, read.getLeftMillis());
        assertEquals(90 * 60_000L, read.getTotalMillis());
        assertEquals(1_700_000_000_000L, read.getServerTimeStamp());
        assertTrue(read.isFromCache());
    }

    @Test
    public void antiAddictionIsOnWithTheNightWindowByDefault() {
        assertTrue(SdkConfig.antiEnabled);
        assertEquals(22 * 3600_000L, SdkConfig.curfewStartMillis);
        assertEquals(8 * 3600_000L, SdkConfig.curfewEndMillis);
        assertEquals(SdkConfig.curfewStartMillis - SdkConfig.curfewEndMillis,
                SdkConfig.forbiddenStartTime - SdkConfig.forbiddenEndTime);
    }

    @Test
    public void gameCenterVersionIsKnownOnlyWhenItIsInstalled() {
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals(0L, DeviceInfo2.getGameCenterVersionCode(app));
        assertFalse(DeviceInfo2.isMiuiCloudServicePresent(app));

        PackageInfo gameCenter = new PackageInfo();
        gameCenter.packageName = DeviceInfo2.GAME_CENTER_PACKAGE;
        gameCenter.setLongVersionCode(7_000_500L);
        gameCenter.versionName = "7.0.5";
        Shadows.shadowOf(app.getPackageManager()).installPackage(gameCenter);

        assertEquals(7_000_500L, DeviceInfo2.getGameCenterVersionCode(app));
        assertEquals("7.0.5", DeviceInfo2.getGameCenterVersionName(app));
    }
}
