/*
 * Reads an input stream to its end into a byte array, 8192 bytes at a time. The stream is left
 * open, and an empty stream yields an empty array.
 */
package app.util3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer, 0, buffer.length)) != -1) {
            baos.write(buffer, 0, len);
        }
        return baos.toByteArray();
    }

}
