// Stand-in for the vendor SNS sign-in SDK's login controller (not served; the decompiled callers name
// it ThreadPools): the pool on which sign-in requests run and the listener that hears how a WeChat
// sign-in at the account server ended (see CodeLoginRequest for the account server's stand-in).
package snslogin;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.snscorelib.internal.entity.SNSBindParameter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public interface Listener {
        void onNeedLoginForBind(SNSBindParameter snsBindParameter);

        void onBindLimit();

        void onNeedNotificationException(String sid, String notificationUrl);

        void onNetWorkErrorException();

        void onRedirectToWebLogin(SNSBindParameter snsBindParameter);

        void onSnsLoginFailed(int code, String message);

        void onSnsLoginSucess(AccountInfo accountInfo);
    }
}
