/*
 * Request body that forwards content type and length to a wrapped body and throttles the bytes it
 * writes.
 */
package net.torsara;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class SpeedLimitRequestBody extends RequestBody {
    public RequestBody body;
    public long bytesPerSecond;
    public ChunkedBufferedSink throttledSink;

    public SpeedLimitRequestBody(long bytesPerSecond, RequestBody requestBody) {
        this.body = requestBody;
        this.bytesPerSecond = bytesPerSecond;
        // A value of zero or below means unlimited.
        if (bytesPerSecond <= 0)
            this.bytesPerSecond = Long.MAX_VALUE;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        // Byte-array writes from the wrapped body reach ThrottledSink in chunks of at most 1024
        // bytes, so the throttle is checked often. The final close pushes out any bytes left in
        // the shared buffer.
        throttledSink = new ChunkedBufferedSink(new ThrottledSink(this, bufferedSink));
        body.writeTo(throttledSink);
        throttledSink.close();
    }

}
