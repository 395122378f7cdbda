/*
 * Runs one of two jobs picked by kind. Kind 0 treats target as a RuntimeLogger and sweeps its log
 * directory, queuing idle files for upload and deleting the rest. Any other kind treats target as
 * a RankingChildFragment and calls its refresh.
 */
package app.image2;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.onlinelog.RuntimeLogger;
import com.xiaomi.tinygame.hr.fragment.RankingChildFragment;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class LogCleanupTask implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public void run() {
        int taskKind = this.kind;
        if (taskKind == 0) {
            RuntimeLogger runtimeLogger = (RuntimeLogger) this.target;
            List<File> files = runtimeLogger.listLogFiles(runtimeLogger.logDir);
            if (files != null) {
                int uploadCount = 0;
                Iterator<File> iterator = files.iterator();
                while (iterator.hasNext()) {
                    File file = iterator.next();
                    boolean scheduled = false;
                    // When the logger is not initialized, scheduled stays false, so every listed
                    // file is deleted.
                    if (runtimeLogger.initialized) {
                        // Files still held by a running writer are neither uploaded nor deleted.
                        boolean notInUse = true;
                        Iterator writers = runtimeLogger.writers.values().iterator();
                        while (true) {
                            if (!writers.hasNext()) {
                                break;
                            } else if (TextUtils.equals(((LogWriter) writers.next()).filePath, file.getAbsolutePath())) {
                                notInUse = false;
                                break;
                            }
                        }
                        // At most 100 idle files are queued per run, in list order; with 150 idle
                        // files the first 100 are uploaded and the other 50 deleted.
                        if (notInUse && uploadCount < 100) {
                            uploadCount++;
                            runtimeLogger.taskExecutor.execute(new RuntimeLogUploader(file.getAbsolutePath(), runtimeLogger.provider));
                            scheduled = true;
                        } else if (!notInUse) {
                            scheduled = true;
                        }
                    }
                    if (!scheduled) {
                        file.delete();
                    }
                    // 4194304 bytes is 4 MiB. A file over it is deleted even if it was just queued
                    // or is still held by a writer, while a file already deleted reports length 0
                    // and is skipped.
                    if (file.length() > 4194304) {
                        file.delete();
                    }
                }
                return;
            }
            return;
        }
        ((RankingChildFragment) this.target).refresh();
    }

    public LogCleanupTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
