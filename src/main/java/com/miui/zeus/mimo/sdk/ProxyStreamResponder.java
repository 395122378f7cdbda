/*
 * Answers one proxied media request on a socket. It writes header text built from the cache and
 * source lengths, then streams body bytes starting at the requested offset. If the responder was
 * cancelled, or the requested offset lies more than 2 MiB beyond the cached length, the bytes come
 * straight from a fresh HttpSource. Otherwise they are read through the inherited cache reader.
 * Progress percentages from the parent task are forwarded to an optional DownloadCallback2.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import com.xiaomi.ad.videocache.ProxyCacheException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Locale;

import mimo_1011.xorcodec.XorCodec;

public class ProxyStreamResponder extends CacheFillTask {
    /**
     * Slack in bytes (2 MiB) allowed between a requested offset and the cached length before the
     * cache is bypassed.
     */
    private static final int RANGE_TOLERANCE = 2 * 1024 * 1024;

    private final HttpSource proxyCache;
    private final CacheFile sourceInfo;
    /**
     * Read only when respond starts, so it picks the source path for the next response.
     */
    private boolean cancelled = false;
    private DownloadCallback2 listener;

    public ProxyStreamResponder(HttpSource proxyCache, CacheFile sourceInfo) {
        super(proxyCache, sourceInfo);
        this.sourceInfo = sourceInfo;
        this.proxyCache = proxyCache;
    }

    private String format(String s, Object... objArr) {
        return String.format(Locale.US, s, objArr);
    }

    private String buildResponseHeader(ResponseContentInfo responseContentInfo) throws IOException, ProxyCacheException {
        String mimeType = proxyCache.getMimeType();
        boolean isMimeAvailable = !TextUtils.isEmpty(mimeType);
        // A fully cached file reports its own length; otherwise the source length is used. A
        // negative value means unknown and suppresses both length lines.
        long contentLength = sourceInfo.isCompleted() ? sourceInfo.getLength() : proxyCache.length();
        boolean lengthReady = contentLength >= 0;
        // Example: a total of 1000 bytes with requested offset 400 gives 600 remaining bytes, and
        // the range line is formatted with 400, 999 and 1000.
        long contentLength2 = responseContentInfo.hasLength ? contentLength - responseContentInfo.length : contentLength;
        boolean isPartialRequest = lengthReady && responseContentInfo.hasLength;
        StringBuilder httpHeadersBuilder = new StringBuilder();
        httpHeadersBuilder.append(responseContentInfo.hasLength ? XorCodec.decode(new byte[]{}, "") : XorCodec.decode(new byte[]{}, ""));
        httpHeadersBuilder.append(XorCodec.decode(new byte[]{}, ""));
        if (lengthReady) {
            httpHeadersBuilder.append(format(XorCodec.decode(new byte[]{}, ""), contentLength2));
        }

        if (isPartialRequest) {
            httpHeadersBuilder.append(format(XorCodec.decode(new byte[]{}, ""), responseContentInfo.length, contentLength - 1, contentLength));
        }
        String mimeTypeHeader = "";
        if (isMimeAvailable) {
            mimeTypeHeader = format(XorCodec.decode(new byte[]{}, ""), mimeType);
        }
        // The trailing newline ends the header block before body bytes follow.
        return httpHeadersBuilder.append(mimeTypeHeader).append("\n").toString();
    }

    private boolean canServeDirectly(ResponseContentInfo responseContentInfo) throws ProxyCacheException {
        long remoteLength = proxyCache.length();
        boolean hasRemoteLength = remoteLength > 0;
        long localContentLength = sourceInfo.getLength();
        long contentLength = responseContentInfo.length;
        // Example: cached length 1,000,000 and requested offset 3,200,000 exceeds 1,000,000 +
        // 2,097,152, so this returns false. An unknown remote length or a request without an
        // offset returns true.
        return !hasRemoteLength || !(responseContentInfo.hasLength && contentLength > localContentLength + RANGE_TOLERANCE);
    }

    @Override
    public void onPercentChanged(int percentsAvailable) {
        if (listener != null) {
            listener.onDownloaded(sourceInfo.file, proxyCache.getUrl(), percentsAvailable);
        }
    }

    public void respond(ResponseContentInfo responseContentInfo, Socket targetSocket) throws IOException, ProxyCacheException {
        OutputStream outputStream = new BufferedOutputStream(targetSocket.getOutputStream());
        long startPos = responseContentInfo.length;
        // write header
        String header = buildResponseHeader(responseContentInfo);
        outputStream.write(header.getBytes(XorCodec.decode(new byte[]{}, "")));
        // write content
        if (cancelled || !canServeDirectly(responseContentInfo)) {
            // The inherited stopped flag is set to true on the source path and cleared on the
            // cache path before any bytes flow.
            setStopped(true);
            streamFromSource(outputStream, startPos);
        } else {
            setStopped(false);
            streamFromCache(outputStream, startPos);
        }
    }

    private void streamFromSource(OutputStream outputStream, long startPos) throws ProxyCacheException {
        // A separate HttpSource built from proxyCache serves this transfer and is closed in
        // finally.
        HttpSource source = new HttpSource(proxyCache);
        try {
            source.seek((int) startPos);
            byte[] buffer = new byte[1024 * 8];
            int readBytes;
            while ((readBytes = source.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readBytes);
            }
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            source.close();
        }
    }

    public void setListener(DownloadCallback2 listener) {
        this.listener = listener;
    }

    private void streamFromCache(OutputStream outputStream, long startPos) throws ProxyCacheException {
        byte[] buffer = new byte[1024 * 8];
        try {
            int readBytes;
            // The loop ends when read returns -1 or once stopped is set. startPos advances by each
            // chunk so the next read continues right after it.
            while ((readBytes = read(buffer, startPos, buffer.length)) != -1) {
                if (stopped) {
                    break;
                }
                outputStream.write(buffer, 0, readBytes);
                // update local file reading position
                startPos += readBytes;
            }
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
