package com.cloud.mobilecloud.activity;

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

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The game page, as the router opens it once the pre-launch gate is passed: it comes up on the
 * loading page, which runs the prepare step (system config, login) before the queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameContainerActivityTest {

    @Ignore("the loading bar opens its Lottie animation from src/main/assets, which the build does not "
            + "package into the resources apk yet (aapt -A)")
    @Test
    public void theGamePageOpensOnTheLoadingPageWithThePrepareStep() {
        Application app = ApplicationProvider.getApplicationContext();
        ZennoRioApp.INSTANCE.init(app, true);

        GameContainerActivity activity = Robolectric.buildActivity(GameContainerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment loading = activity.getSupportFragmentManager().findFragmentByTag("tag_game_loading");
        assertTrue(loading instanceof GameLoadingFragment);
        assertNotNull(loading.getView());
        Fragment prepare = loading.getChildFragmentManager().findFragmentByTag("tag_game_prepare");
        assertTrue(prepare instanceof GamePrepareFragment);
        assertFalse(activity.isFinishing());
    }
}
