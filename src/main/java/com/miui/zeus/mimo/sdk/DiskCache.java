/*
 * Wraps a Glide DiskLruCache that holds one value per entry, keyed by the hex digest of the
 * caller's key. getSecureValue opens an editor for a key, parks it in activeSnapshots and returns
 * that entry's string. A later getBoolean with the same key commits or aborts the parked editor
 * and flushes the journal. getRawValue reads without editing, and getString and getFullPath build
 * the entry's file name and path.
 */
package com.miui.zeus.mimo.sdk;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import mimo_1011.xorcodec.XorCodec;

public class DiskCache implements PreferenceReader{
    public final static String TAG = XorCodec.decodeString(new byte[] {}, "");
    private DiskLruCache cache;
    private ConcurrentHashMap<String, DiskLruCache.Editor> activeSnapshots = new ConcurrentHashMap<String, DiskLruCache.Editor>();
    private String directory;

    private DiskCache(){
    }

    /**
     * Returns null instead of throwing when the directory cannot be opened. The app version is
     * fixed at 1 and each entry holds one value.
     */
    public static DiskCache open(String directory, long maxSize){
        try {
            DiskCache cache = new DiskCache();
            cache.directory = directory;
            cache.cache = DiskLruCache.open(new File(directory), 1, 1, maxSize);
            return cache;
        }catch(Exception e){
        }

        return null;
    }

    @Override
    public String getSecureValue(String key){
        try {
            if (cache == null) {
                return null;
            }
            // DiskLruCache.edit returns null while another edit on the same entry is open.
            // putIfAbsent keeps at most one parked editor per key.
            DiskLruCache.Editor editor = cache.edit(hashKey(key));
            if (editor != null) {
                if (activeSnapshots.putIfAbsent(key, editor)==null) {
                    return editor.getString(0);
                }
            }
        }catch(Exception e){
            SdkLogger.error(DiskCache.TAG, XorCodec.decodeString(new byte[] {}, ""), e);
        }
        return null;
    }

    @Override
    public String getRawValue(String key){
        String value = null;
        try {
            if (cache == null) {
                return null;
            }

            DiskLruCache.Value snapshot = cache.get(hashKey(key));
            if (snapshot != null) {
                value = snapshot.getString(0);
                // Flushes the cache after the read, with no other change.
                cache.flush();
            }
        }catch(Exception e){
            SdkLogger.error(DiskCache.TAG, XorCodec.decodeString(new byte[] {}, ""), e);
        }

        return value;
    }

    // commits or aborts the pending edit opened for this key
    @Override
    public boolean getBoolean(String key, boolean value){
        // Returns true when no editor was parked, or when the commit or abort and the flush both
        // succeed.
        DiskLruCache.Editor editor = activeSnapshots.get(key);
        activeSnapshots.remove(key);
        if (editor != null ) {
            try {
                if (value) {
                    editor.commit();
                } else {
                    editor.abort();
                }

                if (cache  == null) {
                    return false;
                }
                cache.flush();
            } catch (Exception e) {
                SdkLogger.error(DiskCache.TAG, XorCodec.decodeString(new byte[] {}, ""), e);
                return false;
            }
        }
        return true;
    }

    @Override
    public String getString(String key){
        // The file name is the hashed key plus a fixed suffix. getFullPath concatenates the
        // directory string directly, adding no separator.
        StringBuilder builder = new StringBuilder().append(hashKey(key));
        return builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] { 74, 86 }, "")).toString();
    }

    public String getFullPath(String key){
        return directory + getString(key);
    }

    private String hashKey(String key) {
        return DigestUtils.stringDigestHex(key);
    }
}
