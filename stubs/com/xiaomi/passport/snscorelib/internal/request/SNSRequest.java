// Stand-in for the vendor SNS sign-in SDK's requests to the account server (not served). It is a
// sign-in service and is not rebuilt: the server can't be had, so every sign-in fails as
// unreachable (c: anonymous, d: with an SNS access token). RedirectToWebLoginException is the
// account server's answer for a WeChat user that is bound to no account: the bind page to open.
package com.xiaomi.passport.snscorelib.internal.request;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.snscorelib.internal.entity.SNSBindParameter;
import com.xiaomi.passport.snscorelib.internal.entity.SNSLoginParameter;

import java.io.IOException;

public final class SNSRequest {

    private SNSRequest() {
    }

    public static final class RedirectToWebLoginException extends Exception {
        private final SNSBindParameter parameter;

        public RedirectToWebLoginException(SNSBindParameter parameter) {
            super("bind needed");
            this.parameter = parameter;
        }

        public SNSBindParameter getSNSBindParameter() {
            return parameter;
        }
    }

    public static AccountInfo c(SNSLoginParameter parameter) throws IOException {
        throw new IOException("account server not available");
    }

    public static AccountInfo d(SNSLoginParameter parameter) throws IOException {
        throw new IOException("account server not available");
    }
}
