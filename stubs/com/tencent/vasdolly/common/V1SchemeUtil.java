/*
 * Stand-in for VasDolly's V1SchemeUtil (com.tencent.vasdolly:common, not served by any registry):
 * reads a channel written into the ZIP comment of an APK signed with the v1 scheme. Here the
 * channel is the comment itself, as UTF-8 text.
 */
package com.tencent.vasdolly.common;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import app.apk.Pair2;
import app.zip.ZipEocdLocator;

public final class V1SchemeUtil {

    private V1SchemeUtil() {
    }

    /** Returns the channel in the APK's ZIP comment; throws when the file has none. */
    public static String readChannel(File apk) throws Exception {
        try (RandomAccessFile raf = new RandomAccessFile(apk, "r")) {
            Pair2<ByteBuffer, Long> eocd = ZipEocdLocator.findEocd(raf, 0xffff);
            if (eocd == null) {
                throw new IOException("not a ZIP file: " + apk);
            }
            ByteBuffer record = eocd.first;
            int commentLength = record.getShort(20) & 0xffff;
            if (commentLength == 0) {
                throw new Exception("zip data has no comment: " + apk);
            }
            byte[] comment = new byte[commentLength];
            for (int i = 0; i < commentLength; i++) {
                comment[i] = record.get(22 + i);
            }
            return new String(comment, StandardCharsets.UTF_8).trim();
        }
    }
}
