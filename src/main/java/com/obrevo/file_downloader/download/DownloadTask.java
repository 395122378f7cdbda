package com.obrevo.file_downloader.download;

import android.text.TextUtils;
import android.util.Log;

import com.obrevo.file_downloader.FileTransferUtils;
import com.obrevo.file_downloader.Progress;
import com.obrevo.file_downloader.base.TransferRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.LinkedHashMap;
import java.util.Map;

import db.DownloadDao;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download: fetches request's url into folder/fileName through FileDownload's client, goes on
 * from the bytes already on disk, stores its progress and tells the registered listeners (on the
 * main thread unless postOnMainThread(false)).
 */
public class DownloadTask implements Runnable {

    public static final String TAG = FileTransferUtils.buildTag("DownloadTask");

    public final Progress progress;
    public TransferRequest request;
    public final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    public boolean postOnMainThread = true;
    public volatile Call call;

    public DownloadTask(String tag, TransferRequest request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = FileDownload.getInstance().getFolder();
        progress.status = Progress.NONE;
    }

    public DownloadTask(Progress progress, TransferRequest request) {
        this.progress = progress;
        this.request = request;
    }

    public DownloadTask folder(String folder) {
        if (folder != null && !TextUtils.isEmpty(folder.trim())) {
            progress.folder = folder;
        }
        return this;
    }

    public DownloadTask fileName(String fileName) {
        if (fileName != null && !TextUtils.isEmpty(fileName.trim())) {
            progress.fileName = fileName;
        }
        return this;
    }

    public DownloadTask postOnMainThread(boolean postOnMainThread) {
        this.postOnMainThread = postOnMainThread;
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) listeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(Object tag) {
        listeners.remove(tag);
    }

    public DownloadTask save() {
        DownloadDao.Holder.instance.replace(progress);
        return this;
    }

    public synchronized void start() {
        if (FileDownload.getInstance().getTask(progress.tag) == null) {
            FileDownload.getInstance().taskMap.put(progress.tag, this);
        }
        switch (progress.status) {
            case Progress.WAITING:
            case Progress.LOADING:
                return;
            case Progress.FINISH:
                if (progress.filePath != null && new File(progress.filePath).exists()) {
                    final File file = new File(progress.filePath);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            for (DownloadListener listener : listeners.values()) listener.onFinish(file, progress);
                        }
                    });
                    return;
                }
                progress.currentSize = 0;
                progress.fraction = 0;
                break;
            default:
                break;
        }
        progress.status = Progress.WAITING;
        progress.exception = null;
        save();
        FileDownload.getInstance().getThreadPool().execute(this);
    }

    public synchronized void pause() {
        FileDownload.getInstance().getThreadPool().remove(this);
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
            Call running = call;
            if (running != null) running.cancel();
            save();
            post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadListener listener : listeners.values()) listener.onPause(progress);
                }
            });
        }
    }

    public DownloadTask remove(boolean delFile) {
        pause();
        if (delFile && progress.filePath != null) {
            FileTransferUtils.delFileOrFolder(progress.filePath);
        }
        DownloadDao.Holder.instance.delete(progress.tag);
        FileDownload.getInstance().removeTask(progress.tag);
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners.values()) listener.onRemove(progress);
                listeners.clear();
            }
        });
        return this;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (progress.status != Progress.WAITING) return;
            progress.status = Progress.LOADING;
        }
        FileDownload.getInstance().addRunnableTask(progress.tag, this);
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners.values()) listener.onStart(progress);
            }
        });
        try {
            download();
        } catch (Exception e) {
            if (progress.status == Progress.LOADING) {
                error(e);
            }
        } finally {
            FileDownload.getInstance().removeRunnableTask(progress.tag);
            call = null;
        }
    }

    private void download() throws IOException {
        String folder = progress.folder != null ? progress.folder : FileDownload.getInstance().getFolder();
        if (TextUtils.isEmpty(folder)) throw new IOException("download folder is not set");
        FileTransferUtils.createFolder(folder);
        progress.folder = folder;
        long start = 0;
        if (progress.filePath != null) {
            File old = new File(progress.filePath);
            start = old.exists() ? old.length() : 0;
            if (start != progress.currentSize) {
                start = 0;
            }
        }
        call = FileDownload.getInstance().getDownClient().newCall(request.generateRequest(start));
        Response response = call.execute();
        try {
            int code = response.code();
            if (code == 416 && start > 0 && start == progress.totalSize) {
                finish(new File(progress.filePath));
                return;
            }
            if (!response.isSuccessful()) throw new IOException("http code " + code + " for " + progress.url);
            ResponseBody body = response.body();
            if (body == null) throw new IOException("empty body for " + progress.url);
            if (code != 206) {
                // The server sent the whole file, so it is written from the start.
                start = 0;
            }
            if (TextUtils.isEmpty(progress.fileName)) {
                progress.fileName = FileTransferUtils.getNetFileName(response, progress.url);
            }
            File file = new File(folder, progress.fileName);
            progress.filePath = file.getAbsolutePath();
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : start + length;
            progress.currentSize = start;
            save();
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            InputStream in = body.byteStream();
            try {
                if (start == 0) out.setLength(0);
                out.seek(start);
                byte[] buffer = new byte[8192];
                int read;
                long lastNotify = 0;
                while ((read = in.read(buffer)) != -1) {
                    if (progress.status != Progress.LOADING) return;
                    out.write(buffer, 0, read);
                    progress.currentSize += read;
                    if (progress.totalSize > 0) {
                        progress.fraction = progress.currentSize * 1f / progress.totalSize;
                    }
                    long now = System.currentTimeMillis();
                    if (now - lastNotify >= 300) {
                        lastNotify = now;
                        save();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                for (DownloadListener listener : listeners.values()) listener.onProgress(progress);
                            }
                        });
                    }
                }
            } finally {
                FileTransferUtils.closeQuietly(in);
                FileTransferUtils.closeQuietly(out);
            }
            if (progress.totalSize < 0) progress.totalSize = progress.currentSize;
            finish(file);
        } finally {
            FileTransferUtils.closeQuietly(response);
        }
    }

    private void finish(final File file) {
        progress.fraction = 1f;
        progress.status = Progress.FINISH;
        save();
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners.values()) listener.onProgress(progress);
                for (DownloadListener listener : listeners.values()) listener.onFinish(file, progress);
            }
        });
    }

    private void error(Throwable throwable) {
        Log.w(TAG, "download failed: " + progress.url, throwable);
        progress.status = Progress.ERROR;
        progress.exception = throwable;
        save();
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners.values()) listener.onError(progress);
            }
        });
    }

    private void post(Runnable runnable) {
        if (postOnMainThread) {
            FileTransferUtils.runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }
}
