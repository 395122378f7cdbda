/*
 * Adapts a SafeAsyncTask success result to the account handler: run casts the result to
 * AccountInfo and passes it to onAccountInfo, so a result of any other type fails with
 * ClassCastException.
 */
package app.ui;

import com.xiaomi.accountsdk.account.data.AccountInfo;

import app.net.request.AccountHandler;

import userinfo.SafeAsyncTask;

public final class AccountInfoCallback implements SafeAsyncTask.SuccessCallback {
    public final AccountHandler handler;

    public AccountInfoCallback(AccountHandler accountHandler) {
        this.handler = accountHandler;
    }

    @Override // userinfo.SafeAsyncTask.SuccessCallback
    public final void run(Object result) {
        AccountInfo accountInfo = (AccountInfo) result;
        this.handler.onAccountInfo(accountInfo);
    }
}
