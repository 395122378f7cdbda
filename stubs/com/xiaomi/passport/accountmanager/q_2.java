// Stand-in for the vendor account SDK's account-manager future (shrunk name q_2; not served): the
// answer bundle of an account-manager call, read with b(timeout, unit) (null waits without a limit).
package com.xiaomi.passport.accountmanager;

import android.os.Bundle;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class q_2 extends FutureTask<Bundle> {

    public q_2(Callable<Bundle> callable) {
        super(callable);
    }

    public Bundle b(Long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        if (timeout == null || unit == null) {
            return get();
        }
        return get(timeout, unit);
    }
}
