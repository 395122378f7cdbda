package com.cloud.mobilecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Starting a cloud game by id: without key_game_id no game is launched and the page closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameTransferActivityTest {

    @Test
    public void withoutGameIdTheLaunchFailsAndThePageCloses() {
        // Debug mode makes ARouter scan for its route tables instead of reading the app version.
        ARouter.openDebug();
        ARouter.init(ApplicationProvider.getApplicationContext());

        GameTransferActivity activity = Robolectric.buildActivity(GameTransferActivity.class).create().get();

        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("获取游戏信息有误，启动游戏失败!", message.getText().toString());
    }
}
