/*
 * Preloads files by URL and tells registered CacheListener objects when each one is ready or has
 * failed. preload records the URL as pending and hands it to the DownloadDispatcher. Results come
 * back through the listener field, which removes the URL from pending and reports the outcome; on
 * success it first checks the PreferenceReader flag for the URL. resolvePath, getCachePath and
 * isCacheReady read the same PreferenceReader. resolvePath can also ask the MSA disk cache service
 * about a URL that has no local value.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import mimo_1011.xorcodec.XorCodec;

public class PreloadManager {
    public static final String TAG = XorCodec.decodeString(new byte[]{}, "");
    private PreferenceReader cache;
    private DownloadDispatcher downloader;
    /**
     * URLs with a download in progress. A URL stays here until one of the listener callbacks
     * removes it, and preload skips any URL already listed.
     */
    private List<String> pending;
    /**
     * A copy-on-write set: notifications iterate over a snapshot, and an equal listener is stored
     * only once.
     */
    private CopyOnWriteArraySet<CacheListener> callbacks;

    private DownloadListener2 listener = new DownloadListener2() {
        @Override
        public void onDownloadSuccess(String url, @NonNull CacheConfig config) {
            // When the MSA disk cache is used, evict is started on a background executor before
            // listeners are told, so the notification does not wait for it.
            if (config.isUseMsaDiskCache()) {
                evict(url);
            }
            getPending(PreloadManager.this).remove(url);
            // A successful download is reported as ready only if the cache flag for the URL
            // agrees; that flag defaults to true.
            if (getCache(PreloadManager.this).getBoolean(url, true)) {
                dispatchReady(PreloadManager.this, url);
            } else {
                dispatchFailure(PreloadManager.this, url);
            }
        }

        @Override
        public void onDownloadFailed(String url, int code) {
            getPending(PreloadManager.this).remove(url);
            getCache(PreloadManager.this).getBoolean(url, false);
            dispatchFailure(PreloadManager.this, url);
        }
    };

    public static List getPending(PreloadManager preloadManager) {
        return preloadManager.pending;
    }

    public static PreferenceReader getCache(PreloadManager preloadManager) {
        return preloadManager.cache;
    }

    /**
     * Runs under the manager's lock, so listeners are called while the lock is held.
     */
    private synchronized void notifyReady(String url) {
        SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, "") + url);
        for (CacheListener cacheListener : this.callbacks) {
            if (cacheListener != null) {
                cacheListener.onReady(url);
            }
        }
    }

    private synchronized void notifyFailure(String url) {
        SdkLogger.debug(TAG, XorCodec.decodeString(new byte[]{}, ""), url);
        for (CacheListener cacheListener : this.callbacks) {
            if (cacheListener != null) {
                cacheListener.onFailure(url);
            }
        }
    }

    public static void dispatchFailure(PreloadManager preloadManager, String url) {
        preloadManager.notifyFailure(url);
    }

    public static void dispatchReady(PreloadManager preloadManager, String url) {
        preloadManager.notifyReady(url);
    }

    /**
     * Hooks this manager's listener into the dispatcher, so download results are routed back here.
     */
    public PreloadManager(PreferenceReader preferenceReader, DownloadDispatcher downloader) {
        this.cache = preferenceReader;
        this.downloader = downloader;
        this.pending = Collections.synchronizedList(new ArrayList());
        this.callbacks = new CopyOnWriteArraySet<>();
        this.downloader.setListener(this.listener);
    }

    public synchronized void addCallback(CacheListener cacheListener) {
        if (cacheListener != null) {
            this.callbacks.add(cacheListener);
        }
    }

    public synchronized void removeCallback(CacheListener cacheListener) {
        if (cacheListener != null) {
            this.callbacks.remove(cacheListener);
        }
    }

    /**
     * Empty URLs are ignored, and a URL that is already pending starts no second download. Callers
     * learn the outcome through a registered CacheListener.
     */
    public void preload(String url, @NonNull CacheConfig config) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        List<String> list = this.pending;
        if (list == null || !list.contains(url)) {
            this.pending.add(url);
            SdkLogger.debug(TAG, XorCodec.decodeString(new byte[]{}, ""), url);
            this.downloader.startDownload(url, this.cache.getSecureValue(url), config);
        }
    }

    /**
     * Returns the locally recorded value when one exists. Otherwise, if queryMsaCache is set, it
     * checks the MSA service's file state; only state 0 triggers the getSecureValue and getBoolean
     * calls. The value is then read again after that branch. Service failures are logged and
     * swallowed.
     */
    public String resolvePath(String url, boolean queryMsaCache) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String rawValue = this.cache.getRawValue(url);
        if (rawValue != null) {
            SdkLogger.info(TAG, XorCodec.decodeString(new byte[]{}, ""));
            return rawValue;
        }
        // Not found locally: optionally ask the MSA disk cache service for the file
        if (queryMsaCache) {
            try {
                int fileState = new MsaDiskLruCacheProxyService(SdkContext.getAppContext()).checkFile(this.cache.getString(url));
                if (fileState == 0) {
                    SdkLogger.info(TAG, XorCodec.decodeString(new byte[]{}, ""));
                    this.cache.getSecureValue(url);
                    this.cache.getBoolean(url, true);
                } else {
                    SdkLogger.info(TAG, XorCodec.decodeString(new byte[]{}, "") + fileState);
                }
            } catch (Throwable t) {
                SdkLogger.info(TAG, XorCodec.decodeString(new byte[]{}, "") + t.getMessage());
            }
        }
        return this.cache.getRawValue(url);
    }

    /**
     * A missing PreferenceReader gives false, whatever the default.
     */
    public boolean isCacheReady(String url, boolean defaultValue) {
        PreferenceReader preferenceReader = this.cache;
        return preferenceReader != null && preferenceReader.getBoolean(url, defaultValue);
    }

    /**
     * Runs syncFile for the URL's cache entry on the shared cached executor and only logs the
     * result code. Any Throwable is caught and logged.
     */
    public void evict(String url) {
        ExecutorHelper.CACHED_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int result = new MsaDiskLruCacheProxyService(SdkContext.getAppContext()).syncFile(PreloadManager.getCache(PreloadManager.this).getString(url));
                    if (result == 0) {
                        SdkLogger.info(PreloadManager.TAG, XorCodec.decodeString(new byte[]{}, ""));
                    } else {
                        SdkLogger.info(PreloadManager.TAG, XorCodec.decodeString(new byte[]{}, "") + result);
                    }
                } catch (Throwable t) {
                    SdkLogger.info(PreloadManager.TAG, XorCodec.decodeString(new byte[]{}, "") + t.getMessage());
                }
            }
        });
    }

    public String getCachePath(String url) {
        PreferenceReader preferenceReader = this.cache;
        return preferenceReader != null ? preferenceReader.getSecureValue(url) : null;
    }

    public interface CacheListener {
        void onFailure(String url);

        void onReady(String url);
    }
}
