/*
 * Resolves a logger for a group id, falling back to one shared tag logger for a null id or for any
 * group not in the concurrent map, so callers never get null.
 */
package app.log2;

import androidx.annotation.NonNull;

import logging.TagLogger;
import logging.Logger2;

import java.util.concurrent.ConcurrentHashMap;

public final class LoggerRegistry {

    public static final TagLogger defaultLogger;

    /**
     * Loggers registered per group id; unknown groups fall back to the default logger.
     */
    public static final ConcurrentHashMap<Integer, Logger2> loggers = new ConcurrentHashMap<>();

    static {
        defaultLogger = new TagLogger("DrariRoLog_", 4000);
    }

    @NonNull
    public static Logger2 getLogger(Integer group) {
        // ConcurrentHashMap rejects null keys, so a null group must be handled before the lookup.
        if (group == null) {
            return defaultLogger;
        }
        Logger2 logger = loggers.get(group);
        return logger == null ? defaultLogger : logger;
    }

}
