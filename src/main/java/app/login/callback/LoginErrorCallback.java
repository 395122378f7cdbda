/*
 * Maps login errors from PhoneLoginController to text for the subclass's showMessage. When the
 * context is an Activity, pass-through error details go to AccountErrorUtils instead.
 */
package app.login.callback;

import android.app.Activity;
import android.content.Context;

import account.error.AccountErrorUtils;
import app.ui.AccountApi;

import com.xiaomi.accountsdk.account.serverpassthrougherror.data.PassThroughErrorInfo;
import com.xiaomi.passport.uicontroller.PhoneLoginController;

public abstract class LoginErrorCallback implements PhoneLoginController.e_2 {
    public final Context context;

    public abstract void showMessage(String message_err);

    public LoginErrorCallback(Context context) {
        this.context = context;
    }

    @Override
    public void c() {
        throw new IllegalStateException("should never happens");
    }

    public final void onServerError(PhoneLoginController.ErrorCode errorCode) {
        showMessage(AccountApi.getErrorMessage(this.context, errorCode));
    }

    @Override
    public void a(PhoneLoginController.ErrorCode errorCode, PassThroughErrorInfo errorBean) {
        Context context_err = this.context;
        // With an Activity context, AccountErrorUtils receives errorBean. Otherwise the message
        // comes from errorCode alone.
        if (context_err instanceof Activity) {
            AccountErrorUtils.handleError((Activity) context_err,errorBean);
        }else {
            showMessage(AccountApi.getErrorMessage(context_err, errorCode));
        }
    }
}
