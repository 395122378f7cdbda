package com.xiaomi.tinygame.mine.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.xiaomi.tinygame.base.dialog.CommonDialog;
import com.xiaomi.tinygame.cache.AppCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Settings (J58): personalised recommendations are on until turned off; turning the switch off
 * asks first, and only the dialog's close button stores "off".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsActivityTest {

    @Test
    public void personalisationIsTurnedOffOnlyThroughTheDialog() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View slideSwitch = activity.getBinding().personalizedItem.getSlideSwitch();
        assertTrue(AppCacheManager.getPersonalizedStatus());

        long now = SystemClock.uptimeMillis();
        slideSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        CommonDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonDialog) {
                dialog = (CommonDialog) fragment;
            }
        }
        assertTrue(AppCacheManager.getPersonalizedStatus());

        dialog.requireView().findViewById(com.xiaomi.tinygame.base.R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppCacheManager.getPersonalizedStatus());
        assertFalse(((android.widget.CompoundButton) slideSwitch).isChecked());
    }
}
