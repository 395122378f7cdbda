// Stand-in for the vendor account SDK's SecurityDeviceSignManager (not served): the client of the
// system's device-signing service. That service is part of the sign-in service and is not rebuilt:
// only the future type whose answer the service's response sets.
package com.xiaomi.passport;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class SecurityDeviceSignManager {

    public abstract static class SignServiceFutureTask extends FutureTask<Bundle> {

        /** The answer channel handed to the signing service. */
        public final ISecurityDeviceSignService.Response response = new ISecurityDeviceSignService.Response() {
            @Override
            public void onResult(Bundle result) {
                set(result);
                cleanUp();
            }

            @Override
            public void onError(int code, String message) {
                setException(new IllegalStateException("sign failed " + code + ": " + message));
                cleanUp();
            }
        };

        protected SignServiceFutureTask(Context context) {
            super(new Callable<Bundle>() {
                @Override
                public Bundle call() {
                    throw new IllegalStateException("the result comes from the signing service");
                }
            });
        }

        /** Drops what the task holds once it has an answer. */
        public void cleanUp() {
        }
    }
}
