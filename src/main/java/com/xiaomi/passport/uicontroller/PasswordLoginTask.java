/*
 * Callable that runs XMPassport.loginByPassword with the stored params; inside a FutureTask such
 * as CallbackFuture, any exception it throws becomes the cause of the future's ExecutionException.
 */
package com.xiaomi.passport.uicontroller;

import com.xiaomi.accountsdk.account.XMPassport;
import com.xiaomi.accountsdk.account.data.PasswordLoginParams;

import java.util.concurrent.Callable;

public final class PasswordLoginTask implements Callable {

    public final PasswordLoginParams params;

    public PasswordLoginTask(PasswordLoginParams params) {
        this.params = params;
    }

    @Override
    public final Object call() throws Exception {
        return XMPassport.loginByPassword(params);
    }
}
