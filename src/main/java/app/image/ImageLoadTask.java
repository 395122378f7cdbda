/*
 * Loads one image for one request on whatever thread runs it, then reports the outcome to a
 * Handler. run hashes the URL into a cache key, then either checks the shared DiskCache (memory
 * first, then journaled files) and downloads on a miss, or downloads directly when networkOnly is
 * set. A downloaded bitmap is stored in memory and, when saveToDisk is set, also as a PNG file
 * with a journal entry. With a LoadCallback the bitmap is shrunk to its size before a message with
 * what 1 (bitmap) or 2 (failure) is sent. Each method first calls PatchManager2.invoke and returns
 * that call's result instead when it reports success.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.net.Logger2;
import app.ui.darkmode.StreamUtils;

public final class ImageLoadTask implements Runnable {
    /**
     * Echoed in arg1 of both result messages so the receiver can match a result to its request.
     */
    public final int requestId;
    /**
     * Requested size, where 0 means no limit; when either is 0, downloadBitmap overwrites both
     * with the decoded image's real size.
     */
    public int width;
    public int height;
    public String url;
    /**
     * Optional; when set, the result is scaled to fit and its targetWidth and targetHeight are
     * filled in.
     */
    public LoadCallback target;
    /**
     * Must be assigned before run; if it is null, run returns without loading or reporting
     * anything.
     */
    public Handler handler;
    public boolean saveToDisk;
    /**
     * When true, run skips both the cache lookup and storing into the cache.
     */
    public boolean networkOnly = false;

    public ImageLoadTask(
            String url,
            int width,
            int height,
            int requestId,
            LoadCallback target,
            boolean saveToDisk) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.requestId = requestId;
        this.target = target;
        this.saveToDisk = saveToDisk;
    }

    @Override
    public final void run() {
        // A successful PatchManager2 call here takes the place of the whole load.
        if (PatchManager2.invoke(new Object[0], this, null, false, 2063, new Class[0], void.class).success) return;

        if (handler == null) {
            return;
        }
        long startTime = System.currentTimeMillis();
        Bitmap bitmap = null;
        InvokeResult keyResult = PatchManager2.invoke(new Object[]{url}, this, null, false, 2065, new Class[]{String.class}, String.class);
        String cacheKey;
        if (keyResult.success) {
            cacheKey = (String) keyResult.value;
        } else if (TextUtils.isEmpty(url)) {
            cacheKey = null;
        } else {
            // Cache key: hex MD5 of the URL, or its hash code if MD5 is unavailable.
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(url.getBytes());
                StringBuffer buffer = new StringBuffer();
                byte[] digest = md5.digest();
                for (byte value : digest) {
                    // Masking with 0xff keeps negative bytes from sign-extending, so byte -1 gives
                    // "ff" rather than eight hex digits.
                    String hex = Integer.toHexString(value & 0xff);
                    // Pads single digits, so 0x0a becomes "0a" and each of the 16 digest bytes
                    // takes exactly two characters.
                    if (hex.length() == 1) {
                        buffer.append('0');
                    }
                    buffer.append(hex);
                }
                cacheKey = buffer.toString();
            } catch (NoSuchAlgorithmException e) {
                cacheKey = String.valueOf(url.hashCode());
            }
        }
        // An empty url gives a null key, so the cache lookup misses, downloadBitmap logs and
        // returns null, and putToCache stores nothing.
        bitmap = !networkOnly ? loadWithCache(cacheKey) : downloadBitmap(url);
        // Runs even for a null bitmap, which it then passes back as null unless the PatchManager2
        // call supplies a value.
        if (target != null) bitmap = scaleToTarget(bitmap);
        if (bitmap != null) {
            // Success message: what 1, arg1 the request id, obj the bitmap; it is sent only when
            // the PatchManager2 call does not report success.
            if (!PatchManager2.invoke(new Object[]{bitmap}, this, null, false, 2067, new Class[]{Bitmap.class}, void.class).success) {
                Message message = new Message();
                message.what = 1;
                message.arg1 = requestId;
                message.obj = bitmap;
                handler.sendMessage(message);
            }
            // Elapsed milliseconds since run began, covering hashing, cache access, download and
            // scaling.
            Logger2.debugWithTag("MiGameImgLoader", "Load time:" + (System.currentTimeMillis() - startTime));
            return;
        }
        // Failure message: what 2 with the request id and no obj.
        if (!PatchManager2.invoke(new Object[0], this, null, false, 2068, new Class[0], void.class).success) {
            Message message1 = new Message();
            message1.what = 2;
            message1.arg1 = requestId;
            handler.sendMessage(message1);
        }
        Logger2.errorWithTag("MiGameImgLoader", "Load Failed");
    }

    private Bitmap scaleToTarget(Bitmap bitmap) {
        Bitmap scaled = null;
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{bitmap, new Integer(width), new Integer(height)}, target, null, false, 2071, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (invokeResult.success) return (Bitmap) invokeResult.value;
        if (bitmap == null) return null;
        // A size of 0, or one larger than the bitmap, falls back to the bitmap's own dimension, so
        // this only shrinks; for a 120 px wide bitmap, width 200 keeps 120 and width 80 gives 80.
        target.targetWidth = width > bitmap.getWidth() || width == 0 ? bitmap.getWidth() : width;
        target.targetHeight = height > bitmap.getHeight() || height == 0 ? bitmap.getHeight() : height;
        // Each factor is at most 1; for the example above, 80 / 120 gives about 0.667.
        float widthScale = target.targetWidth * 1.0F / bitmap.getWidth();
        float heightScale = target.targetHeight * 1.0F / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(widthScale, heightScale);
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(matrix);
        // Applies the matrix with filtering, so a 120x90 bitmap scaled by 0.667 in both directions
        // comes out near 80x60.
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Drawing onto a fresh ARGB_8888 bitmap makes the result exactly targetWidth by
        // targetHeight, whatever rounding createBitmap applied.
        scaled = Bitmap.createBitmap(target.targetWidth, target.targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaled);
        canvas.drawBitmap(bitmap1, 0, 0, null);
        // Called only after targetWidth and targetHeight are set, and before run sends its
        // message.
        target.onLoaded();
        return scaled;
    }

    private Bitmap loadWithCache(String cacheKey) {
        // A miss downloads and stores the result, and putToCache ignores a null bitmap, so a
        // failed download leaves the cache unchanged.
        Bitmap bt = loadFromCache(cacheKey);
        if (bt == null) {
            bt = downloadBitmap(url);
            putToCache(cacheKey, bt, saveToDisk);
        }
        return bt;
    }

    private Bitmap loadFromCache(String cacheKey) {
        DiskCache diskCache = DiskCache.getInstance();
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{cacheKey}, diskCache, null, false, 2038, new Class[]{String.class}, Integer.TYPE);
        int cacheStatus;
        if (invokeResult.success) {
            cacheStatus = (Integer) invokeResult.value;
        } else if (!TextUtils.isEmpty(cacheKey)) {
            // Lookups use encodeKey applied to the MD5 key, the same form putToCache stores under.
            String key = diskCache.encodeKey(cacheKey);
            // Status 1 means the encoded key is in memory or recorded in the journal; only status
            // 1 leads on to getCachedBitmap.
            cacheStatus = diskCache.containsInMemory(key) || diskCache.isJournaled(key) ? 1 : -1;
        } else {
            cacheStatus = -1;
        }
        return cacheStatus == 1 ? getCachedBitmap(cacheKey) : null;
    }

    private Bitmap getCachedBitmap(String cacheKey) {
        DiskCache diskCache = DiskCache.getInstance();

        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{cacheKey}, diskCache, null, false, 2039, new Class[]{String.class}, Bitmap.class);
        if (invokeResult.success) return (Bitmap) invokeResult.value;
        if (TextUtils.isEmpty(cacheKey)) return null;
        String key = diskCache.encodeKey(cacheKey);
        Bitmap bitmap = null;
        // Memory takes priority; a disk read happens only when the key is absent from memory, and
        // a disk hit is not copied into memory here.
        if (diskCache.containsInMemory(key)) {
            bitmap = loadFromMemory(key);
        } else {
            if (diskCache.isJournaled(key)) {
                bitmap = loadFromDisk(key);
            }
        }
        return bitmap;
    }

    private Bitmap loadFromDisk(String key) {
        Bitmap bitmap = null;
        DiskCache diskCache = DiskCache.getInstance();

        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{key}, diskCache, null, false, 2049, new Class[]{String.class}, Bitmap.class);
        if (invokeResult.success) return (Bitmap) invokeResult.value;
        if (diskCache.cacheDir == null) {
            bitmap = null;
        } else {
            bitmap = BitmapFactory.decodeFile(new File(diskCache.cacheDir, key).getPath());
            Logger2.debugWithTag("MiGameImgLoader", "Load from disk");
            // Appends a journal entry after each disk read, even if decodeFile returned null.
            diskCache.appendJournal(key);
        }
        return bitmap;
    }

    private Bitmap loadFromMemory(String key) {
        Bitmap bitmap = null;
        DiskCache diskCache = DiskCache.getInstance();

        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{key}, diskCache, null, false, 2047, new Class[]{String.class}, Bitmap.class);
        if (invokeResult.success) return (Bitmap) invokeResult.value;
        if (diskCache.memoryCache == null) {
            bitmap = null;
        } else {
            Logger2.debugWithTag("MiGameImgLoader", "Load from memory");
            bitmap = diskCache.memoryCache.get(key);
        }
        return bitmap;
    }

    private void putToCache(String cacheKey, Bitmap bitmap, boolean toDisk) {
        DiskCache diskCache = DiskCache.getInstance();
        // Nested ifs: nothing is stored when the PatchManager2 call succeeds, the key is empty or
        // the bitmap is null.
        if (!PatchManager2.invoke(new Object[]{cacheKey, bitmap, new Byte(toDisk ? (byte) 1 : (byte) 0)}, diskCache, null, false, 2040, new Class[]{String.class, Bitmap.class, Boolean.TYPE}, Void.TYPE).success) if (!TextUtils.isEmpty(cacheKey))
            if (bitmap != null) {
                String key = diskCache.encodeKey(cacheKey);
                if (!PatchManager2.invoke(new Object[]{key, bitmap}, diskCache, null, false, 2050, new Class[]{String.class, Bitmap.class}, Void.TYPE).success) {
                    // The memory copy is made whenever a memoryCache exists, independent of
                    // toDisk.
                    if (diskCache.memoryCache != null) diskCache.memoryCache.put(key, bitmap);
                }
                if (toDisk) {
                    if (!PatchManager2.invoke(new Object[]{key, bitmap}, diskCache, null, false, 2051, new Class[]{String.class, Bitmap.class}, Void.TYPE).success) {
                        File file = new File(diskCache.cacheDir, key);
                        FileOutputStream fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(file);
                            // PNG is lossless, so the quality argument has no effect; the journal
                            // entry is added only after compress and flush finish without an
                            // IOException.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                            diskCache.appendJournal(key);
                        } catch (IOException ignored) {
                        } finally {
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                    }
                }
            }
    }

    public final Bitmap downloadBitmap(String imageUrl) {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{imageUrl}, this, null, false, 2064, new Class[]{String.class}, Bitmap.class);

        if (invokeResult.success) return (Bitmap) invokeResult.value;
        if (TextUtils.isEmpty(imageUrl)) {
            Logger2.errorWithTag("MiGameImgLoader", "Request url is null!!!");
            return null;
        }
        InputStream inputStream = null;
        try {
            Logger2.debugWithTag("MiGameImgLoader", "ImgUrl:" + imageUrl);
            // Plain GET with HTTP caching turned off; any Throwable, including a malformed URL or
            // an error status, is swallowed below and the method returns null.
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(imageUrl).openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setUseCaches(false);

            inputStream = urlConnection.getInputStream();
            if (inputStream != null) {
                Logger2.debugWithTag("MiGameImgLoader", networkOnly ? "Load from network only" : "Load from network");
                // With both sizes set, the whole body is read into memory so it can be decoded
                // twice, first for bounds and then for pixels.
                if (width != 0 && height != 0) {
                    return decodeSampledBytes(StreamUtils.readBytes(inputStream), width, height);
                }
                // Without a requested size, decode fully and remember the real size.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                // If decodeStream yields null, getHeight throws, the Throwable handler catches it,
                // and null is returned.
                height = bitmap.getHeight();
                width = bitmap.getWidth();
                return bitmap;
            }
        } catch (Throwable ignored) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    public final Bitmap decodeSampledBytes(byte[] bytes, int outWidth, int outHeight) {
        InvokeResult result = PatchManager2.invoke(new Object[]{bytes, new Integer(outWidth), new Integer(outHeight)}, this, null, false, 2066, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.success) return (Bitmap) result.value;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight in options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // A 0 target falls back to the image's own size, which makes the sample size 1.
        if (outWidth == 0 || outHeight == 0) {
            outWidth = options.outWidth;
            outHeight = options.outHeight;
        }
        options.inSampleSize = calculateInSampleSize(options, outWidth, outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * Returns the largest power of two that keeps both decoded dimensions at or above the
     * requested ones, or 1 when the image already fits.
     */
    public final int calculateInSampleSize(BitmapFactory.Options options, int outWidth, int outHeight) {
        int outHeight1 = options.outHeight;
        int outWidth1 = options.outWidth;
        int i = 1;
        if (outHeight1 > outHeight || outWidth1 > outWidth) {
            int halfOutHeight = outHeight1 / 2;
            int halfOutWidth = outWidth1 / 2;
            // Example: a 1000x800 image with a 200x150 target halves to 500x400; i becomes 2 (250
            // and 200 still fit), then 4, where 125 < 200 stops the loop, so decoding at 1/4 gives
            // 250x200.
            while (halfOutHeight / i >= outHeight && halfOutWidth / i >= outWidth) {
                i *= 2;
            }
        }
        return i;
    }
}
