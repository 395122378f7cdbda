/*
 * Concatenates byte arrays into one buffer, writing each element's length as zero-padded decimal
 * text in front of it so a reader can split the buffer again.
 */
package packing;

import util.ErrorLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class LengthPrefixer {

    public static String storedString = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";

    public static boolean enabled = false;

    /**
     * Pack elements into one byte array, each preceded by its length as five decimal digits.
     *
     * @param pairs the elements
     * @return the packed byte array, or null if there are no elements
     */
    public static byte[] pack(byte[]... pairs) {
        // With no arguments there is nothing to prefix, so null is returned rather than an empty
        // array.
        if (pairs.length == 0) {
            return null;
        }

        ByteArrayOutputStream outputStream = null;
        DataOutputStream out = null;
        byte[] messageBuffer = null;

        try {
            outputStream = new ByteArrayOutputStream();
            out = new DataOutputStream(outputStream);
            for (byte[] value : pairs) {
                int length = value.length;
                // Example: a three-byte element becomes the five bytes of 00003 followed by its
                // own three bytes, eight in all. The width is a minimum, so a length above 99999
                // writes more than five digits.
                out.write(String.format(Locale.US, "%05d", length).getBytes());
                out.write(value);
            }
            out.flush();
            messageBuffer = outputStream.toByteArray();
        } catch (Exception e) {
            ErrorLog.log(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }

        }

        return messageBuffer;
    }
}
