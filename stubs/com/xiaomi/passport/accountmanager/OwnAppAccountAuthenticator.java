// Stand-in for the vendor account SDK's OwnAppAccountAuthenticator (not served): the authenticator
// of the app's own account type. Accounts are a sign-in service and are not rebuilt: no account is
// added or authenticated here. Adding an account, a token, or checking or updating credentials is
// answered with the package's own answer bundle (BundleTaskFactory: no result, and the intent that
// opens this app, where the user signs in).
package com.xiaomi.passport.accountmanager;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

public class OwnAppAccountAuthenticator extends AbstractAccountAuthenticator {

    /** The binder side that the authenticator service hands to the system. */
    public final Transport transport = new Transport();

    private final BundleTaskFactory taskFactory;

    public OwnAppAccountAuthenticator(Context context) {
        super(context);
        this.taskFactory = new BundleTaskFactory(context);
    }

    /** The answer bundle of a task the factory starts; the binder thread waits for it. */
    private Bundle answer() {
        try {
            return (Bundle) taskFactory.createTask(null).get();
        } catch (Exception e) {
            Bundle bundle = new Bundle();
            bundle.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_REMOTE_EXCEPTION);
            bundle.putString(AccountManager.KEY_ERROR_MESSAGE, String.valueOf(e));
            return bundle;
        }
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return answer();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        return answer();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return answer();
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        return answer();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return answer();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return bundle;
    }

    public final class Transport {
        public IBinder asBinder() {
            return getIBinder();
        }
    }
}
