/*
 * Serves an in-memory byte array as a ProxySource. The length is the array size, and reads come
 * from a stream that is rebuilt on each seek.
 */
package com.miui.zeus.mimo.sdk;

import com.xiaomi.ad.videocache.ProxyCacheException;

import java.io.ByteArrayInputStream;

public class ByteArrayDataSource implements ProxySource {
    private ByteArrayInputStream inputStream;
    private final byte[] input;

    public ByteArrayDataSource(byte[] input) {
        this.input = input;
    }

    @Override
    public long length() throws ProxyCacheException {
        return this.input.length;
    }

    @Override
    public void seek(long pos) throws ProxyCacheException {
        // Every seek opens a new stream, so seek must run before the first read. Once the array is
        // used up, read returns -1. close has nothing to release.
        this.inputStream = new ByteArrayInputStream(this.input);
        this.inputStream.skip(pos);
    }

    @Override
    public int read(byte[] buffer) throws ProxyCacheException {
        return inputStream.read(buffer, 0, buffer.length);
    }

    @Override
    public void close() throws ProxyCacheException {

    }

}
