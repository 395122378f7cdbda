/*
 * Reports a login outcome in two passes. Each non-null login CompleteListener gets onComplete
 * first. Then each non-null LoginStatusListener gets onLoginStatusChanged with the stored status,
 * which is passed on exactly as the poster gave it, unchecked.
 */
package drariro.client;

import com.mi.drariro.sdk.data.LoginStatus;

import drariro.callback.CompleteListener;
import drariro.callback.LoginStatusListener;

public final class LoginStatusNotifyTask implements Runnable {
    public final ProxyDrariRoClient client;
    public final LoginStatus status;

    @Override
    public final void run() {

        for (CompleteListener completeListener : client.loginListeners) {
            if (completeListener != null) {
                completeListener.onComplete();
            }
        }
        for (LoginStatusListener loginStatusListener : client.loginStatusListeners) {
            if (loginStatusListener != null) {
                loginStatusListener.onLoginStatusChanged(status);
            }
        }
    }

    public LoginStatusNotifyTask(ProxyDrariRoClient client, LoginStatus status) {
        this.client = client;
        this.status = status;
    }
}
