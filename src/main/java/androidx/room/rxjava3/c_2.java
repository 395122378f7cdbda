/*
 * Wraps one untyped target behind six callback interfaces, and each method casts target to a
 * different type and forwards it to a helper. An instance therefore works only for the interface
 * that matches what it was built with.
 */
package androidx.room.rxjava3;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mi.drariro.kv.KvStoreImpl;
import com.xiaomi.tinygame.hr.views.RankingTabLayout;
import com.xiaomi.tinygame.mine.activity.EditPersonalActivity;

import tasks.CancelableTask;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import permission.PermissionCallback;

public final class c_2 implements SingleOnSubscribe, CancelableTask, PermissionCallback, ListenerSet.Event, BinarySearchSeeker.SeekTimestampConverter, TabLayoutMediator.TabConfigurationStrategy {
    public final Object target;

    public c_2(Object target) {
        this.target = target;
    }

    @Override // tasks.CancelableTask
    public final void run() {
        KvStoreImpl kvStoreImpl = (KvStoreImpl) this.target;
        Objects.requireNonNull(kvStoreImpl);
        // Resets the store's memory view to a plain copy of pendingValues without replaying any
        // transactions, unlike a_2.run.
        kvStoreImpl.memoryMap = new HashMap(kvStoreImpl.pendingValues);
    }

    @Override // io.reactivex.rxjava3.core.SingleOnSubscribe
    public final void subscribe(SingleEmitter singleEmitter) {
        // Leaves running the Callable and emitting its outcome to RxRoom.d.
        RxRoom.d((Callable) this.target, singleEmitter);
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Delegates setup of the tab at each position to the ranking tab layout held as target.
        RankingTabLayout.applyTabConfiguration((RankingTabLayout) this.target, tab, position);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        DefaultAnalyticsCollector.H((AnalyticsListener.EventTime) this.target, (AnalyticsListener) obj);
    }

    @Override // permission.PermissionCallback
    public final void notifyListChanged(boolean allGranted, List list, List list2) {
        // Passes the permission outcome, allGranted plus both lists unchanged, to the activity's
        // camera-permission handler.
        EditPersonalActivity.onCameraPermissionResult((EditPersonalActivity) this.target, allGranted, list, list2);
    }

    @Override // com.google.android.exoplayer2.extractor.BinarySearchSeeker.SeekTimestampConverter
    public final long timeUsToTargetTime(long timeUs) {
        // The seeker's target time here is a sample number, so the FLAC stream metadata converts
        // microseconds into one.
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }
}
