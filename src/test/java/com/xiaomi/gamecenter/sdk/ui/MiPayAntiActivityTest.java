package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.utils.ResourceUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The payment refused for anti-addiction: it shows the refusal, the quota used so far when there
 * is one, and its back button closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiPayAntiActivityTest {

    @Test
    public void showsRefusalWithQuotaAndBackCloses() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MiPayAntiActivity.class)
                .putExtra("age", 1)
                .putExtra("errMsg", "refused")
                .putExtra("errMsgExpand", "150 of 200 used")
                .putExtra("usedPercent", 75);
        MiPayAntiActivity activity = Robolectric.buildActivity(MiPayAntiActivity.class, intent).setup().get();

        assertEquals("refused", ((TextView) view(activity, "payment_result_fail_conent")).getText().toString());
        assertEquals(View.VISIBLE, view(activity, "payment_result_fail_quota").getVisibility());
        assertEquals("150 of 200 used", ((TextView) view(activity, "payment_result_fail_quota_msg")).getText().toString());
        assertEquals(75, ((ProgressBar) view(activity, "payment_result_fail_progress_bar")).getProgress());

        view(activity, "payment_result_fail_back").performClick();
        assertTrue(activity.isFinishing());
    }

    private static View view(MiPayAntiActivity activity, String name) {
        return activity.findViewById(ResourceUtils2.getViewId(activity, name));
    }
}
