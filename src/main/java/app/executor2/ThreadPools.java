/*
 * Holds three executors shared across the app: a single-thread executor for serial work, a fixed
 * pool of three threads and a cached pool that grows on demand. getInstance returns one lazily
 * built instance, unless the PatchManager2.invoke call reports success, in which case it returns
 * that call's value instead.
 */
package app.executor2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

public final class ThreadPools {
    public final ExecutorService fixedExecutor;
    public final Executor cachedExecutor;
    public final ExecutorService singleExecutor;
    public static ThreadPools instance;

    public ThreadPools() {
        ExecutorService single=Executors.newSingleThreadExecutor();
        ExecutorService fixed=Executors.newFixedThreadPool(3);
        new Handler(Looper.getMainLooper());
        ExecutorService cached=Executors.newCachedThreadPool();
        this.singleExecutor =single;
        this.fixedExecutor =fixed;
        this.cachedExecutor =cached;
    }

    public static ThreadPools getInstance() {
        InvokeResult result = PatchManager2.invoke(new Object[0], null, null, true, 1096, new Class[0], ThreadPools.class);
        if (result.success) {
            return (ThreadPools) result.value;
        }
        // The null check is repeated inside the lock so that two threads racing on the first call
        // build only one instance.
        if (instance==null) {
            synchronized (ThreadPools.class) {
                if (instance==null) {
                    instance=new ThreadPools();
                }
            }
        }
        return instance;
    }

}
