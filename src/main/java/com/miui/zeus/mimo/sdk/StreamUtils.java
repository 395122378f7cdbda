/*
 * Reads a whole InputStream into a byte array, and closes streams while logging any close failure
 * instead of throwing it.
 */
package com.miui.zeus.mimo.sdk;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import mimo_1011.xorcodec.XorCodec;

/**
 * 流处理工具类
 */
public final class StreamUtils {

    private static final String logTag = XorCodec.decodeString(new byte[]{}, "");
    
    private StreamUtils() {
    }

    public static byte[] readAll(InputStream stream) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        
        try {
            int bytesRead;
            // Reads 8192-byte chunks until read returns 0 or -1, so a zero-length read also ends
            // the loop.
            while ((bytesRead = stream.read(buffer, 0, buffer.length)) > 0) {
                output.write(buffer, 0, bytesRead);
            }
            return output.toByteArray();
        } catch (Exception e) {
            SdkLogger.error(logTag, XorCodec.decodeString(new byte[]{}, ""), e);
            return null;
        } finally {
            // The input stream is closed here on success and failure alike, so callers must not
            // reuse it afterwards.
            closeQuietly(stream);
            closeQuietly(output);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                SdkLogger.error(logTag, XorCodec.decodeString(new byte[]{}, ""), e);
            }
        }
    }
}
