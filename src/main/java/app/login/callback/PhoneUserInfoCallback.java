/*
 * Turns each PhoneLoginController.k_2 outcome handled here into a message for the subclass's
 * showMessage. b(), e() and f() use fixed string resources, and d() uses AccountApi's mapping of
 * the error code. Only a() can bypass showMessage, handing errorBean to AccountErrorUtils when the
 * context is an Activity.
 */
package app.login.callback;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import account.error.AccountErrorUtils;
import app.ui.AccountApi;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.accountsdk.account.serverpassthrougherror.data.PassThroughErrorInfo;
import com.xiaomi.passport.uicontroller.PhoneLoginController;

public abstract class PhoneUserInfoCallback implements PhoneLoginController.k_2 {
    private static final String TAG = "LoginPhoneUserInfoCallback";
    public final Context context;

    public abstract void showMessage(String message);

    public PhoneUserInfoCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void f() {
        showMessage(this.context.getString(R.string.unknown_error_info));
        Log.e(TAG, "onTzSignInvalid");
    }

    @Override
    public final void b() {
        showMessage(this.context.getString(R.string.passport_error_phone));
    }

    @Override
    public final void d(PhoneLoginController.ErrorCode errorCode) {
        showMessage(AccountApi.getErrorMessage(this.context, errorCode));
    }

    @Override
    public void a(PhoneLoginController.ErrorCode errorCode, PassThroughErrorInfo errorBean) {
        Context context_err = this.context;
        // An Activity context gets the pass-through handling of errorBean, and any other context
        // gets the text mapped from errorCode.
        if (context_err instanceof Activity) {
            AccountErrorUtils.handleError((Activity) context_err,errorBean);
        }else {
            showMessage(AccountApi.getErrorMessage(this.context, errorCode));
        }
    }

    @Override
    public final void e() {
        showMessage(this.context.getString(R.string.passport_error_ticket_invalid));
    }
}
