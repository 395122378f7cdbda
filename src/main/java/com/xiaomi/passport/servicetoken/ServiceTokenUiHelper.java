/*
 * Turns a service-token result that needs user interaction into a final result. When the context
 * is an Activity that is not finishing, it adds a response callback to the result's intent, starts
 * that intent and waits on a waiter that the callback fills in.
 */
package com.xiaomi.passport.servicetoken;

import android.app.Activity;
import android.content.Context;

public final class ServiceTokenUiHelper {
    // Resolves ERROR_USER_INTERACTION_NEEDED results by starting their intent from the activity and waiting for the outcome.
    public static ServiceTokenResult handleUserInteraction(Context context, final ServiceTokenResult result) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && result != null && result.errorCode == ServiceTokenResult.ErrorCode.ERROR_USER_INTERACTION_NEEDED && result.intent != null) {
                final ServiceTokenResultWaiter serviceTokenResultWaiter = new ServiceTokenResultWaiter();
                result.intent.putExtra("accountAuthenticatorResponse", new ServiceTokenUIResponse(new IServiceTokenUIResponse() {

                    @Override
                    public void onResult(ServiceTokenResult newResult) {
                        serviceTokenResultWaiter.setResult(newResult);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // On failure the original result is returned, so the caller still sees the
                        // interaction-needed error.
                        serviceTokenResultWaiter.setResult(result);
                    }
                }));
                activity.startActivity(result.intent);

                return serviceTokenResultWaiter.await(null, null);
            }
        }

        // Any other case, including a null result or a non-Activity context, returns the input
        // unchanged.
        return result;
    }
}
