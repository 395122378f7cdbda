/*
 * Coordinates account sign-in for the app. Registration requests are started through AccountApi,
 * and their pending CallbackFuture objects are kept in static fields so that a new request or a
 * finished callback can cancel them all. The signed-in system account and its service token are
 * fetched on a background thread and delivered through callbacks. The nested handler classes turn
 * SDK callbacks into LoginListener or CaptchaSendListener calls, posting them to the UI thread and
 * then calling cancelRequests; when a captcha is needed, they show a dialog over the top activity.
 * loginMode is shared state, written under the class lock in getAccountManager and read by
 * AccountChangedReceiver.
 */
package com.xiaomi.tinygame.login.utils;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.miui.webkit_api.ValueCallback;
import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.RegisterUserInfo;
import com.xiaomi.passport.accountmanager.n_2;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;
import com.xiaomi.passport.servicetoken.data.XmAccountVisibility;
import com.xiaomi.passport.ui.page.BaseLoginFragment;
import com.xiaomi.passport.ui.view.EditTextGroupView;
import com.xiaomi.passport.uicontroller.CallbackFuture;
import com.xiaomi.tinygame.base.utils.CommExtensionsKt;
import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.net.entities.TinyAccountInfo;

import java.util.concurrent.TimeUnit;

import app.ui.AccountApi;
import app.login.callback.CodeErrorCallback;
import app.login.callback.LoginErrorCallback;
import login.ui.PassportDialog;
import app.log.TinyGameLog;
import util.ExecutorStringUtil;

public final class LoginManager {
    /**
     * loginMode starts at 0, which matches neither constant, so the first getAccountManager call
     * always calls n_2.w.
     */
    private static final int LOGIN_MODE_NORMAL = 1;
    private static final int LOGIN_MODE_REAL_TIME = 2;

    /** Broadcast before the system's signed-in accounts change (MainActivity hears the one after). */
    public static final String LOGIN_ACCOUNTS_PRE_CHANGED = "android.accounts.LOGIN_ACCOUNTS_PRE_CHANGED";

    public static AccountChangedReceiver accountChangedReceiver;

    /**
     * It is volatile so that AccountChangedReceiver reads the latest value without taking the
     * class lock that guards writes.
     */
    public static volatile int loginMode;

    /**
     * Each of these five futures is cancelled and reset to null by cancelRequests, so at most the
     * most recently started request stays pending.
     */
    public static CallbackFuture<AccountInfo> accountRequest;
    public static CallbackFuture<Integer> captchaRequest;
    public static CallbackFuture<RegisterUserInfo> registerRequest;
    public static CallbackFuture<AccountInfo> loginRequest;
    public static CallbackFuture<AccountInfo> smsLoginRequest;

    /**
     * Pending requests are cancelled first. The new future is kept in loginRequest, and its result
     * goes to AccountLoginCallback.
     */
    public static void register(String phone, RegisterUserInfo info, LoginListener listener) {
        cancelRequests();
        Application application = Utils.getApp();
        loginRequest = AccountApi.register(
                "tinygame", phone, getAuthKey(), info,
                new AccountLoginCallback(application, listener));
    }

    /**
     * This works like register, but keeps the future in smsLoginRequest and hands results to
     * LoginResultCallback.
     */
    public static void registerByPhone(String phone, RegisterUserInfo info, LoginListener listener) {
        cancelRequests();
        Application application = Utils.getApp();
        smsLoginRequest = AccountApi.registerByPhone(
                "tinygame", phone, getAuthKey(), info,
                new LoginResultCallback(application, listener));
    }

    /**
     * The callback runs only for non-null info with a non-empty service token. Otherwise the
     * method returns without calling it at all, so callers get no signal in those cases.
     */
    public static void deliverTinyAccountInfo(AccountInfo accountInfo, ValueCallback<TinyAccountInfo> valueCallback) {
        if (accountInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(accountInfo.serviceToken)) {
            return;
        }

        if (valueCallback != null) {
            valueCallback.onReceiveValue(new TinyAccountInfo(
                    accountInfo.userId, accountInfo.serviceToken));
        }
    }

    /**
     * Each call builds the key by passing the literal through ExecutorStringUtil.wrap and then
     * unwrap.
     */
    public static String getAuthKey() {
        return ExecutorStringUtil.unwrap(ExecutorStringUtil.wrap("86"));
    }

    /**
     * The lock makes the mode check, the n_2.w call and the mode update happen together, so
     * concurrent callers asking for the same mode trigger w once. For example, from 0 a call with
     * true runs w(app, true) and stores 1, and later true calls skip it. A false call then runs
     * w(app, false) and stores 2.
     */
    public static n_2 getAccountManager(boolean realTime) {
        if (realTime) {
            synchronized (LoginManager.class) {
                if (loginMode != LOGIN_MODE_NORMAL) {
                    n_2.w(Utils.getApp(), true);
                    loginMode = LOGIN_MODE_NORMAL;
                }
            }
        } else {
            synchronized (LoginManager.class) {
                if (loginMode != LOGIN_MODE_REAL_TIME) {
                    n_2.w(Utils.getApp(), false);
                    loginMode = LOGIN_MODE_REAL_TIME;
                }
            }
        }
        return n_2.q(Utils.getApp());
    }

    /**
     * fetchTinyAccountInfo(null) runs on the CPU pool, and ThreadUtils delivers onSuccess on the
     * main thread. A null result is passed on as null. If the task throws, onSuccess is not
     * reached and the callback is not called.
     */
    public static void fetchTinyAccountAsync(ValueCallback<TinyAccountInfo> callback) {
        ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask() {
            @Override
            public Object doInBackground() throws Throwable {
                return LoginManager.fetchTinyAccountInfo(null);
            }

            @Override
            public void onSuccess(Object result) {
                TinyAccountInfo info = (TinyAccountInfo) result;
                if (callback != null) {
                    callback.onReceiveValue(info);
                }
            }
        });
    }

    /**
     * A null target falls back to the account from getAccountManager(true).e(). The result is null
     * when no account is found, when the token result is null, or when that result has neither a
     * token nor an intent.
     */
    public static TinyAccountInfo fetchTinyAccountInfo(Account targetAcc) {
        Account acc = targetAcc;
        if (acc == null) {
            acc = getAccountManager(true).e();
        }

        if (acc != null) {
            // Force a token refresh when the last request is more than 2 days old
            ServiceTokenResult result;

            AccountCacheManager accountCacheManager = AccountCacheManager.INSTANCE;
            long tokenInvalidateTime = accountCacheManager.getTokenInvalidateTime();
            // The limit is 2 × 24 hours = 172,800,000 ms. For example, a timestamp 49 hours old
            // gives 176,400,000 ms, so the first result is passed into a_5.m to produce the
            // returned one. The timestamp is rewritten after every fetch, whatever the outcome, so
            // a fetch within 48 hours of the last one takes the single-call path.
            boolean expired = System.currentTimeMillis() - tokenInvalidateTime > TimeUnit.HOURS.toMillis(2 * 24);
            if (expired) {
                ServiceTokenResult preResult =
                        n_2.q(Utils.getApp())
                                .o(acc, "tinygame", null).f(null, null);
                result = n_2.q(Utils.getApp()).a_5
                        .m(acc, "tinygame", preResult, null).f(null, null);
            } else {
                result = n_2.q(Utils.getApp()).
                        o(acc, "tinygame", null).f(null, null);
            }

            // Update token invalidate time
            accountCacheManager.setTokenInvalidateTime(System.currentTimeMillis());

            //token刷新结果
            if (result != null) {
                // A non-empty token takes precedence. The intent is considered only when the token
                // is empty.
                if (!TextUtils.isEmpty(result.serviceToken)) {
                    return new TinyAccountInfo(result.userId, result.serviceToken);
                } else if (result.intent != null) {
                    // The intent is carried with an empty user id and token.
                    return new TinyAccountInfo("", "", result.intent);
                } else {
                    // The error code, message and stack are only logged, and control falls through
                    // to return null.
                    TinyGameLog.debug("LoginManager",
                            new StringBuilder("get service token error,code:").append(result.errorCode)
                                    .append(",msg:").append(result.errorMessage).append(",stack:")
                                    .append(result.errorStackTrace).toString());
                }
            }
        }
        return null;
    }

    /**
     * This follows the same pattern as fetchTinyAccountAsync: getSyncAccount runs on the CPU pool
     * and the account, possibly null, reaches the callback through onSuccess.
     */
    public static void getXiaomiAccount(XiaomiAccountCallback callback) {
        ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask() {
            @Override
            public Object doInBackground() throws Throwable {
                return LoginManager.getSyncAccount();
            }

            @Override
            public void onSuccess(Object result) {
                Account account = (Account) result;
                if (callback != null) {
                    callback.onAccount(account);
                }
            }
        });
    }

    /**
     * Returns null, after a debug log, when n_2.u is false. Otherwise the account is returned only
     * if the visibility result and its account are both non-null, and it is taken from e(), not
     * from visibility.account. Any Throwable, including one from get(), is logged and yields null.
     */
    public static Account getSyncAccount() {
        try {
            if (!n_2.u(Utils.getApp())) {
                TinyGameLog.debug("LoginManager", "get account sync, not support xiaomi account. ");
            } else {
                XmAccountVisibility visibility =
                        getAccountManager(true).a_5.j(null, null).get();
                if (visibility != null && visibility.account != null) {
                    return getAccountManager(true).e();
                }
            }
        } catch (Throwable t) {
            TinyGameLog.debugWithThrowable("LoginManager", "get account sync error.", t);
        }
        return null;
    }

    /**
     * The captcha URL is prefixed with com.xiaomi.accountsdk.account.b_2.b before it is given to
     * the captcha view. The OK button passes the typed text and captcha value to listener through
     * CaptchaConfirmClickListener.
     */
    public static void showCaptchaDialog(Context context, String captchaUrl, BaseLoginFragment.d_2 listener) {
        View captchaView = View.inflate(context, R.layout.passport_layout_dialog_captcha_input, null);
        EditTextGroupView captchaEd = captchaView.findViewById(R.id.captcha);
        captchaUrl = com.xiaomi.accountsdk.account.b_2.b + captchaUrl;
        captchaEd.setupCaptcha(captchaUrl);
        PassportDialog dialog = new PassportDialog(context);
        dialog.titleText = context.getString(R.string.passport_dialog_captcha_title);
        dialog.customView = captchaView;
        dialog.setPositiveButton(context.getString(android.R.string.ok), new CaptchaConfirmClickListener(listener, captchaEd));
        dialog.show();
    }

    /**
     * Each future is cancelled with interruption allowed and then set to null, so repeated calls
     * do nothing. Every handler callback below ends by calling this method.
     */
    public static void cancelRequests() {
        if (accountRequest != null) {
            accountRequest.cancel(true);
            accountRequest = null;
        }

        if (captchaRequest != null) {
            captchaRequest.cancel(true);
            captchaRequest = null;
        }

        if (registerRequest != null) {
            registerRequest.cancel(true);
            registerRequest = null;
        }

        if (loginRequest != null) {
            loginRequest.cancel(true);
            loginRequest = null;
        }

        if (smsLoginRequest != null) {
            smsLoginRequest.cancel(true);
            smsLoginRequest = null;
        }
    }

    /**
     * Nothing happens when context or identity is null, or when no intent comes back for the
     * identity.
     */
    public static void startPassportActivity(Context context, String identity) {
        if (context != null && identity != null) {
            Intent intent = n_2.q(context).h("passportapi", identity, null, null);
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    public interface XiaomiAccountCallback {
        void onAccount(Account account);
    }

    /**
     * Only update type 1 acts. It logs out when loginMode is LOGIN_MODE_NORMAL, n_2.u is true and
     * a cached user account exists. A missing extra reads as -1 and, like any other value or a
     * null intent, changes nothing.
     */
    public static class AccountChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            int updateType = intent.getIntExtra("extra_update_type", -1);
            switch (updateType) {
                case 1:
                    boolean isNormalMode = LoginManager.loginMode == LoginManager.LOGIN_MODE_NORMAL;
                    if (isNormalMode && n_2.u(Utils.getApp())
                            && AccountCacheManager.INSTANCE.getUserAccount() != null) {
                        CommExtensionsKt.logout();
                    }
                default:
                    break;
            }
        }
    }

    public interface LoginListener {
        void onLoginLoading();

        void onLoginSuccess(AccountInfo info);

        void onLoginFailed(String message);

        void onNeedCaptchaCode();
    }

    public interface CaptchaSendListener {
        void onSending();

        void onSendFailed(String message);

        void onSendSuccess(int codeLength);

        void onNeedCaptchaCode();
    }

    public static final class CaptchaSendHandler extends CodeErrorCallback {
        public final String phone;
        public final String captchaSceneId;
        public final CaptchaSendListener captchaListener;

        public CaptchaSendHandler(String phone, String captchaSceneId, CaptchaSendListener captchaListener) {
            super(Utils.getApp());
            this.phone = phone;
            this.captchaSceneId = captchaSceneId;
            this.captchaListener = captchaListener;
        }

        /**
         * Without a top activity, the failure is reported on the UI thread and no dialog is shown.
         * Otherwise listeners are notified on the UI thread, and the dialog is then shown from the
         * current thread.
         */
        @Override
        public void onCaptchaRequired(String identity) {
            Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            if (activity == null) {
                ThreadUtils.runOnUiThread(new SendFailedNotifier(this));
                return;
            }

            ThreadUtils.runOnUiThread(new SendCaptchaNotifier(this));

            showCaptchaDialog(activity, identity, new SendCodeListener(this));
        }

        /**
         * The sent code's length goes to onSendSuccess, and the stored futures are then cancelled
         * and cleared.
         */
        @Override
        public void onStatusCode(int codeLength) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (captchaListener != null) {
                        captchaListener.onSendSuccess(codeLength);
                    }
                    LoginManager.cancelRequests();
                }
            });
        }

        /**
         * A message from the SDK is reported as a send failure on the UI thread, followed by
         * cancelRequests.
         */
        @Override
        public void showMessage(String message) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (captchaListener != null) {
                        captchaListener.onSendFailed(message);
                    }
                    LoginManager.cancelRequests();
                }
            });
        }
    }

    public static final class LoginHandler extends LoginErrorCallback {
        public final String account;
        public final String captchaSceneId;
        public final LoginListener loginListener;

        public LoginHandler(String account, String captchaSceneId, LoginListener loginListener) {
            super(Utils.getApp());
            this.account = account;
            this.captchaSceneId = captchaSceneId;
            this.loginListener = loginListener;
        }

        @Override
        public void onUnreachable() {
        }

        /**
         * As in CaptchaSendHandler, a missing top activity means failure. Otherwise a captcha
         * dialog is shown whose confirm action goes to PasswordLoginListener together with that
         * activity.
         */
        @Override
        public void onCaptchaRequired(String identity) {
            Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            if (activity == null) {
                ThreadUtils.runOnUiThread(new LoginFailedNotifier(this));
                return;
            }

            ThreadUtils.runOnUiThread(new CaptchaNeededNotifier(this));

            showCaptchaDialog(activity, identity,
                    new PasswordLoginListener(this, activity));
        }

        /**
         * The path is passed to startPassportActivity as the identity. Requests are cancelled even
         * when no activity exists to open it.
         */
        @Override
        public void onRedirect(String path) {
            Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            if (activity != null) {
                startPassportActivity(activity, path);
            }
            cancelRequests();
        }

        /**
         * The account info is saved on the calling thread before success is posted to the UI
         * thread. Saving is skipped when the inherited context is null.
         */
        @Override
        public void onLoginSuccess(AccountInfo accountInfo) {
            Context context = this.context;
            if (context != null) {
                AccountApi.saveAccountInfo(context, accountInfo);
            }

            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loginListener != null) {
                        loginListener.onLoginSuccess(accountInfo);
                    }
                    cancelRequests();
                }
            });
        }

        /**
         * Any message is reported through onLoginFailed, and pending requests are then cancelled.
         */
        @Override
        public void showMessage(String message) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loginListener != null) {
                        loginListener.onLoginFailed(message);
                    }
                    cancelRequests();
                }
            });
        }
    }
}
