/*
 * Shows register-restriction failures through the subclass's showMessage. b() uses the fixed
 * restricted-registration string, and c() resolves its text from the error code via AccountApi.
 */
package app.login.callback;

import android.content.Context;

import app.ui.AccountApi;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.passport.uicontroller.PhoneLoginController;

public abstract class RestrictedErrorCallback implements PhoneLoginController.g_2 {
    public final Context context;

    public abstract void showMessage(String message);

    public RestrictedErrorCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void b() {
        showMessage(this.context.getString(R.string.passport_register_restricted));
    }

    @Override
    public final void c(PhoneLoginController.ErrorCode errorCode) {
        showMessage(AccountApi.getErrorMessage(this.context, errorCode));
    }
}
