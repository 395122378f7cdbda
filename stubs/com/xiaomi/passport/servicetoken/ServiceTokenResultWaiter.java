// Stand-in for the vendor account SDK's ServiceTokenResultWaiter (not served): waits for the one
// result that a page hands back; a null timeout waits without limit.
package com.xiaomi.passport.servicetoken;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ServiceTokenResultWaiter {
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile ServiceTokenResult result;

    public void setResult(ServiceTokenResult result) {
        this.result = result;
        latch.countDown();
    }

    public ServiceTokenResult await(Long timeout, TimeUnit unit) {
        try {
            if (timeout == null) {
                latch.await();
            } else if (!latch.await(timeout, unit == null ? TimeUnit.MILLISECONDS : unit)) {
                return ServiceTokenResult.error(ServiceTokenResult.ErrorCode.ERROR_IOERROR, "timeout");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return ServiceTokenResult.error(ServiceTokenResult.ErrorCode.ERROR_UNKNOWN, e.toString());
        }
        return result;
    }
}
