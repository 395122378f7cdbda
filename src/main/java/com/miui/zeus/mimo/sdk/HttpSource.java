/*
 * Reads a remote resource over HTTP for the proxy cache, keeping its URL, total length and MIME
 * type in a metadata record that is shared through a key-value store keyed by URL. Length and MIME
 * type are fetched lazily with a short probe request while still unknown. seek opens the streaming
 * connection that read then pulls bytes from, so seek must run before read. Every request goes
 * through one method that adds injected headers, an optional byte range and timeouts, and follows
 * up to five 301, 302 or 303 redirects.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import com.xiaomi.ad.videocache.ProxyCacheException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpSource implements ProxySource {

    private final KeyValueStore2 cache;
    private CacheRecord metadata;
    private final HeadersProvider headerInjector;
    private HttpURLConnection connection;
    private InputStream inputStream;

    private static final int DEFAULT_TIMEOUT_MS = 20000;
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;
    /**
     * Timeouts above are in milliseconds; this is the most redirects a request may follow before
     * it fails.
     */
    private static final int MAX_REDIRECTS = 5;


    public HttpSource(String url) {
        // Falls back to the store returned by PlayerFactory.create().
        this(url, PlayerFactory.create());
    }

    public HttpSource(String url, KeyValueStore2 cache) {
        // A DefaultRequestParser supplies the request headers when none is given.
        this(url, cache, new DefaultRequestParser());
    }

    public HttpSource(String url, KeyValueStore2 cache, HeadersProvider headerInjector) {
        this.cache = Preconditions.checkNotNull(cache);
        this.headerInjector = Preconditions.checkNotNull(headerInjector);
        CacheRecord source = cache.get(url);
        // Integer.MIN_VALUE marks the length as not yet known, so the first length() call triggers
        // a probe request.
        this.metadata = source == null ?
                new CacheRecord(url, Integer.MIN_VALUE, IoUtils.guessMimeType(url)) :
                source;
    }

    /**
     * Shares the metadata, store and header provider but starts with no open connection or stream.
     */
    public HttpSource(HttpSource other) {
        this.metadata = other.metadata;
        this.cache = other.cache;
        this.headerInjector = other.headerInjector;
    }

    @Override
    public synchronized long length() throws ProxyCacheException {
        // A failed probe leaves the unknown marker in place, so this call returns
        // Integer.MIN_VALUE and a later call probes again.
        if (metadata.length == Integer.MIN_VALUE) {
            fetchMetadata();
        }
        return metadata.length;
    }

    private void fetchMetadata() throws ProxyCacheException {
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            // Probes from offset zero with a 10000 ms connect and read timeout and the default
            // request method.
            conn = openConnection2(0, 10000, null);
            // The length comes from a response header and is -1 when that header is absent.
            long length = parseContentLength(conn);
            String mime = conn.getContentType();
            is = conn.getInputStream();
            // The new record replaces the old one and is stored under the same URL, so other
            // sources built for that URL reuse it.
            metadata = new CacheRecord(metadata.url, length, mime);
            cache.put(metadata.url, metadata);
        } catch (IOException e) {
            // network errors leave the metadata unchanged
        } finally {
            IoUtils.closeQuietly(is);
            if (conn != null) conn.disconnect();
        }
    }

    public synchronized String getMimeType() throws ProxyCacheException {
        // A null or empty MIME type also triggers the probe.
        if (TextUtils.isEmpty(metadata.mime)) fetchMetadata();
        return metadata.mime;
    }

    @Override
    public void seek(long offset) throws ProxyCacheException {
        try {
            // Because -1 is not positive, the 15 s connect and 30 s read defaults apply; the
            // connection and stream stay in fields for read and close.
            connection = openConnection2(offset, -1, null);
            String mime = connection.getContentType();
            inputStream = new BufferedInputStream(connection.getInputStream(), 8192);
            // The length recorded after a seek is the full resource length, not the remaining
            // bytes, as resolveLength computes it.
            long resLen = resolveLength(connection, offset, connection.getResponseCode());
            metadata = new CacheRecord(metadata.url, resLen, mime);
            cache.put(metadata.url, metadata);
        } catch (Exception e) {
            throw new ProxyCacheException(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {

            }, "") + metadata.url +
                    mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {

                    }, "") + offset, e);
        }
    }

    private HttpURLConnection openConnection2(long offset, int timeout, String deprecated) throws IOException, ProxyCacheException {
        HttpURLConnection conn;
        boolean handle;
        // Counts the redirects followed so far.
        int maxRetries = 0;
        // Redirects change only this local target; metadata keeps the original URL, so each new
        // request starts from it again.
        String target = metadata.url;
        do {
            conn = (HttpURLConnection) new URL(target).openConnection();
            applyHeaders(conn, target);
            // A range header is sent only for positive offsets, so offset zero requests the whole
            // body.
            if (offset > 0) {
                StringBuilder rangeBuilder = new StringBuilder()
                        .append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {

                        }, "")).append(offset);
                String rangeValue = rangeBuilder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {

                }, "abdefa")).toString();
                conn.setRequestProperty(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {

                }, ""), rangeValue);
            }
            if (timeout > 0) {
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
            } else {
                conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
                conn.setReadTimeout(READ_TIMEOUT_MS);
            }
            if (deprecated != null) conn.setRequestMethod(deprecated);
            int status = conn.getResponseCode();
            // Only 301, 302 and 303 are followed; any other status, including 307 or an error
            // code, hands the connection back to the caller as is.
            handle = status == 301 || status == 302 || status == 303;
            if (handle) {
                // The next target is read from a response header, and the old connection is
                // disconnected before the next attempt.
                target = conn.getHeaderField(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {

                }, ""));
                maxRetries++;
                conn.disconnect();
            }
            // Example: after six redirect responses the count is 6, which exceeds MAX_REDIRECTS of
            // 5, and the request fails, so five redirects are still followed.
            if (maxRetries > MAX_REDIRECTS) {
                String errorMsg = mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {

                }, "") + maxRetries;
                throw new ProxyCacheException(errorMsg);
            }
        } while (handle);
        return conn;
    }

    @Override
    public void close() throws ProxyCacheException {
        try {
            if (connection != null) connection.disconnect();
        } catch (Exception e) {
            // Any failure while disconnecting is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public int read(byte[] buffer) throws ProxyCacheException {
        // Calling read before a successful seek finds no stream and fails with the URL in the
        // message.
        if (inputStream == null) {
            StringBuilder msgBuilder = new StringBuilder()
                    .append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {

                    }, "")).append(metadata.url);
            throw new ProxyCacheException(msgBuilder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {

            }, "")).toString());
        }
        try {
            // Returns the number of bytes placed in the buffer, or -1 at the end of the stream, as
            // InputStream.read does.
            return inputStream.read(buffer, 0, buffer.length);
        } catch (Exception e) {
            String errorMsg = mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {

            }, "") + metadata.url;
            throw new ProxyCacheException(errorMsg, e);
        }
    }

    private long resolveLength(HttpURLConnection conn, long offset, int status) throws IOException {
        long len = parseContentLength(conn);
        if (status != 200) {
            // For 206 the body starts at offset, so the full size is offset plus the body length:
            // offset 1000 with 4000 bytes returned gives 5000. For 200 the header length is
            // already the full size; any other status keeps the length known before.
            len = status == 206 ? offset + len : metadata.length;
        }
        return len;
    }

    private long parseContentLength(HttpURLConnection conn) {
        String contentLen = conn.getHeaderField(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {

        }, ""));
        // A missing header gives -1; a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        return contentLen == null ? -1 : Long.parseLong(contentLen);
    }

    private void applyHeaders(HttpURLConnection conn, String url) {
        // Headers are looked up for each request URL, so every redirect target gets its own set.
        for (Map.Entry<String, String> header : headerInjector.getHeaders(url).entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    public String getUrl() {
        return metadata.url;
    }

}
