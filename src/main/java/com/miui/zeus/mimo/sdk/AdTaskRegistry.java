/*
 * Keeps one process-wide map from ad info objects to download tasks, so repeated requests for the
 * same ad share one DownloadTask. Callers get the registry through getInstance. obtainTask then
 * creates or reuses the task for an ad and starts it unless it is already downloading. removeTask
 * later deletes the task's download path and drops the entry on a background executor. Map lookups
 * use the ad info's equals and hashCode, and LoggingListener sits between a task and the caller's
 * InstallListener, logging most events before forwarding each one unchanged.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import mimo_1011.xorcodec.XorCodec;

public class AdTaskRegistry<T extends BaseAdInfo> {
    private static final String tag = XorCodec.decodeString(new byte[]{}, "");
    /**
     * volatile lets the double-checked creation in getInstance hand a fully built registry to
     * threads that read the field outside the lock.
     */
    private static volatile AdTaskRegistry instance = null;

    /**
     * Wrapped so each get, put and remove locks the map on its own, since obtainTask on the
     * caller's thread and the removal runnable on the executor can reach it from different
     * threads.
     */
    private Map<T, DownloadTask> tasks = Collections.synchronizedMap(new HashMap<T, DownloadTask>());

    private AdTaskRegistry() {
    }

    // Gives the anonymous task-removal runnable access to the task map
    public static Map getTasks(AdTaskRegistry registry) {
        return registry.tasks;
    }

    /**
     * The first check skips the lock once the registry exists; the second, inside the lock, makes
     * two threads racing on first use still create only one instance.
     */
    public static AdTaskRegistry getInstance() {
        if (instance == null) {
            synchronized (AdTaskRegistry.class) {
                if (instance == null) {
                    instance = new AdTaskRegistry<>();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return tag;
    }

    /**
     * Returns null when no task has been obtained for this ad, or once a queued removal has run.
     */
    public DownloadTask getTask(T adInfo) {
        return this.tasks.get(adInfo);
    }

    /**
     * The caller's listener is wrapped for logging but attached only when a new task is created;
     * an existing task keeps its current listener setting. Example: a second call for an ad whose
     * task is still downloading returns that same task without calling start again, while a call
     * after it stopped downloading restarts it with the ad's action URL and package name.
     */
    public DownloadTask obtainTask(Context context, T adInfo, InstallListener listener) {
        InstallListener wrapperListener = null;
        if (listener != null) {
            wrapperListener = new LoggingListener(listener);
        }
        DownloadTask task = this.tasks.get(adInfo);
        if (task == null) {
            task = new DownloadTask(context);
            if (wrapperListener != null) {
                task.setListener(wrapperListener);
            }
            this.tasks.put(adInfo, task);
        }
        if (!task.downloading) {
            task.start(adInfo.getActionUrl(), adInfo.getPackageName());
        }
        return task;
    }

    /**
     * A null ad is ignored. Removal is queued on ThreadPools2.executor, so getTask may still
     * return the task right after this returns, and the download path is deleted before the entry
     * leaves the map.
     */
    public void removeTask(final T adInfo) {
        if (adInfo == null) {
            return;
        }
        ThreadPools2.executor.execute(new Runnable() { // from class: com.miui.zeus.mimo.sdk.AdTaskRegistry.1
            @Override // java.lang.Runnable
            public void run() {
                DownloadTask task = (DownloadTask) AdTaskRegistry.getTasks(AdTaskRegistry.this).get(adInfo);
                if (task != null) {
                    FileIoUtils.deleteRecursively(task.downloadPath);
                    AdTaskRegistry.getTasks(AdTaskRegistry.this).remove(adInfo);
                }
            }
        });
    }

    /**
     * Forwards each of its callbacks to the delegate after logging it with the registry tag,
     * except onDownloadStart, which passes through without a log line. obtainTask only builds one
     * around a non-null listener.
     */
    public static class LoggingListener implements InstallListener {
        private InstallListener delegate;

        public LoggingListener(InstallListener delegate) {
            this.delegate = delegate;
        }

        @Override // com.miui.zeus.mimo.sdk.InstallListener
        public void onCancel() {
            SdkLogger.debug(AdTaskRegistry.getTag(), XorCodec.decodeString(new byte[]{}, ""));
            this.delegate.onCancel();
        }

        @Override // com.miui.zeus.mimo.sdk.InstallListener
        public void onDownloadStart(String pkgName) {
            this.delegate.onDownloadStart(pkgName);
        }

        @Override // com.miui.zeus.mimo.sdk.InstallListener
        public void onDownloadProgress(DownloadTask task, int progress) {
            SdkLogger.debug(AdTaskRegistry.getTag(), XorCodec.decodeString(new byte[]{}, ""), Integer.valueOf(progress));
            this.delegate.onDownloadProgress(task, progress);
        }

        @Override // com.miui.zeus.mimo.sdk.InstallListener
        public void onDownloadFailed(DownloadTask task, String error) {
            SdkLogger.debug(AdTaskRegistry.getTag(), XorCodec.decodeString(new byte[]{}, ""), error);
            this.delegate.onDownloadFailed(task, error);
        }

        @Override // com.miui.zeus.mimo.sdk.InstallListener
        public void onDownloadFinished(DownloadTask task) {
            SdkLogger.debug(AdTaskRegistry.getTag(), XorCodec.decodeString(new byte[]{}, ""));
            this.delegate.onDownloadFinished(task);
        }

        @Override // com.miui.zeus.mimo.sdk.InstallListener
        public void onDownloadPaused(DownloadTask task) {
            SdkLogger.debug(AdTaskRegistry.getTag(), XorCodec.decodeString(new byte[]{}, ""));
            this.delegate.onDownloadPaused(task);
        }

        @Override // com.miui.zeus.mimo.sdk.InstallListener
        public void onInstallProgress(DownloadTask task, int progress) {
            SdkLogger.debug(AdTaskRegistry.getTag(), XorCodec.decodeString(new byte[]{}, ""), Integer.valueOf(progress));
            this.delegate.onInstallProgress(task, progress);
        }

        @Override // com.miui.zeus.mimo.sdk.InstallListener
        public void onInstallFailed(int errorCode) {
            // Install failures are logged at error level with the numeric code appended to the
            // message; the other callbacks that log use debug level.
            SdkLogger.error(AdTaskRegistry.getTag(), XorCodec.decodeString(new byte[]{}, "") + errorCode);
            this.delegate.onInstallFailed(errorCode);
        }

        @Override // com.miui.zeus.mimo.sdk.InstallListener
        public void onInstallStart() {
            SdkLogger.debug(AdTaskRegistry.getTag(), XorCodec.decodeString(new byte[]{}, ""));
            this.delegate.onInstallStart();
        }

        @Override // com.miui.zeus.mimo.sdk.InstallListener
        public void onInstallSuccess() {
            SdkLogger.debug(AdTaskRegistry.getTag(), XorCodec.decodeString(new byte[]{}, ""));
            this.delegate.onInstallSuccess();
        }
    }
}
