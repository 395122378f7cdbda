/*
 * Serves proxy requests for one URL through a single lazily built responder that streams from an
 * HTTP source into a cache file, and fans download progress out to registered listeners. Each
 * request raises a client count, builds the responder if needed, responds, then lowers the count.
 * At zero the responder is shut down, and the next request builds a new one. The cache file is
 * chosen by the config for the URL unless a file name was given at construction.
 */
package com.miui.zeus.mimo.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.ad.videocache.ProxyCacheException;

import java.io.File;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class VideoProxyManager {

    private final String url;
    private final ProxyConfig sourceConfig;

    /**
     * Number of requests being handled right now; when it drops to zero the responder is shut
     * down.
     */
    private final AtomicInteger clientCount = new AtomicInteger(0);
    /**
     * Copy-on-write, so listeners can be added or removed while the dispatcher iterates over them.
     */
    private final List<DownloadCallback2> listeners = new CopyOnWriteArrayList<>();
    private final DownloadCallback2 handler;
    /**
     * Once set, each later initialization cancels the responder, and release deletes a cache file
     * chosen by the config.
     */
    private boolean deleteOnClose = false;

    /**
     * Volatile because processRequest reads it outside the lock after ensureInitialized returns.
     */
    private volatile ProxyStreamResponder pipeline;
    private String fileName = null;

    private CacheFile fileCache;

    public VideoProxyManager(String url, ProxyConfig config) {
        this.url = Preconditions.checkNotNull(url);
        this.sourceConfig = Preconditions.checkNotNull(config);
        this.handler = new ListenerDispatcher(url, listeners);
    }

    private ProxyStreamResponder createPipeline() throws ProxyCacheException {
        HttpSource source = new HttpSource(url, sourceConfig.downloader, sourceConfig.requestParser);
        fileCache = new CacheFile(sourceConfig.cacheFileFor(url), sourceConfig.cleaner);
        ProxyStreamResponder p = new ProxyStreamResponder(source, fileCache);
        p.setListener(handler);
        return p;
    }

    /**
     * Synchronized so concurrent requests share one responder instead of each building its own.
     */
    private synchronized void ensureInitialized() throws ProxyCacheException {
        if (pipeline == null) {
            if (fileName == null) {
                pipeline = createPipeline();
            } else {
                createFilePipeline(fileName);
            }

        }
        // With deleteOnClose set, the responder is cancelled right after it is ensured, before the
        // request is answered.
        if (deleteOnClose) pipeline.cancel();
    }

    public void setDeleteOnClose(String fileName) {
        deleteOnClose = true;
    }

    public int getClientCount() {
        return clientCount.get();
    }

    public synchronized void release() {
        // Listeners are cleared and the responder's listener is removed before shutdown, so no
        // callbacks arrive during it.
        listeners.clear();
        if (pipeline != null) {
            pipeline.setListener(null);
            pipeline.shutdown();
            pipeline = null;
        }
        if (fileCache != null) {
            File f = fileCache.file;
            // Only a file chosen by the config is deleted; a file named at construction is kept.
            if (f != null && deleteOnClose && fileName == null) {
                f.delete();
            }
        }
    }

    private synchronized void releaseClient() {
        // Example: two overlapping requests raise the count to 2. The first to finish leaves 1 and
        // the responder keeps running; the second leaves 0 and shuts it down.
        int remaining = clientCount.decrementAndGet();
        if (remaining <= 0 && pipeline != null) {
            pipeline.shutdown();
            pipeline = null;
        }
    }

    /**
     * Builds the responder over the named file and sets the field directly, whereas createPipeline
     * returns it; no cleaner is passed to this cache file.
     */
    private void createFilePipeline(String inputFileName) throws ProxyCacheException {
        HttpSource source = new HttpSource(url, sourceConfig.downloader, sourceConfig.requestParser);
        fileCache = new CacheFile(inputFileName);
        ProxyStreamResponder p = new ProxyStreamResponder(source, fileCache);
        p.setListener(handler);
        pipeline = p;
    }

    public void processRequest(ResponseContentInfo request, Socket socket) {
        try {
            // The count is raised before initialization so the releaseClient call in finally
            // always balances it, even when setup throws.
            clientCount.incrementAndGet();
            ensureInitialized();
            pipeline.respond(request, socket);
        } catch (Exception e) {
            e.printStackTrace();
            // Only proxy cache failures reach the listeners; other exceptions are just printed.
            if (e instanceof ProxyCacheException) handler.onError(e);
        } finally {
            releaseClient();
        }
    }

    public void unregisterListener(DownloadCallback2 l) {
        listeners.remove(l);
    }

    /**
     * Delivers download progress to the listeners on the main thread.
     */
    public static final class ListenerDispatcher extends Handler implements DownloadCallback2 {
        private final List<DownloadCallback2> listeners;
        private final String url;

        public ListenerDispatcher(String url, List<DownloadCallback2> listeners) {
            // Bound to the main looper, so handleMessage, and with it each listener's
            // onDownloaded, runs on the main thread.
            super(Looper.getMainLooper());
            this.url = url;
            this.listeners = listeners;
        }

        @Override
        public void onDownloaded(File fileCache, String fileName, int cacheSize) {
            // Packs the cache size and file into the message; the file name argument is dropped
            // and handleMessage passes the stored URL in its place.
            Message msg = obtainMessage();
            msg.arg1 = cacheSize;
            msg.obj = fileCache;
            sendMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            for (DownloadCallback2 x : listeners) x.onDownloaded((File) msg.obj, url, msg.arg1);
        }

        @Override
        public void onError(Throwable e) {
            // Errors are delivered on the calling thread, not posted to the main thread.
            for (DownloadCallback2 x : listeners) x.onError(e);
        }
    }

    public VideoProxyManager(String url, ProxyConfig config, String fileName) {
        this(url, config);
        // A non-null name makes ensureInitialized use createFilePipeline instead of the file the
        // config chooses.
        this.fileName = fileName;
    }

    public void registerListener(DownloadCallback2 l) {
        listeners.add(l);
    }
}
