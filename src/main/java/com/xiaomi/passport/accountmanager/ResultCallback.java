package com.xiaomi.passport.accountmanager;

/**
 * Hears when an account-manager task has its result.
 */
public interface ResultCallback<V> {

    void onResult(AccountManagerFuture2<V> future);
}
