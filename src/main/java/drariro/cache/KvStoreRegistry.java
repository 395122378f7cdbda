/*
 * Returns the key-value store for a numeric id. The store is created on first use and cached in
 * KvRegistry.stores under its folder path plus name. Each call also attaches a per-id LogCallback,
 * which forwards the store's errors and warnings to the logger for that same id.
 */
package drariro.cache;

import android.text.TextUtils;
import android.util.SparseArray;

import app.connect.ApplicationHolder;
import app.log2.LoggerRegistry;
import app.drariro.XorBase64Cipher;
import app.runtime.IdGenerator;
import com.mi.drariro.kv.KvPreferences;
import com.mi.drariro.kv.KvRegistry;
import com.mi.drariro.kv.KvStoreImpl;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class KvStoreRegistry {
    public final static XorBase64Cipher lock;
    public final static SparseArray<KvPreferences.Logger2> callbacks;

    public static KvPreferences getStore(int id) {
        // reading the field makes sure IdGenerator is initialized
        AtomicInteger counter = IdGenerator.counter;
        // For id 0 the cache key becomes <files>/drariro/kv_cache/m_config_0.
        String rootFolder = ApplicationHolder.getApplication().getFilesDir().getAbsolutePath() + "/drariro/kv_cache/";
        String storeName = "m_config_" + id;
        ConcurrentHashMap stores = KvRegistry.stores;
        KvStoreImpl impl;
        if (TextUtils.isEmpty(rootFolder) || TextUtils.isEmpty(storeName)) {
            throw new IllegalArgumentException("rootFolder and store Name must be not null.");
        } else {
            String key = rootFolder + storeName;
            impl = (KvStoreImpl) stores.get(key);
            if (impl == null) {
                synchronized (KvRegistry.class) {
                    // Checked again under the lock so that two threads racing on the same key
                    // create only one KvStoreImpl.
                    impl = (KvStoreImpl) stores.get(key);
                    if (impl == null) {
                        impl = new KvStoreImpl(rootFolder, storeName);
                        stores.put(key, impl);
                    }
                }
            }
        }
        KvPreferences.Logger2 callback;
        // callbacks is a SparseArray, so every read and write of it holds the lock
        synchronized (KvStoreRegistry.class) {
            callback = callbacks.get(id);
            if (callback == null) {
                callback = new LogCallback(id);
                callbacks.put(id, callback);
            }
        }
        // Set on every call, but with the same callback object for a given id.
        impl.logger = callback;
        return impl;
    }

    /**
     * Sends store messages to the logger for its id; w() always logs one fixed warning.
     */
    public static final class LogCallback implements KvPreferences.Logger2 {
        public final int id;

        @Override
        public final void e(String tag, String msg) {
            LoggerRegistry.getLogger(this.id).e(tag, msg);
        }

        @Override
        public final void w() {
            LoggerRegistry.getLogger(this.id).w("DrariRoKVStoreImpl", "commitTransactionsToMain delete main file failed.");
        }

        public LogCallback(int id) {
            super();
            this.id = id;
        }
    }

    static {
        lock = new XorBase64Cipher();
        callbacks = new SparseArray<>();
    }
}
