package com.xiaomi.tinygame.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.tinygame.MainActivity;
import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.hr.fragment.MineFragment;
import com.xiaomi.tinygame.login.R;
import com.xiaomi.tinygame.login.dialog.AccountAuthDialog;

import backend.Server;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import testsupport.Screens;

/**
 * The login entry, opened from the mine tab's header. With no Xiaomi account on the device it hands over to phone login and
 * closes. With one (on a MIUI device), the authorise dialog shows the masked account name; tapping
 * authorise before agreeing only asks for the agreement; after agreeing, the account's service
 * token (refreshed on this first sign-in) signs it in on the backend; removing the system account
 * then signs the app out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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

    /** The app started from the launcher; the mine tab's header (signed out) opens the login page. */
    static LoginActivity loginFromMineHeader() throws Exception {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).checkActivities(true);
        MainActivity home = Screens.startHome();
        MineFragment mine = (MineFragment) Screens.tapTab(home, "tag_mine");
        mine.getBinding().topMineInfoView.performClick();
        return Screens.follow(home);
    }

    @After
    public void notMiui() {
        ShadowSystemProperties.override("ro.miui.ui.version.code", "");
    }

    @Test
    public void withoutSystemAccountThePageClosesForPhoneLogin() throws Exception {
        LoginActivity activity = loginFromMineHeader();
        assertTrue(Screens.waitFor(activity::isFinishing));
        assertEquals(PhoneLoginActivity.class.getName(), Screens.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void authorisingSignsTheSystemAccountIn() throws Exception {
        ShadowSystemProperties.override("ro.miui.ui.version.code", "14");
        Application app = ApplicationProvider.getApplicationContext();
        Account system = new Account("880002", "com.xiaomi");
        shadowOf(AccountManager.get(app)).addAuthenticator("com.xiaomi");
        shadowOf(AccountManager.get(app)).addAccount(system);
        AccountManager.get(app).setAuthToken(system, "tinygame", "st-device-880002");

        LoginActivity activity = loginFromMineHeader();
        AccountAuthDialog[] dialog = new AccountAuthDialog[1];
        assertTrue(Screens.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof AccountAuthDialog && f.getView() != null) {
                    dialog[0] = (AccountAuthDialog) f;
                }
            }
            return dialog[0] != null;
        }));
        assertEquals(activity.getString(R.string.login_system_login, "8**002"), dialog[0].getBinding().loginText.getText().toString());

        dialog[0].getBinding().loginText.performClick();
        String agreeFirst = activity.getString(R.string.login_agreement_toast);
        assertTrue(Screens.waitFor(() -> agreeFirst.equals(Screens.lastToast())));
        assertNull(AccountCacheManager.INSTANCE.getUserAccount());

        ((CheckBox) dialog[0].getBinding().agreementView.findViewById(R.id.privacy_checkbox)).setChecked(true);
        dialog[0].getBinding().loginText.performClick();
        assertTrue(Screens.lastToast(), Screens.waitFor(activity::isFinishing));
        assertEquals(5000002L, AccountCacheManager.INSTANCE.getUserAccount().getUuid());

        // the system account removed, the system's broadcast signs the app out
        AccountManager.get(app).removeAccountExplicitly(system);
        app.sendBroadcast(new android.content.Intent("android.accounts.LOGIN_ACCOUNTS_POST_CHANGED")
                .putExtra("extra_account", system).putExtra("extra_update_type", 1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(AccountCacheManager.INSTANCE.getUserAccount());
    }
}
