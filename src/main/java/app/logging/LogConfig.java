/*
 * Holds process-wide logging state in static fields: an on/off flag, a Logger2 sink for debug and
 * error messages, and the Application.
 */
package app.logging;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * Shared logging state.
 */
public final class LogConfig {

    public static boolean enabled;
    public static Logger2 logger;

    public static Application app;

    public interface Logger2 {
        void logDebug(@NonNull String tag, @NonNull String message);

        void logError(@NonNull String tag, @NonNull String message, Throwable error);
    }
}
