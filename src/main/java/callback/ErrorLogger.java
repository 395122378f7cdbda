package callback;

import androidx.annotation.NonNull;

/**
 * Log sink a player writes its debug lines and errors to.
 */
public interface ErrorLogger {

    void d(@NonNull String tag, @NonNull String msg);

    void e(@NonNull String tag, @NonNull String msg, @NonNull Throwable throwable);
}
