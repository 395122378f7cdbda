// Stand-in for the vendor account SDK's XMPassport (not served): the passport server calls. It is a
// sign-in service and is not rebuilt: no call here signs anyone in.
package com.xiaomi.accountsdk.account;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.PasswordLoginParams;

import java.io.IOException;

public class XMPassport {

    /** The passport client's user-agent mark. */
    public static final String stringValue = "PassportSDK";

    /** The passport server is not part of this build: every sign-in fails as unreachable. */
    public static AccountInfo loginByPassword(PasswordLoginParams params) throws IOException {
        throw new IOException("passport server not available");
    }
}
