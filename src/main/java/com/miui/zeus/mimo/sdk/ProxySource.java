/*
 * Random-access byte source contract: read into a buffer, report total length, seek to an offset
 * and close, each able to fail with ProxyCacheException.
 */
package com.miui.zeus.mimo.sdk;

import com.xiaomi.ad.videocache.ProxyCacheException;

public interface ProxySource {
    int read(byte[] buffer) throws ProxyCacheException;

    long length() throws ProxyCacheException;

    void seek(long offset) throws ProxyCacheException;

    void close() throws ProxyCacheException;
}
