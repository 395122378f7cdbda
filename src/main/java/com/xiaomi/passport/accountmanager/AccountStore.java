/*
 * Declares the account operations used for a device account: password, per-key user data and
 * per-package visibility. It also covers adding an account asynchronously, saving account info
 * together with a bundle, and removing an accounts-updated listener.
 */
package com.xiaomi.passport.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OnAccountsUpdateListener;
import android.os.Bundle;
import android.os.Handler;

import com.xiaomi.accountsdk.account.data.AccountInfo;

public interface AccountStore {

    boolean setAccountVisibility(Account xiaomiAccount, String packageName, int visibility);

    void clearPassword(Account xiaomiAccount);

    /**
     * Follows the AccountManager style of returning a future while also taking a callback and a
     * handler.
     */
    AccountManagerFuture<Bundle> addAccount(Account xiaomiAccount, Bundle bundle, AccountManagerCallback<Bundle> mAddAccountCallback, Handler mHandler);

    int getAccountVisibility(Account xiaomiAccount, String packageName);

    String getUserData(Account xiaomiAccount, String key);

    void setUserData(Account xiaomiAccount, String key, String value);

    String getPassword(Account xiaomiAccount);

    void setPassword(Account xiaomiAccount, String password);

    boolean saveAccountInfo(AccountInfo accountInfo, Bundle bundle);

    /**
     * The interface declares only listener removal; no method for adding a listener appears here.
     */
    void removeOnAccountsUpdatedListener(OnAccountsUpdateListener mOnAccountsUpdateListener);
}
