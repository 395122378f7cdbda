package text;

/**
 * Starts a StringBuilder with a first piece of text, for log and error messages built with
 * append(...). The factories differ only in name, as their callers name them.
 */
public final class TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder begin(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder buildMessage(String text) {
        return new StringBuilder(text);
    }
}
