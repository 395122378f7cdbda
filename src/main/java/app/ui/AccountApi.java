package app.ui;

import android.content.Context;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.passport.uicontroller.PhoneLoginController;

/**
 * The app's entry to the account service calls.
 */
public final class AccountApi {

    private AccountApi() {
    }

    /**
     * The message shown for a failed account request.
     */
    public static String getErrorMessage(Context context, PhoneLoginController.ErrorCode errorCode) {
        if (errorCode == PhoneLoginController.ErrorCode.ERROR_NETWORK) {
            return context.getString(R.string.request_error_network);
        }
        if (errorCode == PhoneLoginController.ErrorCode.ERROR_SERVER) {
            return context.getString(R.string.passport_unknow_host_network_error);
        }
        return context.getString(R.string.request_error_unknown);
    }
}
