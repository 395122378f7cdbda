/*
 * Handles the error side of registration through PhoneLoginController. Both onServerError and a()
 * end in either showMessage or AccountErrorUtils. onRegistered is left to subclasses, which
 * receive the RegisterUserInfo result.
 */
package app.login.callback;

import android.app.Activity;
import android.content.Context;

import account.error.AccountErrorUtils;
import app.ui.AccountApi;

import com.xiaomi.accountsdk.account.data.RegisterUserInfo;
import com.xiaomi.accountsdk.account.serverpassthrougherror.data.PassThroughErrorInfo;
import com.xiaomi.passport.uicontroller.PhoneLoginController;

public abstract class RegisterCallback implements PhoneLoginController.h_2 {
    public final Context context;

    public abstract void onRegistered(RegisterUserInfo info);

    public abstract void showMessage(String message_err);

    public RegisterCallback(Context context) {
        this.context = context;
    }

    public final void onServerError(PhoneLoginController.ErrorCode errorCode) {
        showMessage(AccountApi.getErrorMessage(this.context, errorCode));
    }

    @Override
    public void a(PhoneLoginController.ErrorCode errorCode, PassThroughErrorInfo errorBean) {
        Context context_err = this.context;
        // errorBean is only consulted when the context is an Activity. Otherwise errorCode alone
        // picks the message passed to showMessage.
        if (context_err instanceof Activity) {
            AccountErrorUtils.handleError((Activity) context_err,errorBean);
        }else {
            showMessage(AccountApi.getErrorMessage(context_err, errorCode));
        }
    }
}
