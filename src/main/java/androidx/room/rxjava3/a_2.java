/*
 * Holds two untyped fields, tracker and payload, behind three callback interfaces, and each method
 * casts them to the types it needs. An instance therefore only works for the interface it was
 * built for. The run path rebuilds a key-value store's in-memory map by replaying transactions
 * over a copy of its pending values, then hands the collected changes to the main handler for
 * listeners.
 */
package androidx.room.rxjava3;

import android.util.Pair;

import androidx.room.RoomDatabase;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.mi.drariro.kv.KvStoreImpl;
import com.mi.drariro.kv.Transaction;

import tasks.CancelableTask;
import tasks.EventDispatchTask;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

public final class a_2 implements FlowableOnSubscribe, ListenerSet.Event, CancelableTask {
    public final Object payload;
    public final Object tracker;

    public a_2(Object tracker, Object payload) {
        this.tracker = tracker;
        this.payload = payload;
    }

    @Override // tasks.CancelableTask
    public final void run() {
        KvStoreImpl kvStoreImpl = (KvStoreImpl) this.tracker;
        Pair pair = (Pair) this.payload;
        Objects.requireNonNull(kvStoreImpl);
        Set set = (Set) pair.first;
        // The finished set is taken out of the ordered queue first, so the union below holds each
        // transaction once; if both are empty, memoryMap is left as it was.
        kvStoreImpl.orderedTransactions.removeAll(set);
        if ((!set.isEmpty()) || (!kvStoreImpl.orderedTransactions.isEmpty())) {
            TreeSet treeSet = new TreeSet();
            treeSet.addAll(set);
            treeSet.addAll(kvStoreImpl.orderedTransactions);
            // The rebuild starts from a copy of pendingValues, so readers keep the old memoryMap
            // until the swap below, after every transaction is applied.
            HashMap hashMap = new HashMap(kvStoreImpl.pendingValues);
            boolean hasListeners = !kvStoreImpl.changeListeners.isEmpty();
            // Listeners get a read-only view, and changes are collected only when at least one
            // listener exists.
            Set unmodifiableSet = hasListeners ? Collections.unmodifiableSet(kvStoreImpl.changeListeners) : null;
            ArrayList arrayList = hasListeners ? new ArrayList() : null;
            Iterator it = treeSet.iterator();
            while (it.hasNext()) {
                Transaction transaction = (Transaction) it.next();
                // Only transactions newer than the current one record changes and become current.
                // With current time 5 and sorted times 3, 7, 9: 3 is applied silently, then 7 and
                // 9 record changes, and 9 is left current.
                if (kvStoreImpl.currentTransaction.getMemoryCommitTime() < transaction.getMemoryCommitTime()) {
                    transaction.isCleared();
                    transaction.commitTransactionToMap(hashMap, arrayList);
                    kvStoreImpl.currentTransaction = transaction;
                } else {
                    transaction.commitTransactionToMap(hashMap);
                }
            }
            kvStoreImpl.memoryMap = hashMap;
            if (hasListeners && !arrayList.isEmpty()) {
                kvStoreImpl.mainHandler.post(new EventDispatchTask(kvStoreImpl, arrayList, unmodifiableSet));
            }
        }
    }

    @Override // io.reactivex.rxjava3.core.FlowableOnSubscribe
    public final void subscribe(FlowableEmitter flowableEmitter) {
        RxRoom.g((String[]) this.tracker, (RoomDatabase) this.payload, flowableEmitter);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        DefaultAnalyticsCollector.a((AnalyticsListener.EventTime) this.tracker, (Exception) this.payload, (AnalyticsListener) obj);
    }
}
