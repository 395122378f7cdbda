package com.xiaomi.passport.accountmanager;

import android.content.Context;

/**
 * Makes and starts account-manager tasks for one package's context.
 */
public abstract class AbstractTaskFactory {

    public final Context context;

    public AbstractTaskFactory(Context packageContext) {
        this.context = packageContext;
    }

    public abstract AccountManagerFuture2 createTask(ResultCallback resultCallback);
}
