// Stand-in for the vendor account SDK's helper that turns a finished sign-in into the result bundle
// of an account-manager request (the SDK is not served): the account's name and type, its service
// token when it has one, and whether the requester should retry.
package account;

import android.accounts.AccountManager;
import android.os.Bundle;

import com.xiaomi.accountsdk.account.data.AccountInfo;

public final class AuthResultBundler {
    public static final String ACCOUNT_TYPE = "com.xiaomi";
    public static final String KEY_RETRY = "need_retry_on_authenticator_response_result";

    private AuthResultBundler() {
    }

    public static Bundle createResultBundle(AccountInfo accountInfo, boolean needRetry) {
        Bundle bundle = new Bundle();
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, accountInfo.userId);
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, ACCOUNT_TYPE);
        if (accountInfo.serviceToken != null) {
            bundle.putString(AccountManager.KEY_AUTHTOKEN, accountInfo.serviceToken);
        }
        bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
        bundle.putBoolean(KEY_RETRY, needRetry);
        return bundle;
    }
}
