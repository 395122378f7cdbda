/*
 * Reports phone-step failures through the abstract showMessage. b() shows the fixed phone-error
 * string, and d() shows the text AccountApi derives from the given error code.
 */
package app.login.callback;

import android.content.Context;

import app.ui.AccountApi;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.passport.uicontroller.PhoneLoginController;

public abstract class PhoneErrorCallback implements PhoneLoginController.k_2 {
    public final Context context;

    public abstract void showMessage(String message_err);

    public PhoneErrorCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void b() {
        showMessage(this.context.getString(R.string.passport_error_phone));
    }

    @Override
    public final void d(PhoneLoginController.ErrorCode errorCode) {
        showMessage(AccountApi.getErrorMessage(this.context, errorCode));
    }
}
