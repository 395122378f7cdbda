/*
 * Keeps one process-wide registry of download tasks keyed by tag. The registry is created on first
 * use through a holder-class singleton. Its constructor rewrites the stored progress rows in one
 * database transaction, resetting statuses 1 to 3 to 0, and then builds an OkHttp client that
 * carries a shared speed-limit interceptor. request() looks a tag up in the in-memory map; if it
 * is absent, it can rebuild the task from a stored Progress whose file checks out, and it
 * registers the result. Bulk pause and remove work in two passes, with status-2 tasks handled
 * last, while addRunnableTask and removeRunnableTask keep the running set that splits the speed
 * limit.
 */
package com.obrevo.file_downloader.download;

import android.text.TextUtils;
import android.util.Log;

import net.torsara.SpeedLimitInterceptor;

import app.task.IdleCallbackExecutor;

import pool.DownloadThreadPool;

import db.BaseDao;
import db.DownloadDao;

import com.obrevo.file_downloader.FileTransferUtils;
import com.obrevo.file_downloader.Progress;
import com.obrevo.file_downloader.base.GetTransferRequest;
import com.obrevo.file_downloader.base.TransferRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/**
 * 下载管理 单利
 */

public class FileDownload {

    /**
     * Base passed to FileTransferUtils.buildTag for this class's log lines.
     */
    public static final String KEY = "WLDownload";
    public String folder;
    public double mBandwidth;

    /**
     * Plain HashMap of tasks counted as running; its size is the divisor in
     * updateEachTaskSpeedLimit.
     */
    public HashMap<String, DownloadTask> runnableTask;
    public DownloadThreadPool threadPool;
    /**
     * Every task handed out by request() stays here under its tag until removeTask or an
     * overwrite.
     */
    public ConcurrentHashMap<String, DownloadTask> taskMap;

    public OkHttpClient mDownClient;

    /**
     * A single interceptor instance goes into mDownClient, so changing its limit affects every
     * call made through that client at once.
     */
    public SpeedLimitInterceptor simulatedSpeedLimitInterceptor = new SpeedLimitInterceptor();
    /**
     * Stays at Long.MAX_VALUE until setMaxDownloadSpeed; that value is passed through unchanged
     * when no limit is set.
     */
    public long totalLimitSpeed = Long.MAX_VALUE; // 最大下载限速
    public boolean setLimitSpeed = false; // 是否设置了限速

    public int calSpeedCacheCount = 1;

    /**
     * The JVM initialises InstanceHolder on the first call, so the constructor's database work
     * runs then and not at class load of FileDownload.
     */
    public static FileDownload getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * First pass pauses every task whose status is not 2; the second pass pauses the status-2
     * ones, so those are handled after all others.
     */
    public void pauseAll() {
        for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
            DownloadTask task = entry.getValue();
            if (task == null) {
                Log.w(FileTransferUtils.buildTag(KEY), "can't find task with tag = " + entry.getKey());
                continue;
            }
            if (task.progress.status != 2) task.pause();
        }

        // Status is read again here, so a task is paused in this pass only if its status is 2 at
        // this moment.
        for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
            DownloadTask task = entry.getValue();
            if (task == null) {
                Log.w(FileTransferUtils.buildTag(KEY), "can't find task with tag = " + entry.getKey());
                continue;
            }
            if (task.progress.status == 2) task.pause();
        }
    }

    public void startAll() {
        for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
            DownloadTask task = entry.getValue();
            if (task == null) {
                Log.w(FileTransferUtils.buildTag(KEY), "can't find task with tag = " + entry.getKey());
                continue;
            }
            // start() is called on each task whatever its current status.
            task.start();
        }
    }

    public void removeAll() {
        removeAll(false);
    }

    public void removeAll(boolean delFile) {
        // Both passes iterate this snapshot, so they see the same tasks even if a removal changes
        // taskMap meanwhile.
        HashMap<String, DownloadTask> map = new HashMap<>(taskMap);
        for (Map.Entry<String, DownloadTask> entry : map.entrySet()) {
            DownloadTask task = entry.getValue();
            if (task == null) {
                Log.w(FileTransferUtils.buildTag(KEY), "can't find task with tag = " + entry.getKey());
                continue;
            }
            if (task.progress.status != 2) task.remove(delFile);
        }

        for (Map.Entry<String, DownloadTask> entry : map.entrySet()) {
            DownloadTask task = entry.getValue();
            if (task == null) {
                Log.w(FileTransferUtils.buildTag(KEY), "can't find task with tag = " + entry.getKey());
                continue;
            }
            if (task.progress.status == 2) task.remove(delFile);
        }
    }

    /**
     * 判断改tag的任务是否存在
     *
     * @param tag
     * @return
     */
    public boolean hasTask(String tag) {
        // Returns false on a null or empty tag instead of calling containsKey, which on a
        // ConcurrentHashMap throws for null.
        if (TextUtils.isEmpty(tag)) return false;
        return taskMap.containsKey(tag);
    }

    /**
     * 通过ｕｒｌ 添加一个任务
     *
     * @param tag
     */
    public DownloadTask request(String tag, String url) {
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("url cannot be empty!");

        GetTransferRequest getModeRequest = new GetTransferRequest(url);
        // Wraps the url in a GET request carrying the same tag and always consults the database
        // cache.
        return request(tag, getModeRequest.setTag(tag), true);
    }

    /**
     * 通过request去执行任务
     *
     * @param tag
     * @param getModeRequest
     */
    public DownloadTask request(String tag, TransferRequest getModeRequest) {
        return request(tag, getModeRequest, true);
    }


    /**
     * @param tag
     * @param getModeRequest
     * @param checkCache
     * @return
     */
    public DownloadTask request(String tag, TransferRequest getModeRequest, boolean checkCache) {
        if (TextUtils.isEmpty(tag)) throw new IllegalArgumentException("taskTag cannot be empty!");
        if (getModeRequest == null) throw new IllegalArgumentException("request cannot be empty!");

        // Reads the singleton's map, not this instance's field; the two are the same object only
        // when called on the singleton.
        Map<String, DownloadTask> taskMap = FileDownload.getInstance().getTaskMap();
        DownloadTask task = taskMap.get(tag);
        if (task == null) {
            //数据库缓存检测
            if(checkCache){
                //加入数据库缓存的判断
                Log.v(FileTransferUtils.buildTag("request"), "start checkcache:" + tag);
                // Loads every stored row, oldest first; only the first row whose tag matches is
                // examined.
                ArrayList<Progress> progressList = (ArrayList<Progress>) DownloadDao.Holder.instance.query(null, null, "date ASC", null);
                String key;
                for (Progress progress : progressList) {
                    key = progress.tag;
                    if (TextUtils.equals(key, tag)) {
                        boolean result = true;
                        // A stored row is reused only if it has a path, the file exists, and for
                        // status 5 the file length equals totalSize; totalSize 1000 with a
                        // 999-byte file is rejected.
                        if (progress.filePath == null) {
                            Log.w(FileTransferUtils.buildTag("request"), "progress.filePath is null");
                            result = false;
                        } else {
                            File file = new File(progress.filePath);
                            if (!file.exists()) {
                                Log.w(FileTransferUtils.buildTag("request"), "progress.filePath file is not exist or damaged");
                                result = false;
                            } else if (progress.status == 5) {
                                if (file.length() != progress.totalSize) {
                                    Log.w(FileTransferUtils.buildTag("request"), "finish progress.filePath file is damaged");
                                    result = false;
                                }
                            }
                        }

                        if (result) {
                            Log.v(FileTransferUtils.buildTag("request"), "get request task from cache:" + progress.toString());
                            // The caller's request is replaced by a GET built from the stored url,
                            // so headers or other settings passed in are not used for a cached
                            // task.
                            getModeRequest = new GetTransferRequest(progress.url).setTag(progress.tag);
                            task = new DownloadTask(progress, getModeRequest);
                        }
                        // Stops at the first matching tag even when it was rejected; a rejected
                        // row falls through to a fresh task below.
                        break;
                    }
                }
            }

            if(task == null) task = new DownloadTask(tag, getModeRequest);
        } else {
            Progress progress = task.progress;
            // An existing task with no progress or no file path is returned as it is, without
            // touching the map.
            if (progress == null || TextUtils.isEmpty(progress.filePath)) return task;

            File file = new File(progress.filePath);
            if (file.exists()) return task;
            Log.e("file-download", "已存在下载任务,但是其对应的文件不见了");
            // The old task is dropped and replaced by a fresh one built from the caller's request;
            // checkCache is not consulted on this path.
            FileDownload.getInstance().removeTask(tag);
            task = new DownloadTask(tag, getModeRequest);
        }
        // New or replacement tasks go in here; the early returns above leave the existing entry
        // untouched.
        taskMap.put(tag, task);
        return task;
    }

    /**
     * 获取已经存在的任务（非增删类）
     *
     * @param tag
     * @return
     */
    public DownloadTask getTask(String tag) {
        if (TextUtils.isEmpty(tag)) return null;
        return taskMap.get(tag);
    }

    public void removeOnAllTaskEndListener(IdleCallbackExecutor.IdleCallback runnable){
        IdleCallbackExecutor executor = threadPool.getExecutor();
        // The listener list is created lazily in add, so removing before any add does nothing.
        if (executor.onAllTaskEndListeners == null) return;
        executor.onAllTaskEndListeners.remove(runnable);
    }

    public void addOnAllTaskEndListener(IdleCallbackExecutor.IdleCallback runnable){
        IdleCallbackExecutor executor = threadPool.getExecutor();
        if (executor.onAllTaskEndListeners == null) {
            executor.onAllTaskEndListeners = new ArrayList<>();
        }
        executor.onAllTaskEndListeners.add(runnable);
    }

    public void addRunnableTask(String tag, DownloadTask downloadTask){
        // A tag already present keeps its first task, but the per-task limit is recomputed on
        // every call anyway.
        if(!runnableTask.containsKey(tag)){
            runnableTask.put(tag, downloadTask);
        }
        updateEachTaskSpeedLimit();
    }

    public void removeRunnableTask(String url){
        // Removes by key, and add uses tags as keys, so the argument must be the task's tag for
        // the entry to go.
        runnableTask.remove(url);
        updateEachTaskSpeedLimit();
    }

    public double getBandwidth() {
        return mBandwidth;
    }

    public DownloadTask removeTask(String tag) {
        return taskMap.remove(tag);
    }

    /**
     * @param deCorePoolSize
     * @return
     */
    public FileDownload setCorePoolSize(int deCorePoolSize) {
        // Clamps the pool size to 1..5: 0 or -3 becomes 1, 8 becomes 5, and 3 stays 3.
        getThreadPool().corePoolSize = deCorePoolSize > 0 ? (deCorePoolSize > 5 ? 5 : deCorePoolSize) : 1;
        return this;
    }

    public FileDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public void setNetBandWith(double bandwidth){
        mBandwidth = bandwidth;
    }


    public String getFolder() {
        return folder;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public OkHttpClient getDownClient(){
        return mDownClient;
    }

    public void setCalSpeedCacheCount(int calSpeedCacheCount) {
        this.calSpeedCacheCount = calSpeedCacheCount;
    }

    public int getCalSpeedCacheCount() {
        return calSpeedCacheCount;
    }

    public FileDownload() {
        runnableTask = new HashMap<>();
        threadPool = new DownloadThreadPool();
        taskMap = new ConcurrentHashMap<>();
        // Loads every stored row whose status is not 5, oldest first.
        ArrayList<Progress> finishList = (ArrayList<Progress>) DownloadDao.Holder.instance.query("status not in(?)",
                new String[]{"5"}, "date ASC", null);
        for (Progress progress : finishList) {
            // Only statuses 1, 2 and 3 change to 0, yet every loaded row is written back below.
            if (progress.status == 1 || progress.status == 2
                    || progress.status == 3) {
                progress.status = 0;
            }
        }
        // 批量写回数据库
        BaseDao dao = DownloadDao.Holder.instance;
        long startTime = System.currentTimeMillis();
        // The dao lock is held around the whole transaction; an exception skips
        // setTransactionSuccessful, so endTransaction rolls back every replace.
        dao.lock.lock();
        try {
            dao.database.beginTransaction();
            for (Progress progress : finishList) {
                dao.database.replace("download", null, Progress.buildContentValues(progress));
            }
            dao.database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dao.database.endTransaction();
            dao.lock.unlock();
            Log.v(BaseDao.TAG, System.currentTimeMillis() - startTime + " replaceList");
        }
        // Built after the database rewrite; every download made through this client passes the
        // speed-limit interceptor.
        mDownClient = new OkHttpClient.Builder().addInterceptor(simulatedSpeedLimitInterceptor).build();
    }

    private Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    // 设置最大下载速度
    public FileDownload setMaxDownloadSpeed(long speed) {
        // Once set, the limit stays active; a later call only replaces the total.
        this.totalLimitSpeed = speed;
        this.setLimitSpeed = true;
        updateEachTaskSpeedLimit();
        return this;
    }

    // 如果总速度设置好了，就根据当前任务个数均分
    private void updateEachTaskSpeedLimit() {
        // With a total of 1000 and 3 running tasks, each gets 333 by integer division; with 0 or 1
        // running tasks, the whole 1000 is used.
        int taskSize = runnableTask.size();  // 总共有多少个任务在运行
        if (setLimitSpeed && taskSize > 1) {
            simulatedSpeedLimitInterceptor.setDownloadLimit(totalLimitSpeed / taskSize);
        } else {
            simulatedSpeedLimitInterceptor.setDownloadLimit(totalLimitSpeed);
        }
    }

    public static final class InstanceHolder {
        public static final FileDownload instance = new FileDownload();
    }
}
