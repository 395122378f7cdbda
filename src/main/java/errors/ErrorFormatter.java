package errors;

/** Text of errors for logs and toasts. */
public final class ErrorFormatter {

    private ErrorFormatter() {
    }

    /** The error's class and message, as Throwable.toString gives them. */
    public static String format(Throwable error) {
        return String.valueOf(error);
    }
}
