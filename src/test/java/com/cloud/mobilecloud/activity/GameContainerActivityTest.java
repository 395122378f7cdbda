package com.cloud.mobilecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.cloud.mobilecloud.fragment.GameLoadingFragment;
import com.cloud.mobilecloud.fragment.GamePrepareFragment;
import com.cloud.mobilecloud.manager.ZennoRioApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The game page, as the router opens it once the pre-launch gate is passed: it comes up on the
 * loading page, which runs the prepare step (system config, login) before the queue. Under the
 * app's own start, the prepare step checks the app's version through the self-update the app
 * handed in (J70): a newer version the backend offers becomes the update the step shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameContainerActivityTest {

    @Test
    public void theGamePageOpensOnTheLoadingPageWithThePrepareStep() {
        Application app = ApplicationProvider.getApplicationContext();
        ZennoRioApp.INSTANCE.init(app, true);

        ActivityController<GameContainerActivity> controller = Robolectric.buildActivity(GameContainerActivity.class).setup();
        GameContainerActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment loading = activity.getSupportFragmentManager().findFragmentByTag("tag_game_loading");
        assertTrue(loading instanceof GameLoadingFragment);
        assertNotNull(loading.getView());
        Fragment prepare = loading.getChildFragmentManager().findFragmentByTag("tag_game_prepare");
        assertTrue(prepare instanceof GamePrepareFragment);
        assertFalse(activity.isFinishing());

        // the page's requests go on in the background: its window goes with it, so that no later
        // test's start lays it out again
        controller.pause().stop().destroy();
        if (activity.getWindow().getDecorView().isAttachedToWindow()) {
            activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
        }
    }

    @Test
    @Config(application = com.xiaomi.tinygame.TinyGameApplication.class)
    public void thePrepareStepChecksTheAppsVersionThroughItsSelfUpdate() throws Exception {
        backend.Server server = new backend.Server();
        server.start();
        server.offerUpgrade(107002, "1.7.2", true, "Needed for cloud play", "target/android-res/resources.ap_");
        com.mi.network.rx.RxFastNet.initHttp(new okhttp3.OkHttpClient.Builder(),
                com.mi.network.http.converters.GsonHttpResponseConverterFactory.create());
        // what the launch intent of a game leaves: its bean, with the launching app's defaults
        com.cloud.router.mobile.SchemeGameBean launch = new com.cloud.router.mobile.SchemeGameBean();
        launch.setConfigurationProperty(new com.cloud.router.mobile.ConfigurationProperty());
        com.cloud.viewmodel.manager.SchemeGameManager.INSTANCE.encodeSchemeGameBean(launch);
        ActivityController<GameContainerActivity> controller = Robolectric.buildActivity(GameContainerActivity.class).setup();
        try {
            GameContainerActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            GamePrepareFragment prepare = (GamePrepareFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("tag_game_loading").getChildFragmentManager().findFragmentByTag("tag_game_prepare");
            java.lang.reflect.Field result = GamePrepareFragment.class.getDeclaredField("updateResult");
            result.setAccessible(true);
            java.lang.reflect.Field must = GamePrepareFragment.class.getDeclaredField("isMustUpdate");
            must.setAccessible(true);

            assertTrue(testsupport.Screens.waitFor(() -> readField(result, prepare) != null));
            assertTrue((Boolean) must.get(prepare));
            prepare.showUploadDialog(activity, (android.os.Bundle) result.get(prepare));
            shadowOf(Looper.getMainLooper()).idle();
            com.xiaomi.tinygame.base.upgrade.UpgradeDialog dialog = (com.xiaomi.tinygame.base.upgrade.UpgradeDialog)
                    activity.getSupportFragmentManager().findFragmentByTag("upgrade_fragment");
            assertEquals(107002, dialog.upgradeInfo.getVersionCode());
        } finally {
            controller.pause().stop().destroy();
            if (controller.get().getWindow().getDecorView().isAttachedToWindow()) {
                controller.get().getWindowManager().removeViewImmediate(controller.get().getWindow().getDecorView());
            }
            com.cloud.viewmodel.manager.SchemeGameManager.INSTANCE.encodeSchemeGameBean(null);
            server.stop();
            testsupport.Screens.forgetLinkClient();
        }
    }

    private static Object readField(java.lang.reflect.Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
