// Stand-in for the vendor SNS sign-in SDK's sign-in by WeChat auth code (not served): the call to the
// account server, which is not rebuilt: PassportAccounts stands in for it and signs in the account
// bound to the WeChat user of the code.
package snslogin;

import com.xiaomi.accountsdk.account.PassportAccounts;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.snscorelib.internal.entity.SNSLoginParameter;

import java.util.concurrent.Callable;

public class CodeLoginRequest implements Callable<AccountInfo> {
    public final SNSLoginParameter parameter;

    public CodeLoginRequest(SNSLoginParameter parameter) {
        this.parameter = parameter;
    }

    @Override
    public AccountInfo call() throws Exception {
        return PassportAccounts.signInByWeChat(parameter.code);
    }
}
