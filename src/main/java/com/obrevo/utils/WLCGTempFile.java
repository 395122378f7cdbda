/*
 * Creates a temporary file when constructed and deletes it in close, so it fits
 * try-with-resources; deleteOnExit is a fallback for files that are never closed.
 */
package com.obrevo.utils;

import com.obrevo.utils.log.WLLog;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class WLCGTempFile implements Closeable {
    public final static String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("TempFile");

    public final File file;


    public WLCGTempFile(String prefix, String suffix) {
        try {
            // A null prefix becomes the text "null". The suffix gets no dot, so "jpg" gives a name
            // ending in "_jpg".
            file = File.createTempFile(prefix + "", "_" + suffix);
            if (!file.exists()) {
                WLLog.v(TAG, file.getName() + " retry createNewFile:" + file.createNewFile());
            }
            file.deleteOnExit();
        } catch (IOException e) {
            // Rethrows the IOException unwrapped; the throw statement keeps the final field
            // definitely assigned.
            throw sneakyThrow(e);
        }
    }

    public void close(){
        boolean result = file.delete();
        WLLog.v(TAG, file.getName() + " delete:" + result);
    }

    // 不包装，原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
