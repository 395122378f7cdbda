/*
 * Cache-cleaning rule that keeps a file while the total size and file count passed in stay within
 * the limits given at construction.
 */
package com.miui.zeus.mimo.sdk;

import java.io.File;

import mimo_1011.xorcodec.XorCodec;

public class SizeLimitPolicy extends CacheCleaner {
    private final int maxCount;
    private final long maxSize;

    public SizeLimitPolicy(int maxAmount, long sizeLimit) {
        // Zero or negative limits are rejected at once.
        if (maxAmount <= 0) {
            throw new IllegalArgumentException(XorCodec.decodeString(new byte[]{}, ""));
        }
        if (sizeLimit <= 0L) {
            throw new IllegalArgumentException(XorCodec.decodeString(new byte[]{}, ""));
        }
        this.maxCount = maxAmount;
        this.maxSize = sizeLimit;
    }

    @Override
    public boolean shouldKeep(File file, long totalSize, int fileCount) {
        // Both limits are inclusive: with maxSize 1000 and maxCount 10, total 1000 and count 10
        // keep the file, while total 1001 does not.
        return totalSize <= this.maxSize && fileCount <= this.maxCount;
    }
}
