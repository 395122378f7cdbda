package kvsupport;

import com.mi.drariro.kv.KvStoreImpl;
import com.mi.drariro.kv.Transaction;

/**
 * Applies an editor's changes to the store's memory under the write lock and queues them for the
 * transaction file. The editor starts a new transaction afterwards.
 */
public final class EditorCommitRunnable implements Runnable {
    public final KvStoreImpl.EditorImpl editor;

    public EditorCommitRunnable(KvStoreImpl.EditorImpl editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        Transaction transaction;
        synchronized (editor) {
            transaction = editor.pendingTransaction;
            editor.pendingTransaction = new Transaction();
        }
        editor.outer.applyTransaction(transaction);
    }
}
