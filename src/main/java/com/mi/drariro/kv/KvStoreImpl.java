/*
 * Implements a SharedPreferences-style key-value store that keeps values in memory and persists
 * them in a per-store folder as a whole-map data file plus an append-only transaction file. The
 * constructor posts a start-up task to the store's own background thread; that task runs a loader
 * under a file lock and then starts watching the folder. Every read and edit() first waits for
 * that task. Editor changes reach memory under the write lock and are queued; the background
 * thread then appends them to the transaction file and rewrites the data file while holding the
 * file lock. A separate merge path folds logged transactions into the data file through a backup
 * copy and then rotates the transaction file.
 */
package com.mi.drariro.kv;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import kvconfig.KvDefaults;
import kvsupport.ContainsCallable;
import kvsupport.EditorCommitRunnable;
import kvsupport.GetAllCallable;
import kvsupport.LoadStoreRunnable;
import kvsupport.OldTransactionLoader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class KvStoreImpl implements KvPreferences {
    /**
     * Optional; every log call checks it for null first.
     */
    public KvPreferences.Logger2 logger;
    /**
     * Used to deliver change callbacks on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards memoryMap, the listener set and the other in-memory state; reads take the read lock,
     * while edits, loads and listener changes take the write lock.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Position in the transaction file where the merge read starts; it is reset to 0 once a merge
     * rewrites the data file and empties that file.
     */
    public long fileOffset = 0L;
    /**
     * Current values; always replaced as a whole by a new map rather than changed in place.
     */
    public HashMap<String, Object> memoryMap = new HashMap<>();
    /**
     * The data file's map as loaded, before any transaction replay.
     */
    public HashMap<String, Object> pendingValues = new HashMap<>();
    // True once memory holds the data file's values, or there was no data file to load.
    public boolean dataFileLoaded = false;
    /**
     * Every applied transaction, kept in the set's sort order.
     */
    public final TreeSet orderedTransactions = new TreeSet<>();
    /**
     * Transactions applied to memory but not yet appended to the transaction file;
     * writeQueuedTransactions drains it.
     */
    public final LinkedBlockingDeque<Transaction> transactionQueue = new LinkedBlockingDeque<>();
    /**
     * Runs the store loader under the file lock with the flag set to true, where start-up passes
     * false; it is skipped when the lock file cannot be created.
     */
    public final Runnable commitRunner = new Runnable() {
        @Override
        public void run() {
            if (!KvStoreImpl.this.tryAcquireLock()) {
                LockHelper.runWithFileLock(KvStoreImpl.this.lockFile, true, KvStoreImpl.this.logger,
                        new LoadStoreRunnable(KvStoreImpl.this));
            }
        }
    };
    /**
     * Start-up work posted by the constructor: load under the file lock, then start watching the
     * store folder. awaitInit blocks on this task, so reads and edits wait until it has run.
     */
    public final FutureTask<Void> initTask = new FutureTask<>(new Callable<Void>() {
        @Override
        public Void call() throws Exception {
            if (!KvStoreImpl.this.tryAcquireLock()) {
                LockHelper.runWithFileLock(KvStoreImpl.this.lockFile, false, KvStoreImpl.this.logger,
                        new LoadStoreRunnable(KvStoreImpl.this));
            }
            // On SDK P and older, when the manufacturer check passes, startWatching runs under the
            // FileObserver class monitor, so such calls from several stores never run at once.
            if (Build.MANUFACTURER.contains("") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                synchronized (FileObserver.class) {
                    KvStoreImpl.this.fileObserver.startWatching();
                }
            } else {
                KvStoreImpl.this.fileObserver.startWatching();
            }
            return null;
        }
    });
    /**
     * Registered listeners; changed only under the write lock.
     */
    public final HashSet<SharedPreferences.OnSharedPreferenceChangeListener> changeListeners = new HashSet<>();
    public final String name;
    public final KvPreferences.Encoder codec;
    public final File storeDir;
    /**
     * Looper of this store's own HandlerThread; start-up, apply flushes and commit flushes all
     * queue here, so they run one at a time in posting order.
     */
    public final Handler backgroundHandler;
    public final File dataFile;
    public final File backupFile;
    public final File lockFile;
    /**
     * Append-only log of committed transactions; oldTransactionFile keeps the previous log after a
     * merge.
     */
    public final File transactionFile;
    public final File oldTransactionFile;
    /**
     * Transactions already in the transaction file but not yet merged into the data file.
     */
    public Set<Transaction> pendingTransactions;
    /**
     * Newest transaction known to memory, by memory commit time.
     */
    public Transaction currentTransaction = new Transaction();
    public final KvFileObserver fileObserver;

    /**
     * Creates the folder, the thread and the file paths, then posts initTask last, because that
     * task reads fileObserver and the file fields.
     */
    public KvStoreImpl(@NonNull String storeDirectory, @NonNull String name) {
        this.name = name;
        this.codec = KvDefaults.defaultEncoder;
        this.storeDir = new File(storeDirectory, name);
        if (!this.storeDir.exists()) {
            this.storeDir.mkdirs();
        }
        final HandlerThread handlerThread = new HandlerThread("" + name);
        handlerThread.start();
        this.backgroundHandler = new Handler(handlerThread.getLooper());
        this.dataFile = new File(this.storeDir, "kvstore.data");
        this.backupFile = new File(this.storeDir, "kvstore.backup");
        this.lockFile = new File(this.storeDir, "kvstore.data.lock");
        this.transactionFile = new File(this.storeDir, "kvstore.transaction.data");
        this.oldTransactionFile = new File(this.storeDir, "kvstore.trasaction.old");
        this.pendingTransactions = new TreeSet<>();
        // Starting at the minimum commit time means any replayed transaction counts as newer and
        // replaces it.
        this.currentTransaction.setMemoryCommitTime(Long.MIN_VALUE);
        this.fileObserver = new KvFileObserver(this, this.storeDir);
        this.backgroundHandler.post(this.initTask);
    }

    /**
     * Flushes queued transactions while holding the file lock and runs on the background thread.
     * It returns false without writing when the lock file cannot be created.
     */
    public static boolean commitFromTask(KvStoreImpl store) {
        boolean failed = store.tryAcquireLock();
        boolean committed = false;
        if (!failed) {
            AtomicBoolean result = new AtomicBoolean(false);
            // The runnable reports through an AtomicBoolean, which is read once runWithFileLock
            // returns; it stays false if the runnable never ran.
            LockHelper.runWithFileLock(store.lockFile, false, store.logger, new Runnable() {
                @Override
                public void run() {
                    result.set(store.writeQueuedTransactions());
                }
            });
            committed = result.get();
        }
        return committed;
    }

    @Override
    public final boolean contains(String key) {
        // Waits for start-up; an exception inside the locked lookup is logged and counts as
        // absent.
        awaitInit();
        try {
            return ((Boolean) LockHelper.readLocked(this.lock, new ContainsCallable(this, key))).booleanValue();
        } catch (Exception e) {
            if (this.logger != null) {
                this.logger.e("DrariRoKVStoreImpl", "contains error:" + e);
            }
            return false;
        }
    }

    /**
     * Shared lookup for every getter: waits for start-up, then reads the key under the read lock.
     * On an exception it returns Boolean.FALSE, which getBoolean reads as false and the other
     * getters, finding no matching type, turn into their default.
     */
    public final Object awaitAndGetValue(final String key) {
        try {
            awaitInit();
            return LockHelper.readLocked(this.lock, new Callable<Object>() {
                @Override
                public Object call() {
                    return KvStoreImpl.this.memoryMap.get(key);
                }
            });
        } catch (Exception e) {
            if (this.logger != null) {
                this.logger.e("DrariRoKVStoreImpl", "awaitAndGetValue error:" + e);
            }
            return Boolean.FALSE;
        }
    }

    /**
     * Blocks the caller until initTask finishes. Failures and interruptions are only printed, so
     * callers go on with whatever memory holds, possibly the empty initial map.
     */
    public final void awaitInit() {
        boolean done = this.initTask.isDone();
        if (!done) {
            try {
                this.initTask.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the store folder or its lock file could not be created.
     */
    public final boolean tryAcquireLock() {
        // Cases: with the folder and lock file both present the result is false; a missing lock
        // file gives true only if it cannot be created; a missing folder gives true if mkdirs
        // fails. An IOException also gives false, so callers go ahead and take the file lock.
        try {
            if (this.storeDir.exists()) {
                if (!this.lockFile.exists()) {
                    return !this.lockFile.createNewFile();
                }
            } else if (!this.storeDir.mkdirs()) {
                return true;
            } else {
                return !this.lockFile.createNewFile();
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    /**
     * Reads the transaction file from fileOffset and passes the result to commitTransactions2File;
     * the file is closed in every case.
     */
    private boolean readTransactionFromFile4CommitToMain(RandomAccessFile raf) {
        Set<Transaction> transactions;
        try {
            raf.seek(this.fileOffset);
            Pair res = StoreFileIo.readTransactions(raf.getFD(), this.codec, this.logger);
            // When the reader's flag is set, the whole file is read again from the start and that
            // set alone is used; otherwise the newly read transactions are merged with
            // pendingTransactions in a TreeSet, which keeps one of any elements that compare
            // equal.
            if ((Boolean) res.second) {
                raf.seek(0L);
                transactions = (Set<Transaction>) StoreFileIo.readTransactions(raf.getFD(), this.codec, this.logger).first;
            } else {
                Set<Transaction> merged = new TreeSet<>();
                merged.addAll(this.pendingTransactions);
                merged.addAll((Collection<Transaction>) res.first);
                transactions = merged;
            }
        } catch (IOException e) {
            if (this.logger != null) {
                this.logger.e("DrariRoKVStoreImpl", "readTransactionFromFile4CommitToMain error:" + e);
            }
            // An empty set makes commitTransactions2File return false at once, so no file is
            // touched.
            transactions = new HashSet<>();
        } finally {
            try {
                raf.close();
            } catch (IOException e) {
                if (this.logger != null) {
                    this.logger.e("DrariRoKVStoreImpl", "readTransactionFromFile4CommitToMain close stream error:" + e);
                }
            }
        }
        return commitTransactions2File(transactions);
    }

    /**
     * Merges logged transactions into the data file; returns false when the transaction file
     * cannot be opened or nothing was merged.
     */
    public final boolean commitTransactionsToMain() {
        RandomAccessFile transactionRaf;
        try {
            transactionRaf = new RandomAccessFile(this.transactionFile, "");
        } catch (IOException e) {
            if (this.logger != null) {
                this.logger.e("DrariRoKVStoreImpl", "readTransactionFromFile4CommitToMain error:" + e);
            }
            return false;
        }
        return readTransactionFromFile4CommitToMain(transactionRaf);
    }

    /**
     * Rewrites the data file as the backup's values with the given transactions applied in
     * iteration order. The backup stays until the new data file is written, so if any step fails
     * the backup still holds the last complete map.
     */
    private boolean commitTransactions2File(Set<Transaction> transactions) {
        boolean exists;
        if (transactions.isEmpty()) {
            return false;
        }
        // A leftover backup means an earlier rewrite did not finish, so the backup becomes the
        // base and the data file is discarded. Otherwise the current data file is renamed to the
        // backup, and if that rename fails nothing changes.
        if (this.backupFile.exists()) {
            this.dataFile.delete();
        } else if (!this.dataFile.renameTo(this.backupFile)) {
            return false;
        }
        // A missing or unreadable backup yields an empty base map.
        HashMap<String, Object> memCopy = StoreFileIo.readMap(this.backupFile, this.codec, this.logger);
        HashMap<String, Object> menCopy = memCopy == null ? new HashMap<>() : new HashMap<>(memCopy);
        for (Transaction txn : transactions) {
            txn.commitTransactionToMap(menCopy);
        }
        if (!StoreFileIo.writeMap(this.dataFile, this.name, menCopy, this.codec, this.logger)) {
            // A partly written data file is removed; the backup remains for the next attempt.
            if (this.dataFile.exists() && !this.dataFile.delete() && this.logger != null) {
                this.logger.w();
            }
            exists = false;
        } else {
            try {
                // Rotates the log: the merged transaction file becomes the old file and an empty
                // one takes its place. Errors here are only logged, because the data file is
                // already written.
                this.oldTransactionFile.delete();
                this.transactionFile.renameTo(this.oldTransactionFile);
                this.transactionFile.createNewFile();
            } catch (IOException e) {
                if (this.logger != null) {
                    this.logger.e("DrariRoKVStoreImpl", "commitTransactionsToMain operation file error:" + e);
                }
            }
            // Merged transactions no longer need replaying, and the next read starts at the file's
            // beginning.
            this.pendingTransactions = new TreeSet<>();
            this.fileOffset = 0L;
            exists = true;
        }
        if (!exists) {
            return false;
        }
        // The backup is deleted only after the new data file was written.
        this.backupFile.delete();
        return true;
    }

    @Override
    @NonNull
    public final Map<String, ?> getAll() {
        // The result is built under the read lock by GetAllCallable; an exception is logged and
        // gives an empty map.
        awaitInit();
        try {
            return (Map<String, ?>) LockHelper.readLocked(this.lock, new GetAllCallable(this));
        } catch (Exception e) {
            if (this.logger != null) {
                this.logger.e("DrariRoKVStoreImpl", "getAll error:" + e);
            }
            return new HashMap<>(1);
        }
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        // Typed getters return the default unless the stored object has exactly that boxed type.
        // For example, a key holding Integer 5 read with getLong gives defValue, because there is
        // no widening.
        Object ret = awaitAndGetValue(key);
        return ret instanceof Boolean ? ((Boolean) ret).booleanValue() : defValue;
    }

    @Override
    public final float getFloat(String key, float defValue) {
        Object ret = awaitAndGetValue(key);
        return ret instanceof Float ? ((Float) ret).floatValue() : defValue;
    }

    @Override
    public final int getInt(String key, int defValue) {
        Object ret = awaitAndGetValue(key);
        return ret instanceof Integer ? ((Integer) ret).intValue() : defValue;
    }

    @Override
    public final long getLong(String key, long defValue) {
        Object ret = awaitAndGetValue(key);
        return ret instanceof Long ? ((Long) ret).longValue() : defValue;
    }

    @Override
    @Nullable
    public final String getString(String key, @Nullable String defValue) {
        Object ret = awaitAndGetValue(key);
        if (ret instanceof String) {
            return (String) ret;
        }
        return defValue;
    }

    @Override
    @Nullable
    public final Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        Object ret = awaitAndGetValue(key);
        // Returns the set object held in memoryMap as is; no copy is made here.
        if (ret instanceof Set) {
            return (Set<String>) ret;
        }
        return defValues;
    }

    @Override
    @NonNull
    public final KvPreferences.KvEditor edit() {
        // Waits for start-up before handing out an editor.
        awaitInit();
        return new EditorImpl();
    }

    /**
     * Reads a value stored by putParcelableValue as marshalled Parcel bytes and rebuilds it with
     * the creator. Returns null when the value is not a byte array or the creator is null.
     */
    public final Object getParcelable(String key, Parcelable.Creator creator) {
        Object o = awaitAndGetValue(key);
        Object result = null;
        if (o instanceof byte[]) {
            byte[] bytes = (byte[]) o;
            if (bytes != null && creator != null) {
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(bytes, 0, bytes.length);
                // unmarshall leaves the position at the end, so it is reset before the creator
                // reads.
                parcel.setDataPosition(0);
                result = creator.createFromParcel(parcel);
                parcel.recycle();
            }
        }
        return result;
    }

    /**
     * Reads the data file while OldTransactionLoader reads the logged transactions on the shared
     * executor, then installs the map and replays them under the write lock.
     */
    public final void loadStoreFromFile() {
        Future<?> oldTransactionTask = StoreFileIo.executor.submit(new OldTransactionLoader(this));
        HashMap<String, Object> map = StoreFileIo.readMap(this.dataFile, this.codec, this.logger);
        // With no map, dataFileLoaded becomes true only when there is no data file at all, so
        // writeQueuedTransactions never overwrites an existing but unreadable file. Logged
        // transactions are not replayed on this path.
        if (map == null) {
            this.dataFileLoaded = !this.dataFile.exists();
            return;
        }
        LockHelper.writeLocked(this.lock, new Runnable() {
            @Override
            public void run() {
                KvStoreImpl.this.pendingValues = map;
                // memoryMap must be set before the replay, since replayTransactions builds on a
                // copy of it.
                KvStoreImpl.this.memoryMap = new HashMap<>(map);
                KvStoreImpl.this.dataFileLoaded = true;
                try {
                    // Waits for the parallel read while still holding the write lock, so readers
                    // never see the loaded map without its replayed transactions.
                    Object loaded = oldTransactionTask.get();
                    if (loaded instanceof Pair) {
                        KvStoreImpl.this.replayTransactions((Set<Transaction>) ((Pair) loaded).first);
                    }
                } catch (Exception e) {
                    if (KvStoreImpl.this.logger != null) {
                        KvStoreImpl.this.logger.e("DrariRoKVStoreImpl", "load transactions error:" + e);
                    }
                }
            }
        });
    }

    /**
     * Static wrappers that call the throws-Exception helpers and rethrow anything unchecked, so
     * the Runnable bodies below need no checked handling; doRegisterListener works the same way.
     */
    public static void doUnregisterListener(KvStoreImpl store, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        try {
            store.unregisterListenerLocked(listener);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static void doRegisterListener(KvStoreImpl store, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        try {
            store.registerListenerLocked(listener);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private void registerListenerLocked(SharedPreferences.OnSharedPreferenceChangeListener listener) throws Exception {
        this.changeListeners.add(listener);
    }

    private void unregisterListenerLocked(SharedPreferences.OnSharedPreferenceChangeListener listener) throws Exception {
        this.changeListeners.remove(listener);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Null listeners are ignored. The set is changed under the write lock, the same lock
        // applyTransaction runs under when it reads the set.
        if (listener == null) {
            return;
        }
        LockHelper.writeLocked(this.lock, new Runnable() {
            @Override
            public void run() {
                doRegisterListener(KvStoreImpl.this, listener);
            }
        });
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        if (listener == null) {
            return;
        }
        LockHelper.writeLocked(this.lock, new Runnable() {
            @Override
            public void run() {
                doUnregisterListener(KvStoreImpl.this, listener);
            }
        });
    }

    /**
     * Shared by all stores in the process, so commit times are unique across them.
     */
    private static final AtomicLong lastCommitTime = new AtomicLong();

    /**
     * Returns a time strictly above every earlier result. For example, now 1000 with last 1000
     * gives 1001, and now 900 after the clock moved back with last 1001 gives 1002. A failed
     * compareAndSet means another thread advanced the value, so the loop retries with the new
     * last.
     */
    private static long nextCommitTime() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = lastCommitTime.get();
            long next = Math.max(now, last + 1);
            if (lastCommitTime.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    /**
     * Applies one editor transaction to memory and queues it for the transaction file. Runs under
     * the write lock; the listeners hear of the changed keys on the main thread.
     */
    public final void applyTransaction(Transaction transaction) {
        transaction.setMemoryCommitTime(nextCommitTime());
        // Copy-on-write: the changes go into a copy that then replaces memoryMap, never into the
        // current map.
        HashMap<String, Object> map = new HashMap<>(this.memoryMap);
        boolean hasListeners = !this.changeListeners.isEmpty();
        // Changed keys are collected only when at least one listener is registered.
        ArrayList<String> changed = hasListeners ? new ArrayList<String>() : null;
        if (hasListeners) {
            transaction.commitTransactionToMap(map, changed);
        } else {
            transaction.commitTransactionToMap(map);
        }
        this.memoryMap = map;
        this.currentTransaction = transaction;
        this.orderedTransactions.add(transaction);
        // Queued for the background flush; orderedTransactions keeps every applied transaction.
        this.transactionQueue.add(transaction);
        if (hasListeners && !changed.isEmpty()) {
            dispatchChanges(changed);
        }
    }

    /**
     * Replays the transactions read from the transaction file over the data file's values, oldest
     * first. Runs under the write lock.
     */
    public final void replayTransactions(Set<Transaction> transactions) {
        if (transactions == null || transactions.isEmpty()) {
            return;
        }
        // Copying into a TreeSet puts the transactions into its sort order, whatever set type the
        // caller passed.
        TreeSet<Transaction> ordered = new TreeSet<>(transactions);
        HashMap<String, Object> map = new HashMap<>(this.memoryMap);
        for (Transaction transaction : ordered) {
            transaction.commitTransactionToMap(map);
            // currentTransaction ends as the newest by memory commit time, starting from its
            // initial minimum.
            if (this.currentTransaction.getMemoryCommitTime() < transaction.getMemoryCommitTime()) {
                this.currentTransaction = transaction;
            }
        }
        this.memoryMap = map;
        // Kept so the next merge into the data file includes them.
        this.pendingTransactions.addAll(ordered);
    }

    private void dispatchChanges(final ArrayList<String> keys) {
        // The listener set is copied on the calling thread, so the main thread iterates a fixed
        // snapshot; each changed key is reported to every listener in it.
        final ArrayList<SharedPreferences.OnSharedPreferenceChangeListener> listeners =
                new ArrayList<>(Collections.unmodifiableSet(this.changeListeners));
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (String key : keys) {
                    for (SharedPreferences.OnSharedPreferenceChangeListener listener : listeners) {
                        listener.onSharedPreferenceChanged(KvStoreImpl.this, key);
                    }
                }
            }
        });
    }

    /**
     * Appends the queued transactions to the transaction file; true when all were written.
     */
    public final boolean writeQueuedTransactions() {
        boolean ok = true;
        Transaction transaction;
        // Each polled transaction leaves the queue. One whose append fails is not put back and
        // makes the result false; appended ones join pendingTransactions.
        while ((transaction = this.transactionQueue.poll()) != null) {
            if (StoreFileIo.appendTransaction(this.transactionFile, transaction, this.codec, this.logger)) {
                this.pendingTransactions.add(transaction);
            } else {
                ok = false;
            }
        }
        // The data file gets the whole current map too, so a restart finds every value in it; not
        // while memory lacks the data file's values, which the transaction file then replays over.
        if (!this.dataFileLoaded) {
            return ok;
        }
        HashMap<String, Object> snapshot;
        // The snapshot is taken under the read lock so the file write happens outside it.
        this.lock.readLock().lock();
        try {
            snapshot = new HashMap<>(this.memoryMap);
        } finally {
            this.lock.readLock().unlock();
        }
        // Whole-map rewrite; the result is true only if this write and every append succeeded.
        return StoreFileIo.writeMap(this.dataFile, this.name, snapshot, this.codec, this.logger) && ok;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The unchecked cast is erased, so the original throwable propagates as is, whether
        // checked or not.
        throw (T) t;
    }

    /**
     * Editor that collects changes in one Transaction. Each mutator locks on the editor so calls
     * from several threads do not interleave inside the Transaction. apply and commit hand the
     * editor to EditorCommitRunnable under the store's write lock.
     */
    public final class EditorImpl implements KvPreferences.KvEditor {
        public final KvStoreImpl outer = KvStoreImpl.this;
        public Transaction pendingTransaction = new Transaction();

        /**
         * Same as putBoolean(key, true).
         */
        public final KvPreferences.KvEditor putTrue(String key) {
            synchronized (this) {
                this.pendingTransaction.update(key, Boolean.TRUE);
            }
            return this;
        }

        @Override
        public final void apply() {
            LockHelper.writeLocked(KvStoreImpl.this.lock, new EditorCommitRunnable(this));
            KvStoreImpl.this.backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only when changes are still waiting to be written.
                    if (!KvStoreImpl.this.transactionQueue.isEmpty()) {
                        KvStoreImpl.commitFromTask(KvStoreImpl.this);
                    }
                }
            });
        }

        /**
         * Stores the value as marshalled Parcel bytes for getParcelable; a null value passes null
         * to update rather than deleting the key.
         */
        public final KvPreferences.KvEditor putParcelableValue(String key, @Nullable Parcelable value) {
            synchronized (this) {
                byte[] bytes;
                if (value == null) {
                    bytes = null;
                } else {
                    Parcel parcel = Parcel.obtain();
                    value.writeToParcel(parcel, 0);
                    bytes = parcel.marshall();
                    parcel.recycle();
                }
                this.pendingTransaction.update(key, bytes);
            }
            return this;
        }

        /**
         * Same as putString.
         */
        public final KvPreferences.KvEditor putStringValue(String key, @Nullable String value) {
            synchronized (this) {
                this.pendingTransaction.update(key, value);
            }
            return this;
        }

        @Override
        public final SharedPreferences.Editor clear() {
            synchronized (this) {
                this.pendingTransaction.clear();
            }
            return this;
        }

        @Override
        public final boolean commit() {
            LockHelper.writeLocked(KvStoreImpl.this.lock, new EditorCommitRunnable(this));
            FutureTask<Boolean> futureTask = new FutureTask<>(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return Boolean.valueOf(KvStoreImpl.commitFromTask(KvStoreImpl.this));
                }
            });
            KvStoreImpl.this.backgroundHandler.post(futureTask);
            try {
                boolean ret = futureTask.get().booleanValue();
                return ret;
            } catch (Exception e) {
                if (KvStoreImpl.this.logger != null) {
                    KvStoreImpl.this.logger.e("DrariRoKVStoreImpl", "commit error:" + e);
                }
                return false;
            }
        }

        /**
         * Same as remove.
         */
        public final KvPreferences.KvEditor removeKey(String key) {
            synchronized (this) {
                this.pendingTransaction.delete(key);
            }
            return this;
        }

        @Override
        public final SharedPreferences.Editor putBoolean(String key, boolean value) {
            synchronized (this) {
                this.pendingTransaction.update(key, Boolean.valueOf(value));
            }
            return this;
        }

        @Override
        public final SharedPreferences.Editor putFloat(String key, float value) {
            synchronized (this) {
                this.pendingTransaction.update(key, Float.valueOf(value));
            }
            return this;
        }

        @Override
        public final SharedPreferences.Editor putInt(String key, int value) {
            synchronized (this) {
                this.pendingTransaction.update(key, Integer.valueOf(value));
            }
            return this;
        }

        @Override
        public final SharedPreferences.Editor putLong(String key, long value) {
            synchronized (this) {
                this.pendingTransaction.update(key, Long.valueOf(value));
            }
            return this;
        }

        @Override
        public final SharedPreferences.Editor putString(String key, @Nullable String value) {
            synchronized (this) {
                this.pendingTransaction.update(key, value);
            }
            return this;
        }

        @Override
        public final SharedPreferences.Editor putStringSet(String key, @Nullable Set<String> values) {
            synchronized (this) {
                this.pendingTransaction.update(key, values);
            }
            return this;
        }

        @Override
        public final SharedPreferences.Editor remove(String key) {
            synchronized (this) {
                this.pendingTransaction.delete(key);
            }
            return this;
        }
    }
}
