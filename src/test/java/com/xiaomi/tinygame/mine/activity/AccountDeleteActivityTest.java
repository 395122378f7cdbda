package com.xiaomi.tinygame.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.cache.AppCacheManager;
import com.xiaomi.tinygame.cta.utils.CtaUtils;
import com.xiaomi.tinygame.mine.R;
import com.xiaomi.tinygame.mine.view.AccountDeleteConfirmDialog;

import java.time.Duration;

import backend.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Screens;

/**
 * Deleting the account or revoking the consent, opened from settings (mine tab, gear) by a
 * signed-in player: the confirm dialog's
 * texts follow "from", its sure button works after the count-down. Revoking withdraws the stored
 * consent and closes the page; deleting cancels the account on the account host, signs out, and
 * the home clears the consent and schedules the app's exit.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDeleteActivityTest {

    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new Server();
        server.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.stop();
        Screens.forgetLinkClient();
    }

    /** A signed-in player's app from the launcher: mine tab, settings gear, then the settings item. */
    private static AccountDeleteActivity fromSettings(boolean revoke, long uuid) throws Exception {
        SettingsActivity settings = SettingsActivityTest.fromMine(server, uuid);
        (revoke ? settings.getBinding().revokePolicyItem : settings.getBinding().cancelAccountItem).performClick();
        return Screens.follow(settings);
    }

    private static AccountDeleteConfirmDialog confirm(AccountDeleteActivity activity) {
        activity.getBinding().deleteAccountButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AccountDeleteConfirmDialog) {
                return (AccountDeleteConfirmDialog) fragment;
            }
        }
        return null;
    }

    @Test
    public void revokeWithdrawsTheConsentAfterTheCountDown() throws Exception {
        AccountDeleteActivity activity = fromSettings(true, 5000002L);
        AppCacheManager.updateCtaAgree(true);
        assertTrue(CtaUtils.INSTANCE.getCtaAgree());

        AccountDeleteConfirmDialog dialog = confirm(activity);
        assertEquals(activity.getString(R.string.mine_revoke_agreement_title),
                ((TextView) dialog.getBinding().getRoot().findViewById(R.id.cancelTitle)).getText().toString());
        dialog.getBinding().sureButton.performClick();
        assertTrue(AppCacheManager.getCtaAgree());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        dialog.getBinding().sureButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppCacheManager.getCtaAgree());
        assertFalse(CtaUtils.INSTANCE.getCtaAgree());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingCancelsTheAccountAndTheHomeSchedulesTheExit() throws Exception {
        AccountDeleteActivity activity = fromSettings(false, 5000001L);
        AppCacheManager.updateCtaAgree(true);
        AccountDeleteConfirmDialog dialog = confirm(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        dialog.getBinding().sureButton.performClick();

        // the answer is awaited without moving the clock, which would run the home's exit
        for (int i = 0; i < 200 && AppCacheManager.getCtaAgree(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(AppCacheManager.getCtaAgree());
        assertTrue(server.store().user(5000001L).cancelled);
        assertEquals(activity.getString(R.string.mine_cancel_success), Screens.lastToast());
        assertEquals(null, AccountCacheManager.INSTANCE.getUserAccount());
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
    }
}
