package kvsupport;

import com.mi.drariro.kv.KvStoreImpl;

/**
 * Loads the store from its files; runs under the store's file lock.
 */
public final class LoadStoreRunnable implements Runnable {
    public final KvStoreImpl store;

    public LoadStoreRunnable(KvStoreImpl store) {
        this.store = store;
    }

    @Override
    public void run() {
        store.loadStoreFromFile();
    }
}
