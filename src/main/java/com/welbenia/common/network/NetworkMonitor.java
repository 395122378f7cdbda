/*
 * A single BroadcastReceiver instance tracks connectivity and fans changes out to the static
 * listener set. getNetworkType registers the receiver on first use, then queries
 * ConnectivityManager off the main thread and caches the result in networkType, while main-thread
 * calls return that cached value. onReceive keeps to the main process, cancels any pending
 * notification and schedules NetworkStateNotifier at once on disconnect or after 2000 ms
 * otherwise, so a burst of connect broadcasts yields a single notification.
 */
package com.welbenia.common.network;

import dispatch.DelayedTasks;
import dispatch.ExecutorRunnable;
import dispatch.TaskExecutors;
import dispatch.WrappedRunnable;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.welbenia.common.mvvm.BaseApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 监听网络变化
 * <p>
 * 1、收到广播时只处理主进程中的网络连接变化广播
 * 2、网络观察的接口注册在一个公共的地方，同时反注册需要主动调用，否则会内存泄漏
 * 3、收到广播后分段处理：
 * a、断网的时候，马上通知
 * b、有网络的时候，延迟2s再通知
 * <p>
 * 网络类型：1 无网络，2 不计费网络，3 计费网络
 */
public class NetworkMonitor extends BroadcastReceiver {
    public static final int NETWORK_NONE = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_DATA = 3;

    /**
     * CopyOnWriteArraySet lets listeners be added or removed while NetworkStateNotifier iterates,
     * and adding the same listener twice keeps one entry.
     */
    public final static CopyOnWriteArraySet<NetworkChangeListener> listeners
            = new CopyOnWriteArraySet<>();

    public final static NetworkMonitor instance = new NetworkMonitor();

    public final NetworkStateNotifier stateNotifier = new NetworkStateNotifier();

    /**
     * Starts at 1 (no network) and is written only by getNetworkType on non-main threads.
     */
    public volatile int networkType = 1;

    public volatile boolean registered = false;

    /**
     * 获得网络类型
     *
     * @return 网络类型
     */
    public final int getNetworkType() {
        ensureRegistered();

        // On the main thread no system query is made, so the result is whatever a background call
        // last stored, or 1 before any.
        boolean isMain = (Looper.myLooper() == Looper.getMainLooper());
        if (!isMain) {
            ConnectivityManager manager = (ConnectivityManager) BaseApplication.INSTANCE
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return 1;
            }

            try {
                NetworkInfo info = manager.getActiveNetworkInfo();
                // This early return records no network, so main-thread callers see 1 as well.
                if (info == null || !info.isConnectedOrConnecting()) {
                    // 没有网络，直接返回无网络
                    networkType = 1;
                    return 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Also reached when getActiveNetworkInfo throws, so the type then comes from
            // isActiveNetworkMetered alone: metered gives 3, unmetered 2.
            boolean isMetered = manager.isActiveNetworkMetered();

            // 按是否计费更新网络类型
            networkType = isMetered ? 3 : 2;
        }
        return networkType;
    }

    /**
     * 确保广播接收器已经注册
     */
    public final void ensureRegistered() {
        // The unlocked check on the volatile flag skips the lock after the first registration; the
        // locked check stops two threads from registering twice.
        if (!registered) {
            synchronized (this) {
                if (!registered) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Registers the shared instance rather than this, using the overload with
                        // an export flag that exists from TIRAMISU.
                        BaseApplication.INSTANCE.registerReceiver(
                                instance
                                , new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                                , Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        BaseApplication.INSTANCE.registerReceiver(
                                instance
                                , new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    }
                    registered = true;
                }
            }
        }
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        // 只处理网络连接变化的广播
        if (!TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, intent.getAction())) {
            return;
        }

        // 只在主进程中处理
        String packageName = BaseApplication.INSTANCE.getPackageName();
        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) BaseApplication.INSTANCE
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        String processName = null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == myPid) {
                    processName = info.processName;
                    break;
                }
            }
        }
        // A null process list leaves processName null, which never equals the package name, so the
        // broadcast is ignored.
        if (!TextUtils.equals(packageName, processName)) {
            return;
        }

        final boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

        // 取消尚未执行的通知
        Runnable pending = (Runnable) DelayedTasks.tasks.remove(stateNotifier);
        if (pending != null) {
            TaskExecutors.handlerHolder.getHandler().removeCallbacks(pending);
        }

        // A disconnect (noConnectivity true) runs the task now; otherwise it waits 2000 ms, e.g.
        // broadcasts at 0 ms and 1500 ms give one run at 3500 ms.
        final long delay = noConnectivity ? 0 : 2000;
        ExecutorRunnable task = new ExecutorRunnable(TaskExecutors.executor, new WrappedRunnable(stateNotifier));
        DelayedTasks.tasks.put(stateNotifier, task);
        if (delay == 0) {
            task.run();
        } else {
            TaskExecutors.handlerHolder.getHandler().postDelayed(task, delay);
        }
    }

    public interface NetworkChangeListener {
        void onNetworkChanged(int networkType);
    }

    public static void addListener(NetworkChangeListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(NetworkChangeListener listener) {
        listeners.remove(listener);
    }

}
