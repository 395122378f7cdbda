// Stand-in for the vendor account SDK's PhoneLoginController (not served): the callback types the
// app's login callbacks implement, the error codes and the mapping of a failure to a code. It is a
// sign-in service: it sends nothing to an account server and signs nobody in.
package com.xiaomi.passport.uicontroller;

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

    /** The account server's phone calls; the server is not part of this build. */
    public final PhoneAccountApi accountApi = new PhoneAccountApi();

    public PhoneLoginController() {
    }

    public static final class PhoneAccountApi {
        /** No account server: every query fails as unreachable. */
        public RegisterUserInfo queryPhoneInfo(PhoneAccountInfo request) throws IOException {
            throw new IOException("account server not available");
        }

        /** No account server: no verification code is sent. */
        public int sendPhoneTicket(String phone, String countryCode, String captchaCode, String captchaIck) throws IOException {
            throw new IOException("account server not available");
        }

        /** No account server: no account is registered. */
        public AccountInfo register(String phone, String countryCode, String serviceId) throws IOException {
            throw new IOException("account server not available");
        }

        /** No account server: nobody is signed in by phone. */
        public AccountInfo loginByPhone(String phone, String countryCode, String serviceId) throws IOException {
            throw new IOException("account server not available");
        }
    }

    public static ErrorCode toErrorCode(Throwable cause) {
        if (cause instanceof IOException) {
            return ErrorCode.ERROR_NETWORK;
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
