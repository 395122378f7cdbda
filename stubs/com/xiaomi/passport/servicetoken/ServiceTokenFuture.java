// Stand-in for the vendor account SDK's service-token future (not served): f(timeout, unit) waits for
// the ServiceTokenResult; a null timeout waits without limit.
package com.xiaomi.passport.servicetoken;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ServiceTokenFuture extends FutureTask<ServiceTokenResult> {

    public ServiceTokenFuture(Callable<ServiceTokenResult> callable) {
        super(callable);
    }

    public ServiceTokenResult f(Long timeout, TimeUnit unit) {
        try {
            return timeout == null ? get() : get(timeout, unit == null ? TimeUnit.MILLISECONDS : unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return ServiceTokenResult.error(ServiceTokenResult.ErrorCode.ERROR_UNKNOWN, e.toString());
        } catch (ExecutionException | TimeoutException e) {
            return ServiceTokenResult.error(ServiceTokenResult.ErrorCode.ERROR_IOERROR, e.toString());
        }
    }
}
