/*
 * Abstract byte transport whose subclasses supply read and write, while the buffer hooks default
 * to nothing pending, nothing available and an unknown remaining count of -1. readFully builds
 * blocking full reads on top of read.
 */
package app.report4;

import com.xiaomi.push.im;

public abstract class ByteStream {
    public abstract int read(byte[] buf, int off, int len) throws im;

    public byte[] getPendingBytes() {
        return null;
    }

    public int getAvailable() {
        return 0;
    }

    public int getRemaining() {
        return -1;
    }

    public void setLimit(int limit) {
    }

    /**
     * Fills buf from offset 0 until len bytes arrive; reads of 6 then 4 for len 10 return 10,
     * while any read of 0 or less throws im with the count got so far.
     */
    public final int readFully(byte[] buf, int len) throws im {
        int totalBytesRead = 0;
        while (totalBytesRead < len) {
            int read = read(buf, 0 + totalBytesRead, len - totalBytesRead);
            if (read <= 0) {
                throw new im("Cannot read. Remote side has closed. Tried to read " + len + " bytes, but only got " + totalBytesRead + " bytes.");
            }
            totalBytesRead += read;
        }
        return totalBytesRead;
    }

    public abstract void write(byte[] buf, int off, int len) throws im;
}
