/*
 * Maps a PhoneLoginController error code to text through AccountApi and passes it to the
 * subclass's showMessage, which is all this callback does.
 */
package app.login.callback;

import android.content.Context;

import app.ui.AccountApi;

import com.xiaomi.passport.uicontroller.PhoneLoginController;

public abstract class SimpleErrorCallback implements PhoneLoginController.f_2 {
    public final Context context;

    public abstract void showMessage(String message);

    public SimpleErrorCallback(Context context) {
        this.context = context;
    }

    public final void onServerError(PhoneLoginController.ErrorCode errorCode) {
        showMessage(AccountApi.getErrorMessage(this.context, errorCode));
    }
}
