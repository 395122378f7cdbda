/*
 * Stand-in for WorkManager's multi-process client (androidx.work:work-multiprocess, which no
 * registry here serves; work-runtime creates this class by name for RemoteWorkManager.getInstance).
 * The app runs in one process, so each call is handed on to that process's WorkManager.
 */
package androidx.work.multiprocess;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ForegroundInfo;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkInfo;
import androidx.work.WorkQuery;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class RemoteWorkManagerClient extends RemoteWorkManager {

    private final WorkManagerImpl workManager;

    public RemoteWorkManagerClient(Context context, WorkManagerImpl workManager) {
        this.workManager = workManager;
    }

    /** The operation's end as the remote API reports it: done, or failed with its cause. */
    private static ListenableFuture<Void> done(Operation operation) {
        SettableFuture<Void> future = SettableFuture.create();
        ListenableFuture<Operation.State.SUCCESS> result = operation.getResult();
        result.addListener(() -> {
            try {
                result.get();
                future.set(null);
            } catch (Exception e) {
                future.setException(e.getCause() != null ? e.getCause() : e);
            }
        }, Runnable::run);
        return future;
    }

    @Override
    public ListenableFuture<Void> enqueue(WorkRequest request) {
        return done(workManager.enqueue(Collections.singletonList(request)));
    }

    @Override
    public ListenableFuture<Void> enqueue(List<WorkRequest> requests) {
        return done(workManager.enqueue(requests));
    }

    @Override
    public ListenableFuture<Void> enqueueUniqueWork(String name, ExistingWorkPolicy policy, List<OneTimeWorkRequest> work) {
        return done(workManager.enqueueUniqueWork(name, policy, work));
    }

    @Override
    public ListenableFuture<Void> enqueueUniquePeriodicWork(String name, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest request) {
        return done(workManager.enqueueUniquePeriodicWork(name, policy, request));
    }

    @Override
    public RemoteWorkContinuation beginWith(List<OneTimeWorkRequest> work) {
        throw new UnsupportedOperationException("work continuations are not used by the app");
    }

    @Override
    public RemoteWorkContinuation beginUniqueWork(String name, ExistingWorkPolicy policy, List<OneTimeWorkRequest> work) {
        throw new UnsupportedOperationException("work continuations are not used by the app");
    }

    @Override
    public ListenableFuture<Void> enqueue(WorkContinuation continuation) {
        return done(continuation.enqueue());
    }

    @Override
    public ListenableFuture<Void> cancelWorkById(UUID id) {
        return done(workManager.cancelWorkById(id));
    }

    @Override
    public ListenableFuture<Void> cancelAllWorkByTag(String tag) {
        return done(workManager.cancelAllWorkByTag(tag));
    }

    @Override
    public ListenableFuture<Void> cancelUniqueWork(String name) {
        return done(workManager.cancelUniqueWork(name));
    }

    @Override
    public ListenableFuture<Void> cancelAllWork() {
        return done(workManager.cancelAllWork());
    }

    @Override
    public ListenableFuture<List<WorkInfo>> getWorkInfos(WorkQuery query) {
        return workManager.getWorkInfos(query);
    }

    @Override
    public ListenableFuture<Void> setProgress(UUID id, Data data) {
        throw new UnsupportedOperationException("progress is not set by the app's workers");
    }

    @Override
    public ListenableFuture<Void> setForegroundAsync(String id, ForegroundInfo foregroundInfo) {
        throw new UnsupportedOperationException("the app's workers run in the background");
    }
}
