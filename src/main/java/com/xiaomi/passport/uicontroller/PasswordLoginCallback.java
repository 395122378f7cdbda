/*
 * Turns the outcome of a password-login CallbackFuture into calls on a
 * PhoneLoginController.LoginListener. onComplete runs after the future is done, so get() does not
 * block. A result goes to onLoginSuccess. An ExecutionException is sorted by the type of its cause
 * into notification, verification, captcha, password-error or generic-error paths. Several paths
 * cast the listener to LoginListenerImpl, so the listener passed in must be of that type whenever
 * those paths are reached.
 */
package com.xiaomi.passport.uicontroller;

import android.text.TextUtils;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.PasswordLoginParams;
import com.xiaomi.accountsdk.account.data.Step2LoginParams;
import com.xiaomi.accountsdk.account.exception.InvalidCredentialException;
import com.xiaomi.accountsdk.account.exception.NeedCaptchaException;
import com.xiaomi.accountsdk.account.exception.NeedNotificationException;
import com.xiaomi.accountsdk.account.exception.NeedVerificationException;
import com.xiaomi.accountsdk.account.serverpassthrougherror.data.PassThroughErrorInfo;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.accountsdk.utils.LogUtils;

import phonelogin.LoginListenerImpl;

import java.util.concurrent.ExecutionException;

public final class PasswordLoginCallback extends CallbackFuture.Callback2<AccountInfo> {

    public final PhoneLoginController controller;
    public final PhoneLoginController.LoginListener listener;
    /**
     * Only serviceId is read from the request, in the notification and step-2 branches.
     */
    public final PasswordLoginParams params;

    public PasswordLoginCallback(PhoneLoginController controller, final PhoneLoginController.LoginListener listener, PasswordLoginParams request) {
        this.controller = controller;
        this.listener = listener;
        this.params = request;
    }

    @Override
    public final void onComplete(CallbackFuture<AccountInfo> task) {
        try {
            // The future has already completed here, so get either returns the AccountInfo at once
            // or throws the wrapped failure.
            AccountInfo accountInfo = task.get();
            listener.onLoginSuccess(accountInfo);
        } catch (InterruptedException e) {
            LogUtils.logError("PhoneLoginController", "passwordLogin", e);
            e.getMessage();
            ((LoginListenerImpl) listener).showError(PhoneLoginController.ErrorCode.ERROR_UNKNOWN);
        } catch (ExecutionException e) {
            LogUtils.logError("PhoneLoginController", "passwordLogin", e);
            // The server condition arrives as the cause; the checks test the specific login flows
            // before the catch-all branch.
            Throwable cause = e.getCause();
            if (cause instanceof NeedNotificationException) {
                String serviceId = params.serviceId;
                listener.onNeedNotification(((NeedNotificationException) cause).getNotificationUrl());
            } else if (cause instanceof NeedVerificationException) {
                NeedVerificationException ex = (NeedVerificationException) cause;
                // Copies userId, metaLoginData and step1Token from the exception, together with
                // the request's serviceId, into a Step2LoginParams builder before the listener is
                // told that verification is needed.
                Step2LoginParams.Builder builder = new Step2LoginParams.Builder();
                builder.userId = ex.getUserId();
                builder.metaLoginData = ex.getMetaLoginData();
                builder.serviceId = params.serviceId;
                builder.step1Token = ex.getStep1Token();
                new Step2LoginParams(builder, null);
                listener.onNeedVerification();
            } else if (cause instanceof NeedCaptchaException) {
                NeedCaptchaException ex = (NeedCaptchaException) cause;
                listener.onNeedCaptcha(ex.getCaptchaUrl());
            } else if (cause instanceof InvalidCredentialException) {
                InvalidCredentialException ex = (InvalidCredentialException) e.getCause();
                // A wrong credential that carries a captcha URL is routed to the captcha flow; a
                // null or empty URL is reported as ERROR_PASSWORD.
                if (!TextUtils.isEmpty(ex.getCaptchaUrl())) {
                    listener.onNeedCaptcha(ex.getCaptchaUrl());
                } else {
                    e.getMessage();
                    ((LoginListenerImpl) listener).showError(PhoneLoginController.ErrorCode.ERROR_PASSWORD);
                }
            } else if (cause instanceof InvalidResponseException) {
                LogUtils.logError("PhoneLoginController", "invalid response", e);
                // The code is mapped from the cause before branching, so both paths use it: an
                // attached PassThroughErrorInfo goes to onError, and otherwise only the code is
                // shown.
                PhoneLoginController.ErrorCode errorCode = PhoneLoginController.toErrorCode(cause);
                InvalidResponseException ex = (InvalidResponseException) e.getCause();
                PassThroughErrorInfo serverError = ex.getServerError();
                if (serverError != null) {
                    listener.onError(errorCode, serverError);
                } else {
                    e.getMessage();
                    ((LoginListenerImpl) listener).showError(errorCode);
                }
            } else {
                PhoneLoginController.ErrorCode errorCode = PhoneLoginController.toErrorCode(cause);
                // Any other cause is passed to the controller's unknown-error handler and also
                // shown with its mapped code.
                PhoneLoginController.handleUnknownError(controller, cause);
                e.getMessage();
                ((LoginListenerImpl) listener).showError(errorCode);
            }
        }
    }
}
