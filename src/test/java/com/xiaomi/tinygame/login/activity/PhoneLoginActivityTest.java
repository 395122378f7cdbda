package com.xiaomi.tinygame.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.CheckBox;

import com.xiaomi.accountsdk.account.PassportAccounts;
import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.login.R;
import com.xiaomi.tinygame.login.view.VerificationCodeView;

import backend.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Screens;

/**
 * Phone and SMS code sign-in (J48), reached from the mine tab's header on a device without a
 * Xiaomi account: the code sent to the phone is asked for; a wrong code is
 * refused through the page's toast, the code of the SMS signs that phone's account in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    private static final String PHONE = "13800000001";
    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new Server();
        server.start();
        PassportAccounts.addAccount("880001", PHONE, "first-secret");
        PassportAccounts.addAccount("880002", "13800000002", "second-secret");
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.stop();
        Screens.forgetLinkClient();
    }


    private static void type(VerificationCodeView view, int from, String digits) {
        for (int i = 0; i < digits.length(); i++) {
            view.wordViews.get(from + i).getEditText().setText(String.valueOf(digits.charAt(i)));
        }
    }

    @Test
    public void wrongCodeIsRefusedAndTheSmsCodeSignsIn() throws Exception {
        LoginActivity entry = LoginActivityTest.loginFromMineHeader();
        assertTrue(Screens.waitFor(entry::isFinishing));
        PhoneLoginActivity activity = Screens.follow(entry);
        ((CheckBox) activity.findViewById(R.id.privacy_checkbox)).setChecked(true);
        activity.getBinding().etPhone.setText(PHONE);
        activity.getBinding().tvLogin.performClick();
        assertTrue(Screens.waitFor(() -> PassportAccounts.lastCode(PHONE) != null
                && activity.getBinding().verificationCodeView.wordViews.size() == PassportAccounts.CODE_LENGTH));
        String code = PassportAccounts.lastCode(PHONE);

        String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        VerificationCodeView boxes = activity.getBinding().verificationCodeView;
        type(boxes, 0, wrong);
        String invalid = activity.getString(com.xiaomi.account.passportsdk.account_sso.R.string.passport_error_ticket_invalid);
        assertTrue(Screens.waitFor(() -> invalid.equals(Screens.lastToast())));
        assertNull(AccountCacheManager.INSTANCE.getUserAccount());

        // backspace clears the last digit; the right one is typed
        android.widget.EditText last = boxes.wordViews.get(5).getEditText();
        last.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        last.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        type(boxes, 5, code.substring(5));
        assertTrue(Screens.lastToast(), Screens.waitFor(activity::isFinishing));
        assertEquals(5000001L, AccountCacheManager.INSTANCE.getUserAccount().getUuid());
    }
}
