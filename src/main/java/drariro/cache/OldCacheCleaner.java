/*
 * Deletes the whole files/drariro/cache/ folder once, guarded by the "is_v4_old_cache_cleared"
 * flag in store 0. The flag is set both after a successful delete and after any Throwable, so the
 * deletion is tried only until the first run finishes.
 */
package drariro.cache;

import app.connect.ApplicationHolder;
import app.drariro.FileUtils;
import app.runtime.IdGenerator;
import com.mi.drariro.kv.KvStoreImpl;
import java.util.concurrent.atomic.AtomicInteger;

public final class OldCacheCleaner implements Runnable {
    public final int storeId;

    public OldCacheCleaner() {
        this.storeId = 0;
    }

    @Override
    public final void run() {
        // Store 0, shared with AccountCacheCleaner's per-account flags.
        KvStoreImpl preferences = (KvStoreImpl) KvStoreRegistry.getStore(this.storeId);
        final String IS_V4_OLD_CACHE_CLEARED = "is_v4_old_cache_cleared";
        if (preferences.getBoolean(IS_V4_OLD_CACHE_CLEARED, false)) {
            return;
        }
        try {
            // reading the field makes sure IdGenerator is initialized
            AtomicInteger counter = IdGenerator.counter;
            String drariroCacheFolder = ApplicationHolder.getApplication().getFilesDir().getAbsolutePath() + "/drariro/cache/";
            FileUtils.delete(drariroCacheFolder);
        } catch (Throwable ignore) {
            // Marks the cleanup done even though it failed, then returns so the success path below
            // is skipped.
            KvStoreImpl.EditorImpl editor = (KvStoreImpl.EditorImpl) preferences.edit();
            editor.putTrue(IS_V4_OLD_CACHE_CLEARED);
            editor.apply();
            return;
        }
        KvStoreImpl.EditorImpl editor = (KvStoreImpl.EditorImpl) preferences.edit();
        editor.putTrue(IS_V4_OLD_CACHE_CLEARED);
        editor.apply();
    }
}
