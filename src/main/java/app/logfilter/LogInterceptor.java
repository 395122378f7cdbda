package app.logfilter;

import androidx.annotation.Nullable;

/**
 * Rewrites a log line before the printers get it; it may return the line unchanged.
 */
public interface LogInterceptor {
    @Nullable
    String intercept(int level, @Nullable String log);
}
