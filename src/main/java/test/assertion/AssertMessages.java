package test.assertion;

import androidx.appcompat.view.a_2;

@Deprecated
public final class AssertMessages {

    public static String format(String message, Object expected, Object actual) {
        String prefix = message == null || message.length() <= 0 ? "" : a_2.a(message, "");
        return prefix + "expected:<" + expected + "> but was:<" + actual + ">";
    }
}
