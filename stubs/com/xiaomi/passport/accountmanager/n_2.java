// Stand-in for the vendor account SDK's account manager (not served), under the shrunk name n that
// the callers use. It is a sign-in service and is not rebuilt: it signs nobody in on its own. It
// reads the Xiaomi account and its service tokens from the system AccountManager, where only an
// account that the system (or AccountApi.saveAccountInfo) put there can be found, and a missing
// service token is asked of the account server's stand-in by the account's pass token; c() removes it
// from that store and n() announces the removal to the app as the system's account broadcast;
// h() hands a notification address to the app's login-risk page.
package com.xiaomi.passport.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.accountsdk.account.PassportAccounts;
import com.xiaomi.passport.servicetoken.ServiceTokenFuture;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;
import com.xiaomi.passport.servicetoken.data.XmAccountVisibility;

import java.util.concurrent.FutureTask;

public class n_2 {
    private static final String ACCOUNT_TYPE = "com.xiaomi";

    private static n_2 instance;
    private static boolean useSystemAccount = true;

    private final Context context;

    /** The service-token and visibility calls. */
    public final ServiceTokenCalls a_5 = new ServiceTokenCalls();

    private n_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The one manager of the app (of its application context). */
    public static synchronized n_2 q(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new n_2(app);
        }
        return instance;
    }

    /** Chooses the system account (true) or the app's own account store (false). */
    public static synchronized void w(Context context, boolean systemAccount) {
        useSystemAccount = systemAccount;
    }

    /** Whether this device's system knows the Xiaomi account type. */
    public static boolean u(Context context) {
        AuthenticatorDescription[] types = AccountManager.get(context).getAuthenticatorTypes();
        if (types != null) {
            for (AuthenticatorDescription type : types) {
                if (ACCOUNT_TYPE.equals(type.type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The Xiaomi account, or null when there is none. */
    public Account e() {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }

    /**
     * The service token that the account store holds for the account and service; when it holds
     * none, the one that the account server gives for the account's pass token, then kept.
     */
    public ServiceTokenFuture o(final Account account, final String serviceId, Bundle options) {
        ServiceTokenFuture future = new ServiceTokenFuture(() -> {
            if (account == null) {
                return ServiceTokenResult.error(ServiceTokenResult.ErrorCode.ERROR_NO_ACCOUNT, "no account");
            }
            String token = AccountManager.get(context).peekAuthToken(account, serviceId);
            if (TextUtils.isEmpty(token)) {
                token = PassportAccounts.serviceToken(account.name, AccountManager.get(context).getPassword(account));
                AccountManager.get(context).setAuthToken(account, serviceId, token);
            }
            if (TextUtils.isEmpty(token)) {
                return ServiceTokenResult.error(ServiceTokenResult.ErrorCode.ERROR_NO_ACCOUNT,
                        "no service token for " + serviceId);
            }
            return new ServiceTokenResult(token, account.name, null, ServiceTokenResult.ErrorCode.ERROR_NONE, null, null);
        });
        future.run();
        return future;
    }

    /**
     * Removes the Xiaomi account from the account store; the answer's "booleanResult" says whether
     * it was removed. The callback is not used: the answer is read from the future.
     */
    public q_2 c(Object callback) {
        q_2 future = new q_2(() -> {
            Account account = e();
            Bundle result = new Bundle();
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT,
                    account != null && AccountManager.get(context).removeAccountExplicitly(account));
            return result;
        });
        future.run();
        return future;
    }

    /** Announces an account update to the app, as the system does: LOGIN_ACCOUNTS_POST_CHANGED. */
    public void n(Account account, IXiaomiAccountManager.UpdateType type) {
        Intent intent = new Intent("android.accounts.LOGIN_ACCOUNTS_POST_CHANGED");
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_account", account);
        intent.putExtra("extra_update_type", type.value);
        context.sendBroadcast(intent);
    }

    /**
     * The page for an account server's notification (a login risk check). The account SDK's own
     * notification page is not rebuilt: the address goes to the app's login-risk page
     * (/login/LoginRiskActivity, extra riskUrl), which shows it in the account web view.
     */
    public Intent h(String serviceId, String notificationUrl, Bundle options, Object response) {
        if (TextUtils.isEmpty(notificationUrl)) {
            return null;
        }
        return new Intent().setClassName(context, "com.xiaomi.tinygame.login.activity.LoginRiskActivity")
                .putExtra("riskUrl", notificationUrl);
    }

    public final class ServiceTokenCalls {
        /**
         * Refreshes the service token. The system's account authenticator, which would issue a new
         * one, is not here: the token the account store holds is answered again, still valid.
         */
        public ServiceTokenFuture m(Account account, String serviceId, ServiceTokenResult preResult, Bundle options) {
            return o(account, serviceId, options);
        }

        /** Whether the Xiaomi account is visible to this app. */
        public FutureTask<XmAccountVisibility> j(Object callback, Object handler) {
            FutureTask<XmAccountVisibility> future = new FutureTask<>(() -> {
                Account account = e();
                return new XmAccountVisibility(account != null, account);
            });
            future.run();
            return future;
        }
    }
}
