/*
 * Forwards writes and sleeps once the bytes written in the current window reach the owner's rate,
 * so that each window lasts at least one second.
 */
package net.torsara;

import android.os.SystemClock;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public class ThrottledSink extends ForwardingSink {
    public final SpeedLimitRequestBody owner;
    public long bytesWritten;
    public long startTime;

    public ThrottledSink(SpeedLimitRequestBody body, Sink delegate) {
        super(delegate);
        this.owner = body;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (startTime == 0) startTime = SystemClock.uptimeMillis();
        super.write(source, byteCount);

        bytesWritten += byteCount;
        long looptime = SystemClock.uptimeMillis() - startTime;
        // Example: with a limit of 2048 and 1024-byte writes, the second write reaches the limit.
        // If that happens at 300 ms, the sink sleeps for 700 ms. Past one second there is no
        // sleep. Either way the counters reset, and a startTime of 0 starts a fresh window on the
        // next write.
        if (bytesWritten >= owner.bytesPerSecond) {
            if (looptime <= 1000) {
                SystemClock.sleep(1000 - looptime);
            }
            bytesWritten = 0;
            startTime = 0;
        }
    }    
    
}
