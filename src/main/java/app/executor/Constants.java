package app.executor;

/**
 * A constant of the executor package. Its one reader (RemoveAccountHandler) keeps it in a local
 * that nothing reads, so no value is known for it: it is empty.
 */
public final class Constants {
    public static final String VALUE = "";

    private Constants() {
    }
}
