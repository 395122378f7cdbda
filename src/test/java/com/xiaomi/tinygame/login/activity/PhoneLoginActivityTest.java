package com.xiaomi.tinygame.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.xiaomi.accountsdk.account.PassportAccounts;
import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.login.R;
import com.xiaomi.tinygame.login.view.VerificationCodeView;
import com.xiaomi.tinygame.login.wxapi.WXEntryActivity;

import androidx.test.core.app.ApplicationProvider;

import backend.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Screens;

/**
 * Phone and SMS code sign-in, reached from the mine tab's header on a device without a
 * Xiaomi account: the code sent to the phone is asked for; a wrong code is
 * refused through the page's toast, the code of the SMS signs that phone's account in. WeChat sign-in
 * from the same page: WeChat, another app, answers the app's auth request with a code.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    private static final String PHONE = "13800000001";
    private static final ComponentName WECHAT = new ComponentName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXEntryActivity");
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

    /** The phone login page, reached from the mine tab's header, its agreement ticked. */
    private static PhoneLoginActivity phonePage() throws Exception {
        LoginActivity entry = LoginActivityTest.loginFromMineHeader();
        assertTrue(Screens.waitFor(entry::isFinishing));
        PhoneLoginActivity activity = Screens.follow(entry);
        ((CheckBox) activity.findViewById(R.id.privacy_checkbox)).setChecked(true);
        return activity;
    }

    /**
     * WeChat's answer to the auth request that the page handed it: WeChat starts the app's
     * wxapi entry with the code it issued for its user and the request's state.
     */
    private static WXEntryActivity weChatAnswers(PhoneLoginActivity page, String openId) throws Exception {
        page.getBinding().ivWxLogin.performClick();
        Intent asked = Screens.nextStarted(page);
        assertEquals(WECHAT, asked.getComponent());
        Intent answer = new Intent().setClassName(page, page.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtra("_wxapi_command_type", 1).putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_baseresp_openId", openId)
                .putExtra("_wxapi_sendauth_resp_token", PassportAccounts.grantWeChat(openId))
                .putExtra("_wxapi_sendauth_resp_state", asked.getStringExtra("_wxapi_sendauth_req_state"));
        return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    }

    /**
     * A WeChat user bound to no account gets the bind page, a used code is refused, and a user
     * bound to an account signs that account in.
     */
    @Test
    public void weChatOpensTheBindPageOrSignsInTheBoundAccount() throws Exception {
        PassportAccounts.addWeChatUser("wx-open-2", "880002");
        PassportAccounts.addWeChatUser("wx-open-9", null);
        shadowOf(ApplicationProvider.<Application>getApplicationContext().getPackageManager()).addActivityIfNotPresent(WECHAT);
        PhoneLoginActivity page = phonePage();

        WXEntryActivity unbound = weChatAnswers(page, "wx-open-9");
        WxBindActivity bind = Screens.follow(unbound);
        android.webkit.WebView web = (android.webkit.WebView) bind.getBinding().frameLayout.getChildAt(0);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(com.xiaomi.accountsdk.account.b_2.b + "/sns/bind?openId=wx-open-9&"));
        // a Secure cookie, which the account host's https pages get
        assertTrue(android.webkit.CookieManager.getInstance().getCookie(com.xiaomi.accountsdk.utils.r_2.a.replace("http:", "https:"))
                .contains("sns_weixin_openId=wx-open-9"));
        assertNull(AccountCacheManager.INSTANCE.getUserAccount());

        // the same answer again: its code was used, the sign-in fails through the page's toast
        WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class, unbound.getIntent()).setup().get();
        String failed = page.getString(R.string.login_err_wx_login_fail);
        assertTrue(Screens.waitFor(() -> failed.equals(Screens.lastToast()) && again.isFinishing()));

        WXEntryActivity bound = weChatAnswers(page, "wx-open-2");
        assertTrue(Screens.lastToast(), Screens.waitFor(bound::isFinishing));
        assertEquals(5000002L, AccountCacheManager.INSTANCE.getUserAccount().getUuid());
    }

    @Test
    public void wrongCodeIsRefusedAndTheSmsCodeSignsIn() throws Exception {
        PhoneLoginActivity activity = phonePage();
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
