/*
 * Wraps an object in a dynamic proxy over its interfaces. When a log type is given, it first sets
 * up a runtime log writer for that type. Setup makes one id and stores it as the tracking id and
 * StatReporter.sessionId. It then builds a file path for appId and type under the log store's
 * directory, registers a LogWriter and starts it. Every later call on the proxy ends that type's
 * log and then runs the target method on the main thread.
 */
package app.ui.darkmode;

import android.os.Looper;
import android.text.TextUtils;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.image2.LogWriter;
import sdk.tracking.AnalyticsHelper;
import sdk.tracking.OneTrackManager;

import com.xiaomi.gamecenter.sdk.onlinelog.RuntimeLogger;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Objects;
import java.util.UUID;

public final class LogProxyFactory {

    /**
     * 创建日志代理对象
     *
     * @param obj  代理对象
     * @param type 日志子路径
     * @return T
     */
    public static <T> T createLogProxy(final T obj, final String type) {
        InvokeResult invokeResult = PatchManager2.proxy(new Object[]{obj, type}, null, null, true, 1975,
                new Class[]{Object.class, String.class}, Object.class);
        if (invokeResult.intercepted) {
            return (T) invokeResult.result;
        }
        // An empty or null type skips all logging setup, but the object is still wrapped and its
        // calls still forwarded.
        if (!TextUtils.isEmpty(type)) {
            InvokeResult idResult = PatchManager2.proxy(new Object[0], null, null, true, 928, new Class[0], String.class);
            String id;
            if (idResult.intercepted) {
                id = (String) idResult.result;
            } else {
                id = HashUtils.digest(UUID.randomUUID().toString().getBytes());
            }
            Boolean sdkInitialized = AnalyticsHelper.sdkInitialized;
            if (!PatchManager2.proxy(new Object[]{id}, null, null, true, 1075, new Class[]{String.class}, void.class).intercepted
                    && !TextUtils.isEmpty(id)) {
                OneTrackManager.getInstance().trackId = id;
                if (!PatchManager2.proxy(new Object[]{id}, null, null, true, 1910, new Class[]{String.class},
                        String.class).intercepted) {
                    StatReporter.sessionId = TextUtils.isEmpty(id) ? HashUtils.hash(UUID.randomUUID().toString().getBytes()) : id;
                }
            }
            RuntimeLogger instance = RuntimeLogger.instance;
            // GameSdk.appInfo must already be set; if it is null, this line throws before any
            // writer is made.
            String appId = com.xiaomi.gamecenter.sdk.GameSdk.appInfo.getAppId();
            Objects.requireNonNull(instance);
            // No writer is started unless the runtime log store is initialized.
            if (!PatchManager2.proxy(new Object[]{appId, type, id}, instance, null, false, 906,
                    new Class[]{String.class, String.class, String.class}, void.class).intercepted && instance.initialized) {
                InvokeResult pathResult = PatchManager2.proxy(new Object[]{appId, type}, instance, null, false, 912,
                        new Class[]{String.class, String.class}, String.class);
                String logPath;
                if (pathResult.intercepted) {
                    logPath = (String) pathResult.result;
                } else {
                    StringBuilder builder = new StringBuilder();
                    InvokeResult dirResult = PatchManager2.proxy(new Object[]{appId, type}, instance, null, false, 911,
                            new Class[]{String.class, String.class}, String.class);
                    String logDir;
                    if (dirResult.intercepted) {
                        logDir = (String) dirResult.result;
                    } else {
                        // For example, a root of /data/logs, appId 123 and type pay give
                        // /data/logs/123/pay, and the directory is created when it does not exist.
                        String root = instance.logDir;
                        String separator = File.separator;
                        logDir = root + separator + appId + separator + type;
                        File file = new File(logDir);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                    }
                    StringBuilder dirBuilder = builder.append(logDir).append(File.separator);
                    InvokeResult nameResult = PatchManager2.proxy(new Object[0], null, null, true, 914, new Class[0], String.class);
                    // The file name is a digest of a fresh random UUID plus .log, so each setup
                    // gets its own file inside logDir.
                    logPath = dirBuilder.append(
                            nameResult.intercepted ? (String) nameResult.result : HashUtils.digest(UUID.randomUUID().toString().getBytes()))
                            .append(".log").toString();
                }
                // The writer is stored under a key derived from appId and type, then run on the
                // store's writer threads.
                LogWriter logWriter = new LogWriter(logPath, type, instance.provider);
                instance.writers.put(instance.writerKey(appId, type), logWriter);
                instance.writerExecutor.execute(logWriter);
            }
        }
        // The proxy implements only the interfaces declared directly by obj's class, not those of
        // its superclasses. T must be one of those interfaces, or the unchecked cast fails where
        // the caller uses the result.
        return (T) Proxy.newProxyInstance(obj.getClass().getClassLoader(), obj.getClass().getInterfaces(), new InvocationHandler() {

            @Override
            public final Object invoke(Object proxyObject, final Method method, final Object[] args) throws Throwable {
                InvokeResult invokeResult = PatchManager2.proxy(new Object[]{proxyObject, method, args}, this, null, false,
                        1977, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
                if (invokeResult.intercepted) {
                    return invokeResult.result;
                }
                // Every proxied call first ends the log of this type.
                if (!TextUtils.isEmpty(type)) {
                    // GameSdk.appInfo is read again at call time, so it must still be non-null
                    // whenever the proxy is used.
                    RuntimeLogger.instance.end(com.xiaomi.gamecenter.sdk.GameSdk.appInfo.getAppId(), type);
                }
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    // On the main thread, the target's result is returned directly. Method.invoke
                    // wraps any exception from the target in InvocationTargetException, which
                    // propagates out of this handler.
                    return method.invoke(obj, args);
                }
                // Off the main thread the call is posted to the main thread and null is returned.
                com.xiaomi.gamecenter.sdk.GameSdk.mainHandler.post(new Runnable() {

                    @Override
                    public final void run() {
                        if (PatchManager2.proxy(new Object[0], this, null, false, 1978, new Class[0], void.class).intercepted) {
                            return;
                        }
                        try {
                            method.invoke(obj, args);
                        } catch (Exception e) {
                            // An exception from the posted call is rethrown unchecked on the main
                            // thread rather than reaching the original caller.
                            throw new RuntimeException(e);
                        }
                    }
                });
                // The caller gets null at once, before the target runs. For a method with a
                // primitive return type, the proxy mechanism turns this null into a
                // NullPointerException.
                return null;
            }
        });
    }
}
