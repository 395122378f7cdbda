/*
 * Cache-cleaning rule that keeps a file only while the total size passed in is at most a byte
 * limit. The constructor rejects limits of zero or below.
 */
package com.miui.zeus.mimo.sdk;

import java.io.File;

import mimo_1011.xorcodec.XorCodec;

public class MaxSizeFileFilter extends CacheCleaner {
    private final long maxLength;

    public MaxSizeFileFilter(long maxLength) {
        if (maxLength <= 0L) {
            throw new IllegalArgumentException(XorCodec.decode(new byte[]{}, ""));
        }
        this.maxLength = maxLength;
    }

    @Override
    public boolean shouldKeep(File file, long totalSize, int totalCount) {
        return totalSize <= this.maxLength;
    }
}
