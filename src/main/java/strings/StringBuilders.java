package strings;

/** StringBuilder helpers. */
public final class StringBuilders {

    private StringBuilders() {
    }

    /** A builder that starts with text. */
    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
