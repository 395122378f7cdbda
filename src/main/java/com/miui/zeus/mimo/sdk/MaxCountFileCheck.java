package com.miui.zeus.mimo.sdk;

import java.io.File;

import mimo_1011.xorcodec.XorCodec;

/**
 * Cache-cleaning rule that keeps entries by count alone: shouldKeep accepts an entry when its i
 * argument is at most maxCount.
 */
public class MaxCountFileCheck extends CacheCleaner {

    private final int maxCount;

    /**
     * @param maxCount 文件数量上限, 必须大于零
     */
    public MaxCountFileCheck(int maxCount) {
        if (maxCount <= 0) {
            throw new IllegalArgumentException(
                    XorCodec.decodeString(new byte[]{}, ""));
        }
        this.maxCount = maxCount;
    }

    @Override
    public boolean shouldKeep(File file, long l, int i) {
        // With maxCount 3, an i of 3 is kept and 4 is not; the File and long arguments play no
        // part.
        return i <= maxCount;
    }
}
