/*
 * Builds an "expected:<…> but was:<…>" message. A null or empty message adds nothing in front of
 * it.
 */
package test.assertion;


@Deprecated
public final class AssertMessages {

    public static String format(String message, Object expected, Object actual) {
        // A non-empty message is joined with no separator. For example, "x", 1, 2 gives
        // "xexpected:<1> but was:<2>".
        String prefix = message == null || message.length() <= 0 ? "" : message + "";
        return prefix + "expected:<" + expected + "> but was:<" + actual + ">";
    }
}
