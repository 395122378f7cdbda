package testsupport;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Device state: SystemClock.sleep on a background thread takes its time of the real clock, as on a
 * phone, and the app's clock has moved on by it when it returns. Robolectric's own sleep only moves
 * the clock, at once, so the streaming core's loops that sleep a few milliseconds a pass (audio,
 * video) ran the app's clock hundreds of times faster than the real one, and the running game's
 * timers (its idle warning) came between two steps of a test. On the main thread it stays
 * Robolectric's.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealTimeSleep extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        if (Looper.getMainLooper().isCurrentThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        long end = uptimeMillis() + millis;
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        long behind = end - uptimeMillis();
        if (behind > 0) {
            ShadowPausedSystemClock.sleep(behind);
        }
    }
}
