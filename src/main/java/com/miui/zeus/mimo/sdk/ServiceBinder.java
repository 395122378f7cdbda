/*
 * Binds an Android service and blocks the calling thread until the service's interface has been
 * turned into a result of type T by the subclass's convert. bind first checks a map shared by all
 * instances and keyed by interface class. On a hit it converts at once; otherwise it calls
 * bindService with this object as the connection and waits on the FutureTask. onServiceConnected
 * then gets the interface by reflection on a pool thread, may cache it, converts it, completes the
 * future through set and unbinds, either at once or after a delay. Failures go to the optional
 * ServiceCallback, and bind returns null.
 */
package com.miui.zeus.mimo.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import mimo_1011.xorcodec.XorCodec;

public abstract class ServiceBinder<T, S extends IInterface> extends FutureTask<T> implements
        ServiceConnection {

    private static final String TAG = XorCodec.decode(new byte[]{}, "");
    /**
     * Shared by every instance and read and written from caller threads, pool threads and death
     * notifications, which is why it is a concurrent map; an entry lives until the remote process
     * dies.
     */
    private static final Map<Class, IInterface> BINDER_CACHE = new ConcurrentHashMap<>();

    private Context context;
    private Class<S> serviceClass;
    private ServiceCallback callback;
    /**
     * Defaults to false, so the cache is neither read nor filled unless setCacheEnabled(true) is
     * called before bind.
     */
    private boolean cacheEnabled;
    private S binder;
    private T result;
    /**
     * Zero by default, which means the service is unbound right after the result is delivered.
     */
    private int delayMillis;
    /**
     * Set at the start of bind; processBinder uses it to log the time taken.
     */
    private long startTime;

    public ServiceBinder(Context context, Class<S> serviceClass) {
        super(() -> (T) fail());
        this.context = context;
        this.serviceClass = serviceClass;
        Logger2.info(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, "")
                + serviceClass.getPackage().toString() + serviceClass);
    }

    public ServiceBinder setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public ServiceBinder setCallback(ServiceCallback callback) {
        this.callback = callback;
        return this;
    }

    public ServiceBinder setDelay(int delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    /**
     * Runs on the caller's thread after a cache hit, or on a pool thread after a fresh connection.
     * An exception it throws is reported through onError and turns the result into null.
     */
    public abstract T convert(S binder) throws RemoteException;

    public interface ServiceCallback {

        void onBindError(Throwable throwable);

        void onError(Throwable throwable);

        void onTimeout();

        void onBindFailed();
    }

    private S getCachedBinder() {
        if (cacheEnabled) {
            IInterface binder = BINDER_CACHE.get(serviceClass);
            if (binder != null) {
                StringBuilder builder = new StringBuilder()
                        .append(XorCodec.decode(new byte[]{}, "")).append(serviceClass)
                        .append(XorCodec.decode(new byte[]{}, "")).append(binder);
                Logger2.info(TAG, builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).toString());
                return (S) binder;
            }
        }
        return null;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        // Because FutureTask completes only once, each instance can deliver one result from a
        // fresh connection; a later set is ignored.
        Runnable runnable = new SafeRunnable(TAG, XorCodec.decode(new byte[]{}, "")) {
            @Override
            public void execute() {
                // If bindInterface fails, result keeps its earlier value (null on first use). set
                // still runs, so the thread waiting in bind wakes up instead of waiting until its
                // timeout.
                if (bindInterface(service)) {
                    result = processBinder(binder);
                }
                set(result);
                unbindService2();
            }
        };

        // Moves the conversion and unbinding off the thread that delivered the connection
        // callback.
        ThreadPools.executor.execute(runnable);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

    /**
     * Returns false after reporting onBindError if the class lookup, the reflective call or the
     * cache registration throws. In that case binder may already be assigned even though the
     * caller treats the bind as failed.
     */
    private boolean bindInterface(IBinder service) {
        try {
            Logger2.info(TAG, serviceClass.getCanonicalName());
            Class<?> clazz = Class
                    .forName(serviceClass.getCanonicalName() + XorCodec.decode(new byte[]{}, ""));
            // The method is static, so invoke receives null as its target and the raw IBinder as
            // its only argument.
            Method method = clazz.getDeclaredMethod(XorCodec.decode(new byte[]{}, ""), IBinder.class);
            binder = (S) method.invoke(null, service);
            Logger2.info(TAG, XorCodec.decode(new byte[]{}, "") + serviceClass
                    + XorCodec.decode(new byte[]{}, "") + service + XorCodec.decode(new byte[]{}, ""));
            cacheBinder(service);
            return true;
        } catch (Exception e) {
            Logger2.error(TAG, XorCodec.decode(new byte[]{}, "") + serviceClass, e);
            if (callback != null) {
                callback.onBindError(e);
            }
            return false;
        }
    }

    /**
     * linkToDeath throws RemoteException when the remote process is already dead. That exception
     * goes up to bindInterface, so the interface is not cached and the bind is reported as an
     * error.
     */
    private void cacheBinder(IBinder service) throws RemoteException {
        if (cacheEnabled) {
            // drop the cached interface once the remote process dies
            service.linkToDeath(() -> {
                StringBuilder builder = new StringBuilder()
                        .append(XorCodec.decode(new byte[]{}, "")).append(serviceClass)
                        .append(XorCodec.decode(new byte[]{}, "")).append(binder);
                Logger2.warn(XorCodec.decode(new byte[]{}, ""),
                        builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).toString());
                BINDER_CACHE.remove(serviceClass);
            }, 0);
            StringBuilder builder = new StringBuilder()
                    .append(XorCodec.decode(new byte[]{}, "")).append(serviceClass)
                    .append(XorCodec.decode(new byte[]{}, "")).append(binder);
            Logger2.info(TAG, builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).toString());
            BINDER_CACHE.put(serviceClass, binder);
        }
    }

    public T bind(Intent service) {
        return bind(service, 0);
    }

    public T bind(Intent service, long timeout) {
        // bind blocks in get(), and connection callbacks are delivered on the main thread. Waiting
        // there would stop onServiceConnected from ever arriving, so main-thread calls are
        // refused.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException(XorCodec.decode(new byte[]{}, ""));

        }
        startTime = System.currentTimeMillis();
        // On a cache hit no service connection is made, so nothing is unbound later and the future
        // is left uncompleted.
        binder = getCachedBinder();
        if (binder != null) {
            return processBinder(binder);
        }

        // BIND_AUTO_CREATE starts the service if needed. A false return means the system will
        // never call back, so waiting is skipped and onBindFailed is reported instead.
        boolean success = context.bindService(service, this, Context.BIND_AUTO_CREATE);
        if (success) {
            try {
                // A timeout of zero or less waits with no limit. For example, bind(intent, 3000)
                // gives up after 3 seconds, reports onTimeout and returns null.
                if (timeout <= 0) {
                    return get();
                } else {
                    return get(timeout, TimeUnit.MILLISECONDS);
                }
            } catch (TimeoutException e) {
                StringBuilder builder = new StringBuilder()
                        .append(XorCodec.decode(new byte[]{}, "")).append(serviceClass);
                Logger2.error(TAG, builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).toString(), e);
                if (callback != null) {
                    callback.onTimeout();
                }
            } catch (Exception e) {
                Logger2.error(TAG, XorCodec.decode(new byte[]{}, "") + serviceClass, e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        } else {
            Logger2.error(TAG, XorCodec.decode(new byte[]{}, "") + serviceClass);
            if (callback != null) {
                callback.onBindFailed();
            }
        }
        return null;
    }

    /**
     * The logged elapsed time covers only convert after a cache hit, but includes the whole
     * bind-and-wait after a fresh connection.
     */
    private T processBinder(S binderLocal) {
        T result = null;
        try {
            result = convert(binderLocal);
        } catch (Exception e) {
            Logger2.error(TAG, XorCodec.decode(new byte[]{}, "") + serviceClass, e);
            if (callback != null) {
                callback.onError(e);
            }
        }
        StringBuilder builder = new StringBuilder()
                .append(XorCodec.decode(new byte[]{}, ""))
                .append(serviceClass).append(XorCodec.decode(new byte[]{}, ""))
                .append(System.currentTimeMillis() - startTime);
        Logger2.info(TAG, builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).toString());
        return result;
    }

    /**
     * With a positive delay, the connection stays open for that many milliseconds on the
     * background handler; for example, setDelay(5000) unbinds 5 seconds after the result is set.
     * Otherwise it unbinds inline on the current pool thread.
     */
    private void unbindService2() {
        Runnable unbind2 = new SafeRunnable(TAG, XorCodec.decode(new byte[]{}, "")) {

            @Override
            public void execute() {
                context.unbindService(ServiceBinder.this);
                StringBuilder builder = new StringBuilder()
                        .append(XorCodec.decode(new byte[]{}, "")).append(serviceClass)
                        .append(XorCodec.decode(new byte[]{}, "")).append(binder);
                Logger2.info(XorCodec.decode(new byte[]{}, ""),
                        builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).toString());
            }
        };

        if (delayMillis > 0) {
            BackgroundHandler.getHandler().postDelayed(unbind2, delayMillis);
        } else {
            unbind2.run();
        }
    }

    // the task never runs its own callable; results are delivered through set()
    static Object fail() throws Exception {
        throw new IllegalStateException(XorCodec.decode(new byte[]{}, ""));
    }

    /**
     * Returns the live shared map itself, so changes made through it affect every instance.
     */
    public static Map getBinderCache() {
        return BINDER_CACHE;
    }

    /**
     * Only checks that a key is present; the entry can still be removed later when its remote
     * process dies.
     */
    public static boolean isCached(Class serviceClass) {
        return BINDER_CACHE.containsKey(serviceClass);
    }
}
