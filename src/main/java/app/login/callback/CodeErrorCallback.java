/*
 * Turns error callbacks from PhoneLoginController into user-facing text. Subclasses decide how
 * showMessage displays that text and what onStatusCode does with a code.
 */
package app.login.callback;

import android.app.Activity;
import android.content.Context;

import account.error.AccountErrorUtils;
import app.ui.AccountApi;

import com.xiaomi.accountsdk.account.serverpassthrougherror.data.PassThroughErrorInfo;
import com.xiaomi.passport.uicontroller.PhoneLoginController;

public abstract class CodeErrorCallback implements PhoneLoginController.j_2 {
    public final Context context;

    public abstract void showMessage(String errInfo);

    public abstract void onStatusCode(int statusCode);

    public CodeErrorCallback(Context context) {
        this.context = context;
    }

    @Override
    public void a(PhoneLoginController.ErrorCode errorCode, String errorDescription, PassThroughErrorInfo errorBean) {
        Context context_err = this.context;
        // Only an Activity context gets the pass-through handling of errorBean. Any other context
        // falls back to the message that AccountApi maps from errorCode, and errorDescription is
        // not consulted in either branch.
        if (context_err instanceof Activity) {
            AccountErrorUtils.handleError((Activity) context_err,errorBean);
        }else {
            showMessage(AccountApi.getErrorMessage(context_err, errorCode));
        }
    }

    /**
     * Resolves the text through the same AccountApi mapping that a() uses for non-Activity
     * contexts.
     */
    public final void onServerError(PhoneLoginController.ErrorCode errorCode) {
        showMessage(AccountApi.getErrorMessage(this.context, errorCode));
    }
}
