package com.mi.drariro.kv;

import android.util.Pair;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads and writes the store's files. Both the transaction file and the data file hold records
 * in the Transaction format; the data file holds one record that sets every key.
 */
public final class StoreFileIo {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private StoreFileIo() {
    }

    /**
     * Reads the records from the descriptor's current position; the flag is true when reading
     * stopped at a bad or cut record.
     */
    public static Pair<Set<Transaction>, Boolean> readTransactions(FileDescriptor fd, KvPreferences.Encoder encoder,
                                                                   KvPreferences.Logger2 logger) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(fd));
        return Transaction.generateTransactionsFromInputStream(in, encoder, logger);
    }

    /**
     * Returns the map held in the file, or null when there is no file or it cannot be read.
     */
    public static HashMap<String, Object> readMap(File file, KvPreferences.Encoder encoder, KvPreferences.Logger2 logger) {
        if (file == null || !file.exists()) {
            return null;
        }
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            Pair<Set<Transaction>, Boolean> res = Transaction.generateTransactionsFromInputStream(in, encoder, logger);
            HashMap<String, Object> map = new HashMap<>();
            for (Transaction transaction : res.first) {
                transaction.commitTransactionToMap(map);
            }
            return map;
        } catch (IOException e) {
            if (logger != null) {
                logger.e("DrariRoKVStoreImpl", "read store file error:" + e);
            }
            return null;
        }
    }

    public static boolean writeMap(File file, String name, HashMap<String, Object> map, KvPreferences.Encoder encoder,
                                   KvPreferences.Logger2 logger) {
        Transaction transaction = new Transaction();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            transaction.update(entry.getKey(), entry.getValue());
        }
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            transaction.commitTransactionToOutputStream(out, encoder);
            return true;
        } catch (IOException e) {
            if (logger != null) {
                logger.e("DrariRoKVStoreImpl", "write store file " + name + " error:" + e);
            }
            return false;
        }
    }

    /**
     * Appends one record to the transaction file.
     */
    public static boolean appendTransaction(File file, Transaction transaction, KvPreferences.Encoder encoder,
                                            KvPreferences.Logger2 logger) {
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file, true))) {
            transaction.commitTransactionToOutputStream(out, encoder);
            return true;
        } catch (IOException e) {
            if (logger != null) {
                logger.e("DrariRoKVStoreImpl", "append transaction error:" + e);
            }
            return false;
        }
    }
}
