package cookies;

/**
 * Reads one value out of a cookie header ("a=1; b=2").
 */
public final class CookieParser {

    private CookieParser() {
    }

    /** The value of the first cookie called name, or null when the header has none. */
    public static String getValue(String cookie, String name) {
        if (cookie == null || name == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                return part.substring(eq + 1).trim();
            }
        }
        return null;
    }
}
