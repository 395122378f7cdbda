/*
 * Response body that forwards content type and length to a wrapped body and reads its bytes
 * through a ThrottledSource. That source checks this object's bytesPerSecond on each read, so a
 * rate change made while reading takes effect at the next window check.
 */
package net.torsara;

import android.util.Log;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public class SpeedLimitResponseBody extends ResponseBody {
    public ResponseBody body;
    public BufferedSource bufferedSource;
    public long bytesPerSecond;

    public SpeedLimitResponseBody(long bytesPerSecond, ResponseBody responseBody) {
        this.body = responseBody;
        setBytesPerSecond(bytesPerSecond);
    }

    public void setBytesPerSecond(long bytesPerSecond) {
        // Rate changes are logged at debug level.
        Log.d("SpeedLimitResponseBody", "body setSpeedByte: " + bytesPerSecond);
        this.bytesPerSecond = bytesPerSecond;
        if (this.bytesPerSecond <= 0)
            this.bytesPerSecond = Long.MAX_VALUE;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is created once and cached, so repeated calls share one throttle window and
        // one buffer.
        if (bufferedSource == null) {
            BufferedSource source = body.source();
            bufferedSource = Okio.buffer(new ThrottledSource(this, source));
        }
        return bufferedSource;
    }

}
