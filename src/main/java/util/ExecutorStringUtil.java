package util;

/**
 * Carries a string value into a task and back out unchanged.
 */
public final class ExecutorStringUtil {
    private ExecutorStringUtil() {
    }

    public static String wrap(String value) {
        return value;
    }

    public static String unwrap(String wrapped) {
        return wrapped;
    }
}
