package com.cloud.viewmodel.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.cloud.common.net.entity.ApiResponse;
import com.cloud.mobilecloud.manager.ZennoRioApp;
import com.miui.zeus.mimo.sdk.PackageInstallReceiver;
import com.welbenia.common.manager.DrariroAccount;
import com.welbenia.common.utils.DeviceInfo2;
import com.zennorio.xianjian.mi.bean.RewardInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import testsupport.Screens;

/**
 * A reward video for play time, as the cloud game's menu asks for one on a Xiaomi phone: the
 * ad config gives the ad positions, the placeholder ad shows and plays to its end, and the reward
 * adds the server's minutes to the signed-in account's play time. The first ad starts the ad SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardVideoAdViewModelTest {

    private Application app;
    private Activity activity;
    private RewardVideoAdViewModel viewModel;

    @Before
    public void signedInOnAXiaomiPhone() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        Screens.cloudBackend();
        // a Xiaomi phone, read anew as a new process would
        ShadowSystemProperties.override("ro.product.manufacturer", "Xiaomi");
        DeviceInfo2.initialized = false;
        ZennoRioApp.INSTANCE.init(app, false);
        // an account that plays no cloud game in this run, so the shared backend bills none of its time
        DrariroAccount.parse("5000002", "st-5000002-sample", "880002");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        viewModel = new RewardVideoAdViewModel();
    }

    @Test
    public void watchedAdAddsTheRewardsMinutesToThePlayTime() throws Exception {
        viewModel.getRewardVideoConfig(false);
        assertTrue(Screens.waitFor(() -> viewModel.getRewardConfigLiveData().getValue() != null));
        assertEquals(3, viewModel.getRewardConfigLiveData().getValue().getTotalCount());

        viewModel.showRewardAd(RewardVideoAdViewModel.FROM_MENU, activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the ad SDK started with the first ad: its install tracking listens
        assertTrue(Screens.waitFor(() -> shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof PackageInstallReceiver)));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertTrue(Screens.waitFor(() -> viewModel.getGetRewardLiveData().getValue() != null));
        ApiResponse<RewardInfo> reward = viewModel.getGetRewardLiveData().getValue();
        assertTrue(reward.getMessage(), reward.isSucceed());
        assertNotNull(reward.getData());
        assertEquals(10, reward.getData().getGameDuration());
        assertEquals(1, reward.getData().getViewedCount());
        assertEquals(600 + 600, reward.getData().getRemainLengthOfTime());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTapBeforeTheAdConfigLeavesTheNextTapFree() throws Exception {
        // no ad position yet: the tap shows nothing
        viewModel.showRewardAd(RewardVideoAdViewModel.FROM_MENU, activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        viewModel.getRewardVideoConfig(false);
        assertTrue(Screens.waitFor(() -> viewModel.getRewardConfigLiveData().getValue() != null));
        viewModel.showRewardAd(RewardVideoAdViewModel.FROM_MENU, activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
