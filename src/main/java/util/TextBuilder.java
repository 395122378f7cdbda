package util;

/**
 * Starts a text that is built by appending.
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }
}
