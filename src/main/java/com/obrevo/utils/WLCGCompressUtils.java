/*
 * Turns text into a gzip-compressed string and back. compressString encodes the text as UTF-8,
 * gzips it, then maps each output byte to one char with ISO-8859-1. unCompressString reverses
 * those steps, so only strings produced by compressString are valid input. Both return null or
 * empty input unchanged and rethrow I/O failures unchecked through Lombok.sneakyThrow.
 */
package com.obrevo.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import lombok.Lombok;

public class WLCGCompressUtils {
    /**
     * 将string使用Gzip压缩成字符串
     */
    public static String compressString(String input) {
        String output = input;
        try {
            if (null != input && input.length() > 0) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(out);
                gzip.write(input.getBytes(StandardCharsets.UTF_8));
                // Closing finishes the gzip stream and writes its trailer; reading out before this
                // would give incomplete data.
                gzip.close();
                // ISO-8859-1 maps every byte value 0..255 to one char and back, so the binary gzip
                // data survives the string round trip.
                output = out.toString("ISO-8859-1");
            }
        } catch (Throwable e) {
            throw Lombok.sneakyThrow(e);
        }
        return output;
    }

    /**
     * 将string使用Gzip解压
     */
    public static String unCompressString(String input) {
        String output = input;
        try {
            if (null != input && input.length() > 0) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // 字符串转输入流
                ByteArrayInputStream in = new ByteArrayInputStream(input.getBytes(StandardCharsets.ISO_8859_1));
                // The constructor reads the gzip header, so input that is not gzip data fails here
                // with an IOException that is rethrown unchecked.
                GZIPInputStream gzip = new GZIPInputStream(in);
                byte[] buffer = new byte[256];
                int offset;
                // Copies decompressed data in 256-byte chunks until read returns -1; the bytes are
                // decoded as UTF-8 only after the whole stream is read.
                while ((offset = gzip.read(buffer)) >= 0) {
                    out.write(buffer, 0, offset);
                }
                gzip.close();
                out.close();
                output = out.toString("utf-8");
            }
        } catch (Throwable e) {
            throw Lombok.sneakyThrow(e);
        }
        return output;
    }
}
