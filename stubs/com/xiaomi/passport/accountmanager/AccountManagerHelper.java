// Stand-in for the vendor account SDK's AccountManagerHelper (not served): the current Xiaomi account
// and its pass token, read from the system account store through the account manager stand-in.
package com.xiaomi.passport.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public final class AccountManagerHelper {
    private final Context context;

    private AccountManagerHelper(Context context) {
        this.context = context;
    }

    public static AccountManagerHelper getInstance(Context context) {
        return new AccountManagerHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public Account getCurrentAccount() {
        return n_2.q(context).e();
    }

    public String getPassToken(Account account) {
        return AccountManager.get(context).getPassword(account);
    }
}
