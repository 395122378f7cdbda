/*
 * Turns a failed SafeAsyncTask into feedback for the user during social login. onError checks the
 * error's type in a fixed order. A notification requirement opens the notification URL, and a
 * redirect to web login opens a web view on the bind URL. A bind limit, an I/O failure or any
 * other error each shows its own toast. The context stored at construction starts the activities
 * and shows the toasts.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.accountsdk.account.exception.NeedNotificationException;
import com.xiaomi.passport.accountmanager.n_2;
import com.xiaomi.passport.jsb.ParcelablePassportJsbMethod;
import com.xiaomi.passport.snscorelib.internal.entity.SNSBindParameter;
import com.xiaomi.passport.snscorelib.internal.request.SNSRequest;
import com.xiaomi.passport.ui.internal.PassportJsbWebViewActivity;
import com.xiaomi.passport.ui.webview.SNSCookieBindULPT;
import com.xiaomi.passport.ui.webview.SNSCookieBindUrlInterceptor;
import com.xiaomi.passport.webview.UrlInterceptor;
import com.xiaomi.passport.webview.UrlLoadPrepareTask;

import java.io.IOException;

import prefs.PrefsSetWriter;

import webview.WebViewArgs;

import userinfo.SafeAsyncTask;

public final class SnsLoginErrorHandler implements SafeAsyncTask.ErrorCallback {
    public final Context context;

    public SnsLoginErrorHandler(Context context) {
        this.context = context;
    }

    @Override // userinfo.SafeAsyncTask.ErrorCallback
    public final void onError(Throwable error) {
        // The checks run in order, so an error matching more than one type is handled by the first
        // branch it matches.
        if (error instanceof NeedNotificationException) {
            String notificationUrl = ((NeedNotificationException) error).getNotificationUrl();
            Intent intent = n_2.q(this.context).h("passportapi", notificationUrl, null, null);
            this.context.startActivity(intent);
        } else if (error instanceof SNSRequest.RedirectToWebLoginException) {
            Context startContext = this.context;
            SNSBindParameter snsBindParameter = ((SNSRequest.RedirectToWebLoginException) error).getSNSBindParameter();
            WebViewArgs.WebViewArgsBuilder webViewArgsBuilder = new WebViewArgs.WebViewArgsBuilder();
            // The web view loads the bind URL from the exception's parameter and shows the page
            // title.
            webViewArgsBuilder.url = snsBindParameter.snsBindUrl;
            webViewArgsBuilder.showPageTitle = true;
            webViewArgsBuilder.title = WebViewArgs.Title.of("none", null);
            // The interceptor gets the bind parameter's hasLocalChannel flag, the prepare task
            // gets its sns_token_ph and weixin openId, and the empty array exposes no bridge
            // methods.
            UrlInterceptor[] urlInterceptors = {new SNSCookieBindUrlInterceptor(snsBindParameter.hasLocalChannel)};
            UrlLoadPrepareTask[] urlLoadPrepareTasks = {new SNSCookieBindULPT(snsBindParameter.sns_token_ph, snsBindParameter.sns_weixin_openId)};
            ParcelablePassportJsbMethod[] jsbMethods = new ParcelablePassportJsbMethod[0];
            webViewArgsBuilder.passportWebOptions = new WebViewArgs.PassportWebOptions(urlInterceptors, urlLoadPrepareTasks, jsbMethods);
            startContext.startActivity(PassportJsbWebViewActivity.l(startContext, new WebViewArgs(webViewArgsBuilder)));
        } else if (error instanceof SNSRequest.BindLimitException) {
            PrefsSetWriter.showToast(this.context, R.string.sns_bind_limit, 0);
        } else if (error instanceof IOException) {
            // IOException and all of its subclasses not caught above produce the network error
            // toast.
            PrefsSetWriter.showToast(this.context, R.string.request_error_network, 0);
        } else {
            // Any other error, including unchecked exceptions, falls back to the unknown-error
            // toast.
            PrefsSetWriter.showToast(this.context, R.string.request_error_unknown, 0);
        }
    }
}
