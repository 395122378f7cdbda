// Stand-in for the vendor account SDK's PhoneLoginController (not served): the callback types the
// app's login callbacks implement, the error codes and the mapping of a failure to a code. It is a
// sign-in service and is not rebuilt: its phone calls go to the passport stand-in
// (PassportAccounts), which issues and checks SMS codes for the accounts it holds.
package com.xiaomi.passport.uicontroller;

import com.xiaomi.accountsdk.account.PassportAccounts;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.RegisterUserInfo;
import com.xiaomi.accountsdk.account.serverpassthrougherror.data.PassThroughErrorInfo;

import java.io.IOException;

import account.data.PhoneAccountInfo;

public class PhoneLoginController {

    public enum ErrorCode {
        NONE,
        ERROR_UNKNOWN,
        ERROR_NETWORK,
        ERROR_SERVER,
        ERROR_PASSWORD,
        ERROR_AUTH_FAIL
    }

    /** The account server's phone calls, answered by the passport stand-in. */
    public final PhoneAccountApi accountApi = new PhoneAccountApi();

    public PhoneLoginController() {
    }

    public static final class PhoneAccountApi {
        /** Whether the phone has an account. */
        public RegisterUserInfo queryPhoneInfo(PhoneAccountInfo request) throws IOException {
            String userId = PassportAccounts.userOfPhone(request.phone);
            return new RegisterUserInfo(userId == null ? RegisterUserInfo.RegisterStatus.STATUS_NOT_REGISTERED
                    : RegisterUserInfo.RegisterStatus.STATUS_REGISTERED_NOT_RECYCLED, null, userId, null, request.phone);
        }

        /** Checks the SMS code (the ticket) sent to the phone. */
        public void checkPhoneTicket(String phone, String ticket) throws PassportAccounts.InvalidCredentialException {
            PassportAccounts.checkCode(phone, ticket);
        }

        /** Sends an SMS code to the phone; answers its length. */
        public int sendPhoneTicket(String phone, String countryCode, String captchaCode, String captchaIck) throws IOException {
            return PassportAccounts.sendCode(phone);
        }

        /** The stand-in makes no new accounts: a phone without one is refused. */
        public AccountInfo register(String phone, String countryCode, String serviceId) throws IOException,
                PassportAccounts.InvalidCredentialException {
            return PassportAccounts.signInByPhone(phone, serviceId);
        }

        /** Signs in the account of a phone whose code was checked. */
        public AccountInfo loginByPhone(String phone, String countryCode, String serviceId) throws IOException,
                PassportAccounts.InvalidCredentialException {
            return PassportAccounts.signInByPhone(phone, serviceId);
        }
    }

    public static ErrorCode toErrorCode(Throwable cause) {
        if (cause instanceof IOException) {
            return ErrorCode.ERROR_NETWORK;
        }
        if (cause instanceof PassportAccounts.InvalidCredentialException) {
            return ((PassportAccounts.InvalidCredentialException) cause).password ? ErrorCode.ERROR_PASSWORD : ErrorCode.ERROR_AUTH_FAIL;
        }
        return ErrorCode.ERROR_UNKNOWN;
    }

    /** Callback of a request whose server error is passed through. */
    public interface h_2 {
        void a(ErrorCode errorCode, PassThroughErrorInfo errorInfo);

        void onRegistered(RegisterUserInfo info);
    }

    /** Callback of a password or ticket sign-in. */
    public interface e_2 {
        void a(ErrorCode errorCode, PassThroughErrorInfo errorInfo);

        void c();

        void onLoginSuccess(AccountInfo accountInfo);

        void onCaptchaRequired(String captchaUrl);

        void onRedirect(String notificationUrl);

        void onUnreachable();
    }

    /** Callback of a plain request. */
    public interface f_2 {
    }

    /** Callback of a phone ticket request. */
    public interface g_2 {
        void a(ErrorCode errorCode, PassThroughErrorInfo errorInfo);

        void b();

        void c(ErrorCode errorCode);

        void e();

        void onLoginSuccess(AccountInfo accountInfo);
    }

    /** Callback of a verification code request. */
    public interface j_2 {
        void a(ErrorCode errorCode, String errorDescription, PassThroughErrorInfo errorInfo);

        void onStatusCode(int codeLength);

        void onCaptchaRequired(String captchaUrl);
    }

    /** Callback of a phone number query. */
    public interface k_2 {
        void a(ErrorCode errorCode, PassThroughErrorInfo errorInfo);

        void b();

        void d(ErrorCode errorCode);

        void e();

        void f();

        void onLoginSuccess(AccountInfo accountInfo);

        void onRedirect(String message, String notificationUrl);
    }
}
