/*
 * Warms a local media proxy cache for ad videos and copies finished downloads into an app files
 * folder. preload() streams the proxy URL on a pool thread so the proxy stores the bytes.
 * getProxyUrl() hands the same proxy URL to a player and flips the URL's entry in preloadedKeys to
 * false, which makes a running preload stop reading. Both paths lead to verifyAndCache(), from the
 * preload loop or from CacheListener once the file loses its temporary name. One shared instance,
 * built lazily by SingletonHolder, owns the proxy, the cache storage and the ConcurrentHashMap
 * read from several threads.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mimo_1011.xorcodec.XorCodec;

public final class VideoPreloader
{
    private static final String TAG;
    private static final String TEMP_SUFFIX;
    private static final String ALT_TEMP_SUFFIX;
    /**
     * Keyed by the URL's hex digest. The value is true while a preload may keep reading and false
     * once getProxyUrl() has taken over; an absent entry also lets reading continue.
     */
    private Map<String, Boolean> preloadedKeys;
    private MediaProxyServer proxyCache;
    private PreloadManager cacheStorage;

    private VideoPreloader() {
        this.preloadedKeys = new ConcurrentHashMap<String, Boolean>();
        // The cache limit is 200 × 1024 × 1024 = 209,715,200 bytes, and FileNameGenerator decides
        // how a URL maps to a cache file name.
        this.proxyCache = new MediaProxyServer.Builder(SdkContext.getAppContext()).setCacheSize(200L * 1024L * 1024L).setKeyGenerator(new FileNameGenerator()).build();
        this.cacheStorage = DiskCacheManager.getInstance();
    }
    
    public static String getTag() {
        return VideoPreloader.TAG;
    }
    
    public static VideoPreloader getInstance() {
        return SingletonHolder.getInstance();
    }
    
    public boolean isCacheAvailable() {
        return this.proxyCache.isAvailable();
    }
    
    /**
     * Returns at once, because the download runs on ThreadPools2.executor; verify is only passed
     * on to verifyAndCache().
     */
    public void preload(final String url, final boolean verify) {
        ThreadPools2.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Uses the same digest as getProxyUrl(), so both methods address one map entry per
                // URL.
                final String key = DigestUtils.stringDigestHex(url);
                VideoPreloader.this.preloadedKeys.put(key, true);
                final String proxyUrl = VideoPreloader.this.proxyCache.getProxyUrl(url);
                HttpURLConnection connection = null;
                try {
                    final URL rawUrl = new URL(proxyUrl);
                    connection = (HttpURLConnection)rawUrl.openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    final InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                    final byte[] dataBlock = new byte[8192];
                    // Starts at -1 and adds each chunk size, so it stays -1 only if the first read
                    // hit end of stream; chunks of 8192 and 100 bytes leave 8291. It serves only
                    // as an anything-read flag.
                    int loadLen = -1;
                    // Reads through the proxy until the end, or stops early once the key is no longer marked for preloading
                    while (true) {
                        final int fileLen = inputStream.read(dataBlock);
                        if (fileLen != -1) {
                            loadLen += fileLen;
                            final Boolean isPreload = VideoPreloader.this.preloadedKeys.get(key);
                            if (isPreload == null || isPreload == true) {
                                continue;
                            }
                        }
                        final File file = VideoPreloader.this.proxyCache.getCacheFile(url);
                        // With data read, the file is handed on only if the proxy's hasCache check
                        // passes and the file exists. If nothing was read, any leftover file is
                        // deleted.
                        if (loadLen != -1) {
                            if (VideoPreloader.this.proxyCache.hasCache(url) && file.exists()) {
                                SdkLogger.debug(VideoPreloader.getTag(), XorCodec.decode(new byte[] {}, "") + file.getAbsolutePath());
                                VideoPreloader.this.verifyAndCache(file, url, verify);
                            }
                        }
                        else if (file.exists()) {
                            file.delete();
                        }
                        break;
                    }
                }
                catch (Exception ex) {}
                finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
    
    /**
     * Marks the URL false first so a running preload loop exits, then registers a CacheListener
     * for this URL before returning the proxy address for playback.
     */
    public String getProxyUrl(final String url, final boolean verify) {
        this.preloadedKeys.put(DigestUtils.stringDigestHex(url), false);
        this.proxyCache.addListener(new CacheListener(verify), url);
        return this.proxyCache.getProxyUrl(url);
    }
    
    private boolean isTempFile(final File file) {
        return file.getName().endsWith(VideoPreloader.TEMP_SUFFIX) || file.getName().endsWith(VideoPreloader.ALT_TEMP_SUFFIX);
    }
    
    /**
     * On the pool, copies the file into a files subfolder under its own name plus a fixed suffix,
     * and only after a successful copy queries cacheStorage and logs whether the key is ready.
     * When verify is set and resolvePath gives a non-empty path, evict is called whether or not
     * the copy succeeded. Any Throwable is swallowed so the pool thread keeps running.
     */
    private void verifyAndCache(final File file, final String key, final boolean verify) {
        ThreadPools2.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (FileIoUtils.copyFile(file.getAbsolutePath(), FileUtils.getFilesSubdir(SdkContext.getAppContext(), XorCodec.decode(new byte[] {}, "")), file.getName() + XorCodec.decode(new byte[] {}, ""))) {
                        VideoPreloader.this.cacheStorage.getCachePath(key);
                        if (VideoPreloader.this.cacheStorage.isCacheReady(key, true)) {
                            SdkLogger.debug(VideoPreloader.getTag(), XorCodec.decode(new byte[] {}, ""));
                        }
                        else {
                            SdkLogger.debug(VideoPreloader.getTag(), XorCodec.decode(new byte[] {}, ""));
                        }
                    }
                    if (verify && !TextUtils.isEmpty(VideoPreloader.this.cacheStorage.resolvePath(key, false))) {
                        VideoPreloader.this.cacheStorage.evict(key);
                    }
                }
                catch (Throwable t) {}
            }
        });
    }
    
    static {
        TAG = XorCodec.decode(new byte[] {}, "");
        TEMP_SUFFIX = XorCodec.decode(new byte[] {}, "");
        ALT_TEMP_SUFFIX = XorCodec.decode(new byte[] {}, "");
    }
    
    /**
     * INSTANCE is built on the first getInstance() call, and JVM class initialization runs that
     * construction once even with concurrent callers.
     */
    public static class SingletonHolder
    {
        private static final VideoPreloader INSTANCE;
        
        private SingletonHolder() {
        }
        
        public static VideoPreloader getInstance() {
            return SingletonHolder.INSTANCE;
        }
        
        static {
            INSTANCE = new VideoPreloader();
        }
    }
    
    /**
     * Per-URL listener registered by getProxyUrl(); it carries the verify flag through to
     * verifyAndCache().
     */
    public class CacheListener implements DownloadCallback2
    {
        private boolean verify;
        
        public CacheListener(final boolean verify) {
            this.verify = verify;
        }
        
        @Override
        public void onDownloaded(final File file, final String key, final int percent) {
            if (VideoPreloader.this.isTempFile(file)) {
                // Still downloading: only report progress and keep listening
                SdkLogger.debug(VideoPreloader.getTag(), XorCodec.decode(new byte[] {}, "") + percent + XorCodec.decode(new byte[] {}, ""));
            }
            else {
                // A name without either temporary suffix is treated as a finished download.
                SdkLogger.debug(VideoPreloader.getTag(), XorCodec.decode(new byte[] {}, "") + file.getAbsolutePath());
                VideoPreloader.this.verifyAndCache(file, key, this.verify);
                VideoPreloader.this.proxyCache.addGlobalListener(this);
            }
        }
        
        @Override
        public void onError(final Throwable e) {
            // An error leads to the same global registration as a finished download, but no copy
            // is made.
            VideoPreloader.this.proxyCache.addGlobalListener(this);
        }
    }
    
    /**
     * Names cache files as the URL's hex digest plus a fixed suffix, so the same URL always yields
     * the same file name.
     */
    public static class FileNameGenerator implements StringMapper
    {
        private FileNameGenerator() {
        }
        
        @Override
        public String transform(final String url) {
            final StringBuilder builder = new StringBuilder().append(DigestUtils.stringDigestHex(url));
            return builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {}, "")).toString();
        }
    }
}
