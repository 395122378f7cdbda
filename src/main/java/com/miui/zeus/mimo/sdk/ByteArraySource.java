/*
 * Keeps proxied media bytes in memory as a growable byte array: write appends, read copies from an
 * absolute offset, and complete only sets a flag. Each append swaps in a larger copy of the
 * volatile array, so a reader sees either the old array or the new one, never a partly filled one.
 */
package com.miui.zeus.mimo.sdk;

import com.xiaomi.ad.videocache.ProxyCacheException;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

public class ByteArraySource implements ProxySource2 {

    private volatile byte[] data;
    private volatile boolean completed;

    public ByteArraySource() {
        this(new byte[0]);
    }

    public ByteArraySource(byte[] data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public long getLength() throws ProxyCacheException {
        return data.length;
    }

    @Override
    public void write(byte[] bytes, int i) throws ProxyCacheException {
        Preconditions.checkNotNull(data);
        // i is how many leading bytes of bytes to append, from 0 up to its length. For example, 10
        // stored bytes plus write(b, 4) give a 14-byte array with b[0..3] at positions 10 to 13.
        Preconditions.checkArgument(i >= 0 && i <= bytes.length);

        byte[] newData = Arrays.copyOf(data, data.length + i);
        System.arraycopy(bytes, 0, newData, data.length, i);
        data = newData;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void complete() {
        this.completed = true;
    }

    @Override
    public int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        // Reading at or past the end returns -1 as end of stream. A read near the end returns
        // fewer than length bytes.
        if (offset >= data.length) {
            return -1;
        }
        if (offset > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "") + offset);
        }
        // offset is a position in the stored data, not in the buffer
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        input.skip(offset);
        return input.read(buffer, 0, length);
    }

    @Override
    public void close() throws ProxyCacheException {
        // do nothing
    }
}
