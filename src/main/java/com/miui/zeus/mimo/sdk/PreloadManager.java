package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import mimo_1011.xorcodec.XorCodec;

public class PreloadManager {
    public static final String TAG = XorCodec.decodeString(new byte[]{}, "");
    private PreferenceReader cache;
    private DownloadDispatcher downloader;
    private List<String> pending;
    private CopyOnWriteArraySet<CacheListener> callbacks;

    private DownloadListener2 listener = new DownloadListener2() {
        @Override
        public void onDownloadSuccess(String str, @NonNull CacheConfig config) {
            if (config.isUseMsaDiskCache()) {
                evict(str);
            }
            getPending(PreloadManager.this).remove(str);
            if (getCache(PreloadManager.this).getBoolean(str, true)) {
                dispatchFailure(PreloadManager.this, str);
            } else {
                dispatchReady(PreloadManager.this, str);
            }
        }

        @Override
        public void onDownloadFailed(String str, int code) {
            getPending(PreloadManager.this).remove(str);
            getCache(PreloadManager.this).getBoolean(str, false);
            dispatchReady(PreloadManager.this, str);
        }
    };

    public static List getPending(PreloadManager preloadManager) {
        return preloadManager.pending;
    }

    public static PreferenceReader getCache(PreloadManager preloadManager) {
        return preloadManager.cache;
    }

    private synchronized void notifyReady(String str) {
        SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, "") + str);
        for (CacheListener cacheListener : this.callbacks) {
            if (cacheListener != null) {
                cacheListener.onReady(str);
            }
        }
    }

    private synchronized void notifyFailure(String str) {
        SdkLogger.debug(TAG, XorCodec.decodeString(new byte[]{}, ""), str);
        for (CacheListener cacheListener : this.callbacks) {
            if (cacheListener != null) {
                cacheListener.onFailure(str);
            }
        }
    }

    public static void dispatchFailure(PreloadManager preloadManager, String str) {
        preloadManager.notifyFailure(str);
    }

    public static void dispatchReady(PreloadManager preloadManager, String str) {
        preloadManager.notifyReady(str);
    }

    public PreloadManager(PreferenceReader preferenceReader, DownloadDispatcher downloader) {
        this.cache = preferenceReader;
        this.downloader = downloader;
        this.pending = new ArrayList();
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

    public void preload(String str, @NonNull CacheConfig config) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        List<String> list = this.pending;
        if (list == null || !list.contains(str)) {
            this.pending.add(str);
            SdkLogger.debug(TAG, XorCodec.decodeString(new byte[]{}, ""), str);
            this.downloader.startDownload(str, this.cache.getSecureValue(str), config);
        }
    }

    public String resolvePath(String str, boolean z) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String rawValue = this.cache.getRawValue(str);
        if (rawValue != null) {
            SdkLogger.info(TAG, XorCodec.decodeString(new byte[]{}, ""));
            return rawValue;
        }
        // Not found locally: optionally ask the MSA disk cache service for the file
        if (z) {
            try {
                int fileState = new MsaDiskLruCacheProxyService(SdkContext.getAppContext()).checkFile(this.cache.getString(str));
                if (fileState == 0) {
                    SdkLogger.info(TAG, XorCodec.decodeString(new byte[]{}, ""));
                    this.cache.getSecureValue(str);
                    this.cache.getBoolean(str, true);
                } else {
                    SdkLogger.info(TAG, XorCodec.decodeString(new byte[]{}, "") + fileState);
                }
            } catch (Throwable th) {
                SdkLogger.info(TAG, XorCodec.decodeString(new byte[]{}, "") + th.getMessage());
            }
        }
        return this.cache.getRawValue(str);
    }

    public boolean isCacheReady(String str, boolean z) {
        PreferenceReader preferenceReader = this.cache;
        return preferenceReader != null && preferenceReader.getBoolean(str, z);
    }

    public void evict(String str) {
        ExecutorHelper.CACHED_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int result = new MsaDiskLruCacheProxyService(SdkContext.getAppContext()).syncFile(PreloadManager.getCache(PreloadManager.this).getString(str));
                    if (result == 0) {
                        SdkLogger.info(PreloadManager.TAG, XorCodec.decodeString(new byte[]{}, ""));
                    } else {
                        SdkLogger.info(PreloadManager.TAG, XorCodec.decodeString(new byte[]{}, "") + result);
                    }
                } catch (Throwable th) {
                    SdkLogger.info(PreloadManager.TAG, XorCodec.decodeString(new byte[]{}, "") + th.getMessage());
                }
            }
        });
    }

    public String getCachePath(String str) {
        PreferenceReader preferenceReader = this.cache;
        return preferenceReader != null ? preferenceReader.getSecureValue(str) : null;
    }

    public interface CacheListener {
        void onFailure(String str);

        void onReady(String str);
    }
}
