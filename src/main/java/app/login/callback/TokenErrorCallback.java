/*
 * Handles token and restriction errors for PhoneLoginController.g_2, reporting each one through
 * the subclass's showMessage. The url given at construction is kept only so that e() can open the
 * login flow again after an invalid token.
 */
package app.login.callback;

import android.app.Activity;
import android.content.Context;

import account.error.AccountErrorUtils;
import app.ui.AccountApi;
import app.ui.LoginIntents;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.accountsdk.account.serverpassthrougherror.data.PassThroughErrorInfo;
import com.xiaomi.passport.uicontroller.PhoneLoginController;

public abstract class TokenErrorCallback implements PhoneLoginController.g_2 {
    public final Context context;
    /**
     * Passed unchanged to LoginIntents.createIntent when e() starts the login activity.
     */
    public final String url;

    public abstract void showMessage(String message);

    public TokenErrorCallback(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void c(PhoneLoginController.ErrorCode errorCode) {
        showMessage(AccountApi.getErrorMessage(this.context, errorCode));
    }

    @Override
    public void a(PhoneLoginController.ErrorCode errorCode, PassThroughErrorInfo errorBean) {
        Context context_err = this.context;
        // Activity contexts hand errorBean to AccountErrorUtils, and other contexts show the text
        // mapped from errorCode.
        if (context_err instanceof Activity) {
            AccountErrorUtils.handleError((Activity) context_err,errorBean);
        }else {
            showMessage(AccountApi.getErrorMessage(context_err, errorCode));
        }
    }

    @Override
    public final void b() {
        showMessage(this.context.getString(R.string.passport_register_restricted));
    }

    @Override
    public final void e() {
        // Shows the invalid-token text and then starts the activity built from context, url and a
        // null third argument. Both steps run on every call.
        showMessage(this.context.getString(R.string.request_error_invalid_token));
        this.context.startActivity(LoginIntents.createIntent(this.context, this.url, null));
    }
}
