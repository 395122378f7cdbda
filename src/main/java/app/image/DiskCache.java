/*
 * Process-wide holder for the image caches: the memory LruCache, the disk directory, and a journal
 * of key-to-write-time records kept both in journalEntries and in the journal file. CacheInitTask
 * fills these fields; until then they are null and both lookups return false. Each method first
 * offers the call to PatchManager2 and returns its result on success.
 */
package app.image;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

/**
 * 磁盘缓存操作实现
 * */

public final class DiskCache {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built object.
     */
    public volatile static DiskCache instance;

    public BitmapLruCache memoryCache;

    public File cacheDir = null;

    public File journalFile = null;

    /**
     * A raw map from key to a currentTimeMillis string; CacheInitTask parses these values as longs
     * when trimming.
     */
    public HashMap journalEntries;

    public static DiskCache getInstance() {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[0],
                null, null, true, 2036, new Class[0], DiskCache.class);
        // A hooked result is returned without being stored in instance.
        if (invokeResult.success) {
            return (DiskCache) invokeResult.value;
        }
        if (instance == null) {
            synchronized (DiskCache.class) {
                if (instance == null) {
                    instance = new DiskCache();
                }
            }
        }
        return instance;
    }

    public final boolean containsInMemory(String key) {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{key},
                this, null, false, 2046, new Class[]{String.class}, Boolean.TYPE);
        if (invokeResult.success) {
            return (boolean) invokeResult.value;
        }
        return memoryCache != null && memoryCache.get(key) != null;
    }

    public final boolean isJournaled(String url) {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{url},
                this, null, false, 2048, new Class[]{String.class}, Boolean.TYPE);
        if (invokeResult.success) {
            return (boolean) invokeResult.value;
        }
        return journalEntries != null && journalEntries.containsKey(url);
    }

    public final String encodeKey(final String url) {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{url},
                this, null, false, 2053, new Class[]{String.class}, String.class);
        if (invokeResult.success) {
            return (String) invokeResult.value;
        }
        // URL_SAFE uses - and _ instead of + and /, which keeps the result usable as a file name.
        // Without NO_WRAP, Base64 adds line breaks, which replace strips.
        return new String(Base64.encode(url.getBytes(), Base64.URL_SAFE)).replace("\n", "");
    }

    public final void appendJournal(String url) {
        if (PatchManager2.invoke(new Object[]{url},
                this, null, false, 2054, new Class[]{String.class}, Void.TYPE).success) {
            return;
        }
        String time = String.valueOf(System.currentTimeMillis());
        // The map is updated even when the journal file is missing and nothing gets written.
        journalEntries.put(url, time);
        FileOutputStream os = null;
        try {
            if (journalFile == null)
                journalFile = new File(cacheDir, "journal");
            if (!journalFile.exists())
                return;
            os = new FileOutputStream(journalFile, true);
            // Writes the same "key & timestamp" line format that CacheInitTask parses.
            os.write((url + " & " + time + "\n").getBytes());
        } catch (IOException ignored) {
        } finally {
            try {
                if (os != null)
                    os.close();
            } catch (IOException ignored) {
            }
        }
    }
}
