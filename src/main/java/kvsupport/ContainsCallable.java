package kvsupport;

import com.mi.drariro.kv.KvStoreImpl;

import java.util.concurrent.Callable;

public final class ContainsCallable implements Callable<Boolean> {
    public final KvStoreImpl store;
    public final String key;

    public ContainsCallable(KvStoreImpl store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public Boolean call() {
        return store.memoryMap.containsKey(key);
    }
}
