/*
 * Forwards reads in slices of 512 bytes and sleeps once the bytes read in the current window reach
 * the owner's rate.
 */
package net.torsara;

import android.os.SystemClock;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public class ThrottledSource extends ForwardingSource {
    public final SpeedLimitResponseBody owner;
    public long bytesRead;
    public long startTime;

    public ThrottledSource(SpeedLimitResponseBody body, Source delegate) {
        super(delegate);
        this.owner = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        if (startTime == 0) startTime = SystemClock.uptimeMillis();

        // Reads in small slices so the per-second limit can be enforced
        byteCount = 512;
        // Buffer.buffer() returns the buffer itself, so the bytes land in the caller's sink.
        long bytes = super.read(sink.buffer(), byteCount);
        // At the end of the stream, -1 is returned without touching the counters.
        if (bytes == -1) return bytes;

        bytesRead += bytes;
        long looptime = SystemClock.uptimeMillis() - startTime;
        // Example: with a limit of 1000, two reads give 1024 bytes. If 200 ms have passed, the
        // source sleeps for 800 ms, then resets the window.
        if (bytesRead >= owner.bytesPerSecond) {
            if (looptime <= 1000) {
                SystemClock.sleep(1000 - looptime);
            }

            bytesRead = 0;
            startTime = 0;
        }

        return bytes;
    }

}
