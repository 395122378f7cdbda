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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The game page, as the router opens it once the pre-launch gate is passed: it comes up on the
 * loading page, which runs the prepare step (system config, login) before the queue.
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
}
