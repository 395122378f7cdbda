package com.xiaomi.tinygame.mine.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.tinygame.cache.AppCacheManager;
import com.xiaomi.tinygame.mine.view.AccountDeleteConfirmDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Revoking the consent (J60, opened from settings with from = REVOKE_AGREEMENT): after the
 * confirm dialog's count-down, sure withdraws the stored consent and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountDeleteActivityTest {

    @Test
    public void revokeWithdrawsTheConsentAfterTheCountDown() {
        AppCacheManager.updateCtaAgree(true);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AccountDeleteActivity.class)
                .putExtra("from", 2);
        AccountDeleteActivity activity = Robolectric.buildActivity(AccountDeleteActivity.class, intent).setup().get();

        activity.getBinding().deleteAccountButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AccountDeleteConfirmDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AccountDeleteConfirmDialog) {
                dialog = (AccountDeleteConfirmDialog) fragment;
            }
        }
        dialog.getBinding().sureButton.performClick();
        assertTrue(AppCacheManager.getCtaAgree());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        dialog.getBinding().sureButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppCacheManager.getCtaAgree());
        assertTrue(activity.isFinishing());
    }
}
