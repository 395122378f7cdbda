/*
 * Lazily builds the single DiskCacheManager, using double-checked locking on a volatile field. It
 * is backed by a DiskCache capped at 524,288,000 bytes, in the directory returned by
 * FileUtils.getFilesSubdir, together with a ResourceDownloader. getInstance returns null until
 * init has run.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import mimo_1011.xorcodec.XorCodec;

public class DiskCacheManager extends PreloadManager {
    private static volatile DiskCacheManager instance;

    public static void init(Context context) {
        if (instance == null) {
            synchronized (DiskCacheManager.class) {
                if (instance == null) {
                    DiskCache open = DiskCache.open(FileUtils.getFilesSubdir(context,
                            XorCodec.decodeString(new byte[]{}, "")), 500 * 1024 * 1024);

                    ResourceDownloader downloader = new ResourceDownloader(context);
                    instance = new DiskCacheManager(open, downloader);
                }
            }
        }
    }

    public static DiskCacheManager getInstance() {
        return instance;
    }



    private DiskCacheManager(PreferenceReader preferenceReader, DownloadDispatcher downloader) {
        super(preferenceReader, downloader);
    }
}
