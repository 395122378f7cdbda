package http;

/**
 * One element of a header value: a name and an optional value, as in "timeout=5".
 */
public final class HeaderToken {
    private final String name;
    private final String value;

    public HeaderToken(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    /** The value, or null when the element has none. */
    public String getValue() {
        return value;
    }
}
