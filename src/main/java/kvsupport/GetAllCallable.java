package kvsupport;

import com.mi.drariro.kv.KvStoreImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class GetAllCallable implements Callable<Map<String, ?>> {
    public final KvStoreImpl store;

    public GetAllCallable(KvStoreImpl store) {
        this.store = store;
    }

    @Override
    public Map<String, ?> call() {
        return new HashMap<>(store.memoryMap);
    }
}
