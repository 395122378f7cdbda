// Stand-in for the vendor SNS sign-in SDK's sign-in by WeChat auth code (not served): the call to the
// account server. It is a sign-in service and is not rebuilt: the server can't be had, so the call
// fails as unreachable and signs nobody in.
package snslogin;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.snscorelib.internal.entity.SNSLoginParameter;

import java.io.IOException;
import java.util.concurrent.Callable;

public class CodeLoginRequest implements Callable<AccountInfo> {
    public final SNSLoginParameter parameter;

    public CodeLoginRequest(SNSLoginParameter parameter) {
        this.parameter = parameter;
    }

    @Override
    public AccountInfo call() throws IOException {
        throw new IOException("account server not available");
    }
}
