package app.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.PasswordLoginParams;
import com.xiaomi.accountsdk.account.data.RegisterUserInfo;
import com.xiaomi.accountsdk.account.exception.NeedNotificationException;
import com.xiaomi.passport.uicontroller.CallbackFuture;
import com.xiaomi.passport.uicontroller.PasswordLoginTask;
import com.xiaomi.passport.uicontroller.PhoneLoginController;
import com.xiaomi.passport.uicontroller.PhoneQueryTask;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import account.data.PhoneAccountInfo;
import sms.SmsCodeCallback;

/**
 * The app's entry to the account service calls. Each request runs on a background thread and its
 * outcome reaches the callback on the main thread; the returned future cancels it.
 */
public final class AccountApi {
    private static final String TAG = "AccountApi";
    private static final String ACCOUNT_TYPE = "com.xiaomi";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final PhoneLoginController CONTROLLER = new PhoneLoginController();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<Object> PENDING = Collections.synchronizedSet(new HashSet<>());

    private AccountApi() {
    }

    /**
     * The message shown for a failed account request.
     */
    public static String getErrorMessage(Context context, PhoneLoginController.ErrorCode errorCode) {
        if (errorCode == PhoneLoginController.ErrorCode.ERROR_NETWORK) {
            return context.getString(R.string.request_error_network);
        }
        if (errorCode == PhoneLoginController.ErrorCode.ERROR_SERVER) {
            return context.getString(R.string.passport_unknow_host_network_error);
        }
        if (errorCode == PhoneLoginController.ErrorCode.ERROR_AUTH_FAIL) {
            return context.getString(R.string.passport_error_ticket_invalid);
        }
        if (errorCode == PhoneLoginController.ErrorCode.ERROR_PASSWORD) {
            return context.getString(R.string.passport_error_password);
        }
        return context.getString(R.string.request_error_unknown);
    }

    public static CallbackFuture<AccountInfo> loginByPassword(String user, String password, String deviceId,
            String serviceId, String captchaCode, String captchaIck, final PhoneLoginController.e_2 callback) {
        PasswordLoginParams params = new PasswordLoginParams(user, password, serviceId, captchaCode, captchaIck);
        return start(new PasswordLoginTask(params), new CallbackFuture.Callback2<AccountInfo>() {
            @Override
            public void onComplete(CallbackFuture<AccountInfo> future) {
                try {
                    callback.onLoginSuccess(future.get());
                } catch (ExecutionException e) {
                    if (e.getCause() instanceof NeedNotificationException) {
                        // the account server asks for a page first (a login risk check)
                        callback.onRedirect(((NeedNotificationException) e.getCause()).getNotificationUrl());
                    } else {
                        callback.a(toErrorCode(e), null);
                    }
                } catch (Exception e) {
                    callback.a(toErrorCode(e), null);
                }
            }
        });
    }

    public static CallbackFuture<AccountInfo> register(String serviceId, final String phone, final String countryCode,
            RegisterUserInfo info, final PhoneLoginController.g_2 callback) {
        return start(() -> CONTROLLER.accountApi.register(phone, countryCode, serviceId),
                new CallbackFuture.Callback2<AccountInfo>() {
                    @Override
                    public void onComplete(CallbackFuture<AccountInfo> future) {
                        try {
                            callback.onLoginSuccess(future.get());
                        } catch (Exception e) {
                            callback.c(toErrorCode(e));
                        }
                    }
                });
    }

    public static CallbackFuture<AccountInfo> registerByPhone(String serviceId, final String phone, final String countryCode,
            RegisterUserInfo info, final PhoneLoginController.k_2 callback) {
        return start(() -> CONTROLLER.accountApi.loginByPhone(phone, countryCode, serviceId),
                new CallbackFuture.Callback2<AccountInfo>() {
                    @Override
                    public void onComplete(CallbackFuture<AccountInfo> future) {
                        try {
                            callback.onLoginSuccess(future.get());
                        } catch (Exception e) {
                            callback.d(toErrorCode(e));
                        }
                    }
                });
    }

    /**
     * Checks the ticket (the SMS code sent to the phone number), then asks who stands behind that
     * number.
     */
    public static CallbackFuture<RegisterUserInfo> registerByPhoneTicket(String serviceId, String phone, String countryCode,
            String ticketType, final String ticket, final PhoneLoginController.h_2 callback) {
        final PhoneQueryTask query = new PhoneQueryTask(CONTROLLER, new PhoneAccountInfo(phone));
        return start(() -> {
                    CONTROLLER.accountApi.checkPhoneTicket(phone, ticket);
                    return query.call();
                },
                new CallbackFuture.Callback2<RegisterUserInfo>() {
                    @Override
                    public void onComplete(CallbackFuture<RegisterUserInfo> future) {
                        try {
                            callback.onRegistered(future.get());
                        } catch (Exception e) {
                            callback.a(toErrorCode(e), null);
                        }
                    }
                });
    }

    /** Sends an SMS verification code; the callback hears the length of the code. */
    public static CallbackFuture<Integer> sendPhoneTicket(Context context, String serviceId, final String phone,
            final String countryCode, String activatorToken, final SmsCodeCallback captcha, String hashedSimId,
            final PhoneLoginController.j_2 callback) {
        return start(() -> CONTROLLER.accountApi.sendPhoneTicket(phone, countryCode,
                captcha == null ? null : captcha.captchaCode, captcha == null ? null : captcha.captchaIck),
                new CallbackFuture.Callback2<Integer>() {
                    @Override
                    public void onComplete(CallbackFuture<Integer> future) {
                        try {
                            callback.onStatusCode(future.get());
                        } catch (Exception e) {
                            callback.a(toErrorCode(e), e.getMessage(), null);
                        }
                    }
                });
    }

    /**
     * Keeps a signed-in account in the system account store, with its pass token as the password
     * and its service token under "tinygame". Returns false when the store refuses it.
     */
    public static boolean saveAccountInfo(Context context, AccountInfo info) {
        if (info == null || info.userId == null) {
            return false;
        }
        try {
            AccountManager manager = AccountManager.get(context);
            Account account = new Account(info.userId, ACCOUNT_TYPE);
            if (!manager.addAccountExplicitly(account, info.passToken, null)) {
                manager.setPassword(account, info.passToken);
            }
            manager.setAuthToken(account, "tinygame", info.serviceToken);
            return true;
        } catch (SecurityException e) {
            Log.w(TAG, "account store refused the account", e);
            return false;
        }
    }

    private static PhoneLoginController.ErrorCode toErrorCode(Exception e) {
        Throwable cause = e instanceof ExecutionException && e.getCause() != null ? e.getCause() : e;
        return PhoneLoginController.toErrorCode(cause);
    }

    /**
     * The future holds its callback weakly, so the callback is kept here until the future has run
     * and its delivery, posted before this removal, has reached the main thread.
     */
    @SuppressWarnings("unchecked")
    private static <T> CallbackFuture<T> start(Callable<?> task, CallbackFuture.Callback2<T> callback) {
        final CallbackFuture<T> future = new CallbackFuture<>((Callable<T>) task, callback);
        PENDING.add(callback);
        EXECUTOR.execute(() -> {
            future.run();
            MAIN.post(() -> PENDING.remove(callback));
        });
        return future;
    }
}
