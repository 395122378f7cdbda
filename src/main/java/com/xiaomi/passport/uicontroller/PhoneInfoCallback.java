/*
 * Delivers the result of a phone-info query CallbackFuture to a
 * PhoneLoginController.RegisterListener. Every path except the server pass-through error casts
 * that listener to RegisterListenerImpl. A successful RegisterUserInfo goes to onRegistered
 * whatever its status. Failures are unwrapped from the ExecutionException and become a localized
 * message, an onError call or a generic error code.
 */
package com.xiaomi.passport.uicontroller;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.accountsdk.account.data.RegisterUserInfo;
import com.xiaomi.accountsdk.account.exception.InvalidPhoneNumException;
import com.xiaomi.accountsdk.account.exception.InvalidVerifyCodeException;
import com.xiaomi.accountsdk.account.serverpassthrougherror.data.PassThroughErrorInfo;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.accountsdk.utils.LogUtils;

import phonelogin.RegisterListenerImpl;

import java.util.concurrent.ExecutionException;

public final class PhoneInfoCallback extends CallbackFuture.Callback2<RegisterUserInfo> {

    public final PhoneLoginController.RegisterListener callback;

    public PhoneInfoCallback(PhoneLoginController.RegisterListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(CallbackFuture<RegisterUserInfo> task) {
        try {
            RegisterUserInfo registerUserInfo = task.get();
            // All three status branches make the same call, so every registration status,
            // including any not listed, reaches onRegistered with the full info.
            if (registerUserInfo.status == RegisterUserInfo.RegisterStatus.STATUS_NOT_REGISTERED) {
                ((RegisterListenerImpl) callback).onRegistered(registerUserInfo);
            } else if (registerUserInfo.status == RegisterUserInfo.RegisterStatus.STATUS_REGISTERED_NOT_RECYCLED) {
                ((RegisterListenerImpl) callback).onRegistered(registerUserInfo);
            } else {
                ((RegisterListenerImpl) callback).onRegistered(registerUserInfo);
            }
        } catch (InterruptedException e) {
            LogUtils.logError("PhoneLoginController", "query user phone info", e);
            e.getMessage();
            ((RegisterListenerImpl) callback).showError(PhoneLoginController.ErrorCode.ERROR_UNKNOWN);
        } catch (ExecutionException e) {
            LogUtils.logError("PhoneLoginController", "query user phone info", e);
            Throwable cause = e.getCause();
            // Invalid verify codes and invalid phone numbers are shown as fixed string resources,
            // read through the listener's context, instead of being mapped to an ErrorCode.
            if (cause instanceof InvalidVerifyCodeException) {
                RegisterListenerImpl listener = (RegisterListenerImpl) callback;
                listener.showMessage(listener.context.getString(R.string.passport_error_ticket_invalid));
            } else if (cause instanceof InvalidPhoneNumException) {
                RegisterListenerImpl listener = (RegisterListenerImpl) callback;
                listener.showMessage(listener.context.getString(R.string.passport_error_phone));
            } else if (cause instanceof InvalidResponseException) {
                // When the server attached a PassThroughErrorInfo, it goes to onError with the
                // mapped code; without one, only the code is shown.
                PhoneLoginController.ErrorCode errorCode = PhoneLoginController.toErrorCode(cause);
                InvalidResponseException ex = (InvalidResponseException) cause;
                PassThroughErrorInfo serverError = ex.getServerError();
                if (serverError != null) {
                    callback.onError(errorCode, serverError);
                } else {
                    e.getMessage();
                    ((RegisterListenerImpl) callback).showError(errorCode);
                }
            } else {
                // Every other cause is shown by its mapped code; unlike the password-login
                // callback, no unknown-error handler is called here.
                PhoneLoginController.ErrorCode errorCode = PhoneLoginController.toErrorCode(cause);
                e.getMessage();
                ((RegisterListenerImpl) callback).showError(errorCode);
            }
        }
    }
}
