package kvsupport;

import android.util.Pair;

import com.mi.drariro.kv.KvStoreImpl;
import com.mi.drariro.kv.StoreFileIo;
import com.mi.drariro.kv.Transaction;

import java.io.FileInputStream;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

/**
 * Reads the records of the transaction file that are not yet in the data file.
 */
public final class OldTransactionLoader implements Callable<Pair<Set<Transaction>, Boolean>> {
    public final KvStoreImpl store;

    public OldTransactionLoader(KvStoreImpl store) {
        this.store = store;
    }

    @Override
    public Pair<Set<Transaction>, Boolean> call() throws Exception {
        if (!store.transactionFile.exists()) {
            return new Pair<Set<Transaction>, Boolean>(new TreeSet<Transaction>(), false);
        }
        try (FileInputStream in = new FileInputStream(store.transactionFile)) {
            return StoreFileIo.readTransactions(in.getFD(), store.codec, store.logger);
        }
    }
}
