package com.xiaomi.gamecenter.sdk.onlinelog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.image2.AppInfoProvider;
import app.image2.LogWriter;

/**
 * The runtime log store: the folder the logs are written under, the writer of each open log, and
 * the executors that run the writers and the upload and cleanup tasks. DefaultRealtimeLogger.init
 * sets the folder and the provider, then marks it initialized.
 */
public final class RuntimeLogger {
    public static final RuntimeLogger instance = new RuntimeLogger();

    /** Set once logDir and provider are; logs are written and uploaded only then. */
    public volatile boolean initialized;
    public volatile String logDir;
    public volatile AppInfoProvider provider;
    /** The writer of each open log, by writerKey of its tag. */
    public final Map<String, LogWriter> writers = new ConcurrentHashMap<>();
    /** Each writer runs on its own thread until it is finished and its queue is empty. */
    public final ExecutorService writerExecutor = Executors.newCachedThreadPool();
    /** Uploads and cleanups, one at a time. */
    public final ExecutorService taskExecutor = Executors.newSingleThreadExecutor();

    private RuntimeLogger() {
    }

    /** The key of a tag's writer: the tag's folder under logDir. */
    public String writerKey(String tag) {
        return "default" + File.separator + tag;
    }

    /** The key of an app's writer for a log type: the type's folder under logDir/appId. */
    public String writerKey(String appId, String tag) {
        return appId + File.separator + tag;
    }

    /** Ends an app's log of a type: its writer finishes what it has queued and is dropped. */
    public void end(String appId, String tag) {
        LogWriter writer = writers.remove(writerKey(appId, tag));
        if (writer != null) {
            writer.finished = true;
        }
    }

    /** The log files under dir and its sub-folders, newest first; null when dir is unset. */
    public List<File> listLogFiles(String dir) {
        if (dir == null) {
            return null;
        }
        List<File> files = new ArrayList<>();
        collect(new File(dir), files);
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (child.getName().endsWith(".log")) {
                out.add(child);
            }
        }
    }
}
