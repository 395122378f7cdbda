// Stand-in for the vendor account SDK's XMPassport (not served): the passport server calls. It is a
// sign-in service and is not rebuilt: the password is checked against the accounts that the
// passport stand-in (PassportAccounts) holds.
package com.xiaomi.accountsdk.account;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.PasswordLoginParams;
import com.xiaomi.accountsdk.account.exception.InvalidCredentialException;
import com.xiaomi.accountsdk.account.exception.NeedNotificationException;

import java.io.IOException;

public class XMPassport {

    /** The passport client's user-agent mark. */
    public static final String stringValue = "PassportSDK";

    /**
     * Signs in with a user id (or phone) and password; a wrong one is refused, a risky one sent to its page.
     * The stand-in asks for no captcha, so it reads none of the params' captcha values.
     */
    public static AccountInfo loginByPassword(PasswordLoginParams params) throws IOException,
            InvalidCredentialException, NeedNotificationException {
        return PassportAccounts.signInByPassword(params.userId, params.password);
    }
}
