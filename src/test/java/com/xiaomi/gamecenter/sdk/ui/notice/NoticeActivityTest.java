package com.xiaomi.gamecenter.sdk.ui.notice;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The notice host registers for the SDK's notice and closes once it is told there is none to show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoticeActivityTest {

    @Test
    public void closesWhenNoNoticeIsShown() {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).create().get();

        assertTrue(activity.isFinishing());
    }
}
