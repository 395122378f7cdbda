/*
 * LruCache of bitmaps that counts each entry in kilobytes, so maxSize (set by CacheInitTask to a
 * tenth of maxMemory in KB) is a KB budget.
 */
package app.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

/**
 * 内存缓存：LruCache扩展实现，计算图片的缓存占用大小
 * */

public final class BitmapLruCache extends LruCache<String, Bitmap> {

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(String key, Bitmap value) {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{key, value},
                this, null, false, 2057, new Class[]{Object.class, Object.class}, Integer.TYPE);
        if (invokeResult.success) {
            return (Integer) invokeResult.value;
        }
        InvokeResult invokeResult2 = PatchManager2.invoke(new Object[]{key, value},
                this, null, false, 2056, new Class[]{String.class, Bitmap.class}, Integer.TYPE);
        // The fallback is rowBytes times height over 1024. For example, 400 × 100 / 1024 = 39 KB,
        // and any bitmap under 1 KB counts as 0.
        return invokeResult2.success ? (Integer) invokeResult2.value :
                value.getRowBytes() * value.getHeight() / 1024;
    }
}
