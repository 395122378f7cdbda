// Stand-in for the vendor SNS sign-in SDK's callback of a WeChat sign-in request (not served): tells
// the listener how the request ended: the account on success, the bind page for a WeChat user bound
// to no account, a network error when the account server was unreachable, otherwise a failure with
// the error's message.
package snslogin;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.snscorelib.internal.request.SNSRequest;
import com.xiaomi.passport.uicontroller.CallbackFuture;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class CodeLoginCallback extends CallbackFuture.Callback2<AccountInfo> {
    public static final int ERROR_UNKNOWN = -1;

    public final ThreadPools controller;
    public final ThreadPools.Listener listener;

    public CodeLoginCallback(ThreadPools controller, ThreadPools.Listener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onComplete(CallbackFuture<AccountInfo> future) {
        try {
            listener.onSnsLoginSucess(future.get());
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof SNSRequest.RedirectToWebLoginException) {
                listener.onRedirectToWebLogin(((SNSRequest.RedirectToWebLoginException) cause).getSNSBindParameter());
            } else if (cause instanceof IOException) {
                listener.onNetWorkErrorException();
            } else {
                listener.onSnsLoginFailed(ERROR_UNKNOWN, String.valueOf(cause));
            }
        } catch (InterruptedException e) {
            listener.onSnsLoginFailed(ERROR_UNKNOWN, e.toString());
        }
    }
}
