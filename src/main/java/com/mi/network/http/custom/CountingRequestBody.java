/*
 * Wraps another RequestBody so the bytes it writes can be counted for one MultipartFile. writeTo
 * sends the delegate's output through a CountingSink, which adds each chunk to a running total and
 * reports the chunk size, the total and the delegate's content length to the listener.
 */
package com.mi.network.http.custom;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.network.data.MultipartFile;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class CountingRequestBody extends RequestBody {

    private final RequestBody delegate;
    private final Listener listener;
    private final MultipartFile mMultipartFile;

    public CountingRequestBody(RequestBody delegate, @NonNull MultipartFile multipartFile, Listener listener) {
        this.delegate = delegate;
        this.mMultipartFile = multipartFile;
        this.listener = listener;
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        // Each writeTo builds a new CountingSink, so the count starts again from zero if the body
        // is written a second time.
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        delegate.writeTo(bufferedSink);
        // Without this flush, bytes still held in the buffer would never reach CountingSink or the
        // real sink before writeTo returns.
        bufferedSink.flush();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    public interface Listener {
        void onProgress(@NonNull MultipartFile multipartFile, long byteCount, long bytesWritten, long contentLength);
    }

    public final class CountingSink extends ForwardingSink {

        private long byteWritten;

        public CountingSink(@NonNull Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(@NonNull Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            byteWritten += byteCount;
            if (listener != null) {
                // The count is kept even without a listener. For a 10000-byte body written in
                // chunks of 6000 and 4000, the listener is given (6000, 6000, 10000) and then
                // (4000, 10000, 10000).
                listener.onProgress(mMultipartFile, byteCount, byteWritten, contentLength());
            }
        }
    }
}
