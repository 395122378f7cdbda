/*
 * Uncaught-exception handler that first clears the SDK log on OutOfMemoryError, then runs a
 * CrashReportTask on the shared fixed thread pool and waits three seconds for it. The report task
 * itself forwards the crash to the previous default handler when it finishes. This handler
 * therefore forwards the crash only when the report was still running and got cancelled, so the
 * default handler is not called twice for one crash.
 */
package app.patch2;

import com.xiaomi.gamecenter.sdk.MiOauthProvider;
import com.xiaomi.gamecenter.sdk.log.SdkLogWriter;

import app.executor2.ThreadPools;

import app.hook.PatchManager2;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final MiOauthProvider provider;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(MiOauthProvider provider, Thread.UncaughtExceptionHandler defaultHandler) {
        this.provider = provider;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // When PatchManager2.invoke reports the call handled, nothing else here runs, not even the
        // default handler.
        if (PatchManager2.invoke(new Object[]{thread, throwable}, this, null, false, 246, new Class[]{Thread.class, Throwable.class}, Void.TYPE).handled) {
            return;
        }

        // On OutOfMemoryError the SDK log file is deleted first
        if (throwable instanceof OutOfMemoryError) {
            // The log is the one in logWriter.logDir. Failures while deleting are ignored so
            // reporting still runs.
            SdkLogWriter logWriter = SdkLogWriter.instance;
            if (!PatchManager2.invoke(new Object[0], logWriter, null, false, 915, new Class[0], Void.TYPE).handled) {
                try {
                    File logFile = logWriter.logDir;
                    if (logFile.exists()) {
                        logFile.delete();
                    }
                } catch (Throwable ignored) {
                }
            }
        }

        ExecutorService executor = ThreadPools.getInstance().fixedExecutor;
        Thread.UncaughtExceptionHandler defaultHandler = this.defaultHandler;
        Future<?> future = executor.submit(new CrashReportTask(this, throwable, thread, defaultHandler));
        // Give the crash report up to three seconds before giving up on it
        try {
            // The sleep always lasts the full three seconds, even if the report ends sooner; an
            // interrupt is rethrown as a RuntimeException out of this handler.
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // cancel returns false when the task has already completed, so reportFinished is true then
        // and the forwarding below is skipped.
        boolean reportFinished = !future.cancel(true);

        Thread.UncaughtExceptionHandler handler = this.defaultHandler;
        if (handler != null && !reportFinished) {
            handler.uncaughtException(thread, throwable);
        }
    }

}
