package dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The main-thread handler that delays tasks and the background executor that runs them. */
public final class TaskExecutors {
    public static final HandlerHolder handlerHolder = new HandlerHolder();

    public static final Executor executor = Executors.newCachedThreadPool();

    private TaskExecutors() {
    }

    /** Creates the main-thread handler on first use. */
    public static final class HandlerHolder {
        private Handler handler;

        public synchronized Handler getHandler() {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            return handler;
        }
    }
}
