package com.xiaomi.tinygame.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.xiaomi.accountsdk.account.PassportAccounts;
import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.cache.UserAccount;
import com.xiaomi.tinygame.login.R;

import backend.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Screens;

/**
 * Account and password sign-in: the account server holds the accounts; a wrong password is
 * refused with the wrong-password toast and nobody is signed in; the right one signs that
 * account in on the backend (SSO by its account id) and the page closes. A cancelled account is
 * found out by the account-state check. "Forgot password" opens the recovery page, where a new
 * password signs in; a sign-in held for a risk check opens the login-risk page, where the
 * passed check signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {

    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new Server();
        server.start();
        PassportAccounts.addAccount("880001", "13800000001", "first-secret");
        PassportAccounts.addAccount("880002", "13800000002", "second-secret");
        PassportAccounts.addAccount("880003", "13800000003", "third-secret");
        PassportAccounts.addAccount("880004", "13800000004", "fourth-secret");
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.stop();
        Screens.forgetLinkClient();
    }

    /** Mine tab's header, login page (no Xiaomi account on the device), phone login, its switch to account login. */
    private static AccountLoginActivity accountPage() throws Exception {
        LoginActivity entry = LoginActivityTest.loginFromMineHeader();
        assertTrue(Screens.waitFor(entry::isFinishing));
        PhoneLoginActivity phone = Screens.follow(entry);
        phone.findViewById(R.id.iv_phone_login).performClick();
        return Screens.follow(phone);
    }

    private static AccountLoginActivity signIn(String account, String password) throws Exception {
        AccountLoginActivity activity = accountPage();
        ((CheckBox) activity.findViewById(R.id.privacy_checkbox)).setChecked(true);
        ((TextView) activity.findViewById(R.id.et_phone)).setText(account);
        ((TextView) activity.findViewById(R.id.et_pwd)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneSignsIn() throws Exception {
        AccountLoginActivity activity = signIn("880002", "first-secret");

        assertTrue(Screens.waitFor(() -> Screens.lastToast() != null));
        assertEquals(activity.getString(com.xiaomi.account.passportsdk.account_sso.R.string.passport_error_password),
                Screens.lastToast());
        assertEquals(null, AccountCacheManager.INSTANCE.getUserAccount());

        assertFalse(activity.isFinishing());
        ((TextView) activity.findViewById(R.id.et_pwd)).setText("second-secret");
        activity.findViewById(R.id.tv_login).performClick();

        boolean done = Screens.waitFor(activity::isFinishing);
        assertTrue(Screens.lastToast(), done);
        UserAccount account = AccountCacheManager.INSTANCE.getUserAccount();
        assertEquals(5000002L, account.getUuid());
        assertEquals("Player Two", account.getNickName());
    }

    /** An account cancelled on the account host signs in, is told so by the app's own check and signed out. */
    @Test
    public void cancelledAccountIsToldAndSignedOut() throws Exception {
        AccountLoginActivity activity = signIn("880003", "third-secret");
        String signedOut = activity.getString(R.string.login_account_logout);

        assertTrue(Screens.waitFor(activity::isFinishing));
        assertTrue(Screens.toasts().contains(signedOut));
        assertEquals(null, AccountCacheManager.INSTANCE.getUserAccount());
    }

    /** The account server's page ends the sign-in: the account's cookies on its host, then its end address. */
    private static void pageEndsSignIn(android.webkit.WebView page, com.xiaomi.accountsdk.account.data.AccountInfo info) {
        android.webkit.CookieManager.getInstance().setCookie(com.xiaomi.accountsdk.account.b_2.b, "userId=" + info.userId);
        android.webkit.CookieManager.getInstance().setCookie(com.xiaomi.accountsdk.account.b_2.b, "passToken=" + info.passToken);
        org.robolectric.Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                com.xiaomi.passport.widget.PassportHybridView.SIGN_IN_END);
    }

    /**
     * "Forgot password" on the password page opens the recovery page on the account server's
     * forgetPassword page; the new password set there with the code sent to the phone signs the
     * account in.
     */
    @Test
    public void forgotPasswordResetThereSignsIn() throws Exception {
        AccountLoginActivity activity = accountPage();
        activity.findViewById(R.id.tv_forget_pwd).performClick();

        FindPswActivity recovery = Screens.follow(activity);
        assertTrue(activity.isFinishing());
        android.webkit.WebView page = (android.webkit.WebView) recovery.getBinding().frameLayout.getChildAt(0);
        String loaded = org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(com.xiaomi.accountsdk.account.c_2.d + "/forgetPassword?"));

        PassportAccounts.sendCode("13800000004");
        pageEndsSignIn(page, PassportAccounts.resetPassword("880004", PassportAccounts.lastCode("13800000004"), "new-secret"));
        assertTrue(recovery.isFinishing());
        assertTrue(Screens.waitFor(() -> AccountCacheManager.INSTANCE.getUserAccount() != null));
        assertEquals(5000004L, AccountCacheManager.INSTANCE.getUserAccount().getUuid());
    }

    /**
     * A sign-in that the account server holds for a risk check opens the login-risk page on
     * that check; the check passed there with the code sent to the phone signs the account in.
     */
    @Test
    public void riskySignInIsCheckedOnTheRiskPageAndSignsIn() throws Exception {
        PassportAccounts.requireRiskCheck("880001");
        AccountLoginActivity activity = signIn("880001", "first-secret");

        LoginRiskActivity risk = Screens.follow(activity);
        android.webkit.WebView page = (android.webkit.WebView) risk.getBinding().frameLayout.getChildAt(0);
        String loaded = org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(com.xiaomi.accountsdk.account.b_2.b + "/risk?userId=880001"));
        assertEquals(null, AccountCacheManager.INSTANCE.getUserAccount());

        PassportAccounts.sendCode("13800000001");
        pageEndsSignIn(page, PassportAccounts.passRiskCheck("880001", PassportAccounts.lastCode("13800000001")));
        assertTrue(Screens.waitFor(() -> AccountCacheManager.INSTANCE.getUserAccount() != null));
        assertEquals(5000001L, AccountCacheManager.INSTANCE.getUserAccount().getUuid());
    }
}
