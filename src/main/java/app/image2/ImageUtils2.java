package app.image2;

/**
 * Encoding tables that the online-log requests use.
 */
public final class ImageUtils2 {
    /** The Base64 alphabet (RFC 4648, section 4). */
    public static final char[] BASE64_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private ImageUtils2() {
    }
}
