package web.async;

import android.os.Handler;
import android.os.Looper;

/**
 * Handlers the JS bridge posts its delayed work to. The work touches the WebView, so it runs on
 * the main thread.
 */
public final class AsyncHandlers {
    public static final Handler ASYNC_TASK_HANDLER = new Handler(Looper.getMainLooper());

    private AsyncHandlers() {
    }
}
