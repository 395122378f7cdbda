/*
 * Stand-in for the HTTP header type of the library the KS3 object-storage SDK uploads with (not
 * served by any registry): one response header, name and value.
 */
package http;

public class HttpHeader {
    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
