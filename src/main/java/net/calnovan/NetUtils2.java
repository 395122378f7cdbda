package net.calnovan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.connect.ApplicationHolder;

import com.mi.drariro.core.exception.ConnectionClosedByManualException;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.core.exception.EmptyException;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.LinkedList;

/**
 * Static helpers only; the constructor throws.
 */
public final class NetUtils2 {

    public static volatile Handler mainHandler;

    public static volatile HandlerThread workerThread;

    public NetUtils2() {
        throw new UnsupportedOperationException("don't instantiate me..");
    }

    @NonNull
    public static String getLocalHostAddress() {
        try {
            Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
            LinkedList<InetAddress> adds = new LinkedList<>();
            while (nifs.hasMoreElements()) {
                NetworkInterface nif = nifs.nextElement();
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> ias = nif.getInetAddresses();
                while (ias.hasMoreElements()) {
                    InetAddress ia = ias.nextElement();
                    // addFirst reverses the order, so the last enumerated address is checked
                    // first.
                    adds.addFirst(ia);
                }
            }

            for (InetAddress add : adds) {
                if (add.isLoopbackAddress()) {

                } else {
                    String hostAddr = add.getHostAddress();
                    if (!TextUtils.isEmpty(hostAddr)) {
                        // The first non-empty candidate decides. One containing ':' yields "" and
                        // the rest are not checked.
                        if (hostAddr.indexOf(':') < 0) {
                            return hostAddr;
                        }
                        return "";
                    }
                }
            }
            return "";
        } catch (Throwable ignore) {
            return "";
        }
    }

    /**
     * Double-checked on a volatile field, so only one worker thread is ever started. getLooper
     * waits until that thread's looper exists.
     */
    public static Looper getWorkerLooper() {
        if (workerThread == null) {
            synchronized (NetUtils2.class) {
                if (workerThread == null) {
                    workerThread = new HandlerThread("ml-comm-thread");
                    workerThread.start();
                }
            }
        }
        return workerThread.getLooper();
    }


    public static void runOnMainThread(Runnable runnable) {
        // Already on the main thread, the runnable runs at once. Otherwise it is posted and runs
        // later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            if (mainHandler == null) {
                synchronized (NetUtils2.class) {
                    if (mainHandler == null) {
                        mainHandler = new Handler(Looper.getMainLooper());
                    }
                }
            }

            mainHandler.post(runnable);
        }
    }

    @NonNull
    public static CoreException wrapException(int modCode, @Nullable Throwable ex) {
        // An existing CoreException is returned as is. Otherwise a new one carries modCode and the
        // message, with a fixed text for a null ex.
        return ex instanceof CoreException ? ((CoreException) ex) : new CoreException(modCode, ex == null ? "exception is null." : ex.getMessage());
    }

    @NonNull
    public static CoreException wrapDisconnect(boolean disconnectByClient, @Nullable Throwable ex) {
        if (ex instanceof CoreException) {
            return ((CoreException) ex);
        }
        // Manual disconnects use code -1011, and all others get an EmptyException.
        return disconnectByClient ? new ConnectionClosedByManualException(-1011, "connection disconnected by manual.") : new EmptyException();
    }

    @Nullable
    public static ConnectivityManager getConnectivityManager() {
        // May be null if the service lookup returns nothing.
        return (ConnectivityManager) ApplicationHolder.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
