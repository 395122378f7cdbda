package yuv;

import android.util.Log;

/**
 * Holds the handle of the native YUV conversion engine (YuvBridge); -1 while no engine is started.
 */
public final class YuvEngine {

    public static final String TAG = "YuvEngine";

    public static final class Holder {
        public static final YuvEngine INSTANCE = new YuvEngine();
    }

    public long engineHandle = -1L;

    /** Whether an engine is started; logs the operation that found none. */
    public boolean isEngineReady(String operation) {
        if (engineHandle == -1L) {
            Log.w(TAG, operation + ": yuv engine not started");
            return false;
        }
        return true;
    }
}
