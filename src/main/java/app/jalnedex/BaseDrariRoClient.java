/*
 * Holds a client's options, interceptors, event-listener factories and callback, and tracks a
 * retry counter, a busy flag and the current login status in atomics so they can be read and set
 * from several threads. Status updates are passed to the listeners registered on the callback's
 * proxy by posting a notify task to the main thread, and only when that proxy has a listener of
 * the matching kind. Login updates are also deduplicated against the stored status; server updates
 * are not.
 */
package app.jalnedex;

import androidx.annotation.NonNull;

import app.connect.CallEventListener;
import app.connect.Interceptor2;
import app.runtime.ReflectUtils2;
import net.calnovan.NetUtils2;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.data.ServerStatus;
import drariro.client.LoginStatusNotifyTask;
import drariro.client.ProxyDrariRoClient;
import drariro.client.ProxyDrariRoClient.ProxyStateListener;
import drariro.client.ServerStatusNotifyTask;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseDrariRoClient {
    public final DrariRoOptions options;
    public final List<Interceptor2> listenerFactory;
    public final List<CallEventListener.EventListenerFactory> factory;
    public final JalneDexCallback listener;

    public final AtomicInteger retryCount = new AtomicInteger(0);
    public final AtomicBoolean busy = new AtomicBoolean(false);
    /**
     * Stores the int code from LoginStatus.getStatus(), not the enum, and starts at UNLOGIN's
     * code; updateLoginStatus compares incoming codes against it.
     */
    public final AtomicInteger loginStatus = new AtomicInteger(com.mi.drariro.sdk.data.LoginStatus.UNLOGIN.getStatus());

    public BaseDrariRoClient(@NonNull DrariRoOptions opts,
                            @NonNull List<Interceptor2> interceptors,
                            @NonNull List<CallEventListener.EventListenerFactory> factories,
                            @NonNull JalneDexCallback cb) {
        options = opts;
        listenerFactory = interceptors;
        factory = factories;
        listener = cb;
        retryCount.getAndSet(0);
    }

    /**
     * The callback must be a ProxyStateListener, or the cast throws ClassCastException; a null
     * callback would throw NullPointerException here, because unlike updateServerStatus there is
     * no null check.
     */
    public final void updateLoginStatus(LoginStatus status) {
        if (status == null) {
            return;
        }
        // Drops repeats, so listeners only hear changes: if the stored code is UNLOGIN's and
        // UNLOGIN arrives again, no task is posted and nothing is stored.
        if(status.getStatus() == loginStatus.get()) {
            return;
        }

        ProxyDrariRoClient proxy = ((ProxyStateListener) listener).proxy;
        if(!proxy.loginListeners.isEmpty() || !proxy.loginStatusListeners.isEmpty()) {
            LoginStatusNotifyTask task = new LoginStatusNotifyTask(proxy, status);
            String separator = ReflectUtils2.lineSeparator;
            NetUtils2.runOnMainThread(task);
        }

        // The new code is stored even when no listener was registered, so the next call compares
        // against the latest status, not the last one that was announced.
        loginStatus.getAndSet(status.getStatus());
    }

    /**
     * Every non-null status is posted while serverStatusListeners is non-empty, so the same status
     * sent twice is delivered twice.
     */
    public final void updateServerStatus(ServerStatus serverStatus) {
        if (serverStatus == null) {
            return;
        }
        if(listener != null) {
            ProxyDrariRoClient proxy = ((ProxyStateListener) listener).proxy;
            if(!proxy.serverStatusListeners.isEmpty()) {
                ServerStatusNotifyTask task = new ServerStatusNotifyTask(proxy, serverStatus);
                String separator = ReflectUtils2.lineSeparator;
                NetUtils2.runOnMainThread(task);
            }
        }
    }

    public final boolean isAvailable() {
        // With link mode 1 the client counts as available even while busy; in any other mode it is
        // available only when busy is false.
        return !busy.get() || options.getLinkMode() == 1;
    }
}
