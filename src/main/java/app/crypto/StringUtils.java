/*
 * Small string helpers: an emptiness test that treats null as empty, and a hash built with the
 * same 31-multiplier recurrence as String.hashCode.
 */
package app.crypto;

import java.util.regex.Pattern;

public final class StringUtils {
    static {
        Pattern.compile("([\t\r\n])+");
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }

    public static int javaHash(String str) {
        int hash = 0;
        if (str.length() > 0) {
            char[] value = str.toCharArray();
            for (char c : value) {
                hash = (hash * 31) + c;
            }
        }
        return hash;
    }
}
