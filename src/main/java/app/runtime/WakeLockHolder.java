/*
 * Creates a partial wake lock from the application's PowerManager when constructed, and releases
 * it during finalization if it is still held.
 */
package app.runtime;

import android.content.Context;
import android.os.PowerManager;

import java.util.concurrent.atomic.AtomicInteger;

import app.connect.ApplicationHolder;

public final class WakeLockHolder {
    
    public PowerManager.WakeLock wakeLock = null;
    
    public WakeLockHolder() {
        AtomicInteger counter = IdGenerator.counter;
        Context context = ApplicationHolder.getApplication();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.mi.drariro.sdk:WakerLock");
        // Not reference-counted, so a single release frees the lock however many times acquire was
        // called.
        this.wakeLock.setReferenceCounted(false);
    }
    
    @Override
    public final void finalize() throws Throwable {
        // Finalization runs only when the garbage collector gets to it, so the lock may stay held
        // for some time.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
