/*
 * Decodes little-endian unsigned shorts, ints, unsigned ints and longs from a RandomAccessFile or
 * an InputStream. Each read fills a fixed scratch buffer allocated by the constructor, and the
 * matching parse method then combines the bytes lowest first. Every read reuses the same buffers,
 * so each parse works on the bytes just read.
 */
package sdk.tracking;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

import com.welbenia.common.utils.CommonUtils;
import stream.read.io.errors.StreamFillException;

public class LittleEndianReader {
    public Object shortBuf;
    public Object intBuf;
    public Object longBuf;

    /**
     * Buffers are only allocated for mode 1; subclasses reuse the fields as plain values.
     */
    public LittleEndianReader(int mode) {
        if (mode != 1) {
            return;
        }
        shortBuf = new byte[2];
        intBuf = new byte[4];
        longBuf = new byte[8];
    }

    /**
     * Like every read method here, this assumes the mode 1 buffers; in mode 0 the field holds null
     * or a string instead of a byte array.
     */
    public final long readLong(RandomAccessFile randomAccessFile) throws IOException {
        randomAccessFile.readFully((byte[]) longBuf);
        return parseLong((byte[]) longBuf, 0);
    }

    /**
     * Copies up to eight bytes into the long buffer (zero padded) and reads them little-endian.
     */
    public final long parseLong(byte[] b, int off) {
        // Zeroing first makes a short tail such as {0x01, 0x02} decode as 0x0201 = 513, instead of
        // mixing in bytes left over from an earlier read.
        if (b.length - off < 8) {
            Arrays.fill((byte[]) longBuf, (byte) 0);
        }
        // An offset past the end of the array makes the length negative, and arraycopy then
        // throws.
        System.arraycopy(b, off, (byte[]) longBuf, 0, Math.min(b.length - off, 8));
        byte[] buf = (byte[]) longBuf;
        // The 0L promotes the value to long before shifting, so the high bytes are not lost to int
        // overflow; buf[7] ends up as the highest byte and buf[0] as the lowest.
        long high = (((((((buf[7] & 0xff | 0L) << 8 | buf[6] & 0xff) << 8 | buf[5] & 0xff) << 8 | buf[4] & 0xff) << 8
                | buf[3] & 0xff) << 8 | buf[2] & 0xff) << 8 | buf[1] & 0xff) << 8;
        return buf[0] & 0xff | high;
    }

    public final int readShort(InputStream inputStream) throws StreamFillException {
        byte[] buf = (byte[]) this.shortBuf;
        readFully(inputStream, buf, buf.length);
        // The result is unsigned, from 0 to 65535, because each byte is masked with 0xff.
        return parseShort((byte[]) shortBuf, 0);
    }

    public final int readShort(RandomAccessFile randomAccessFile) throws IOException {
        randomAccessFile.readFully((byte[]) this.shortBuf);
        return parseShort((byte[]) shortBuf, 0);
    }

    public final int readInt(InputStream inputStream) throws StreamFillException {
        readFully(inputStream, (byte[]) intBuf, 4);
        return parseInt((byte[]) intBuf, 0);
    }

    public final int readInt(RandomAccessFile randomAccessFile) throws IOException {
        randomAccessFile.readFully((byte[]) intBuf);
        return parseInt((byte[]) this.intBuf, 0);
    }

    public final long readUInt(InputStream inputStream) throws StreamFillException {
        // Clearing the 8-byte buffer and filling only its first four bytes leaves the top half
        // zero, so FF FF FF FF yields 4294967295 where readInt would give -1.
        Arrays.fill((byte[]) longBuf, (byte) 0);
        readFully(inputStream, (byte[]) this.longBuf, 4);
        return parseLong((byte[]) longBuf, 0);
    }

    public final long readUInt(RandomAccessFile randomAccessFile) throws IOException {
        Arrays.fill((byte[]) longBuf, (byte) 0);
        randomAccessFile.readFully((byte[]) this.longBuf, 0, 4);
        return parseLong((byte[]) longBuf, 0);
    }

    public final void readFully(InputStream inputStream, byte[] buf, int len) throws StreamFillException {
        // Any count from CommonUtils.readBuffered other than len becomes a StreamFillException.
        if (CommonUtils.readBuffered(inputStream, buf, 0, len) != len) {
            throw new StreamFillException("Could not fill buffer");
        }
    }

    public final int parseShort(byte[] bytes, int offset) {
        int low = bytes[offset] & 255;
        return (bytes[offset + 1] & 255) << 8 | low;
    }

    public final int parseInt(byte[] bytes, int offset) {
        int low = bytes[offset] & 255 | (bytes[offset + 1] & 255) << 8;
        int third = bytes[offset + 2] & 255;
        // Bytes 78 56 34 12 give 0x12345678; a set top bit in the fourth byte makes the result
        // negative.
        return ((bytes[offset + 3] & 255) << 8 | third) << 16 | low;
    }
}
