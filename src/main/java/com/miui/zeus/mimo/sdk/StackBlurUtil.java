package com.miui.zeus.mimo.sdk;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

/**
 * Blurs a bitmap with the stack blur method: each output channel is a weighted average of nearby
 * pixels, with weights falling linearly away from the centre. Running sums kept over a circular
 * stack of div entries mean a one-pixel move costs a fixed number of additions, and a precomputed
 * table turns each weighted sum into an average. blurBitmap is a shortcut for radius 25.
 */
public class StackBlurUtil {
    public static Bitmap blurBitmap(Bitmap bitmap) {
        return blurBitmapWithRadius(bitmap, 25);
    }

    /**
     * Stack blur on a mutable copy: a horizontal pass into per-channel buffers,
     * then a vertical pass back into the pixels. Alpha is kept.
     */
    public static Bitmap blurBitmapWithRadius(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        // The blur works on a mutable copy with the same config, so the input bitmap is not
        // modified; a null input returns null.
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        int width = copy.getWidth();
        int height = copy.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        int div = radius + radius + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        int[] vmin = new int[Math.max(width, height)];
        // Offset i has weight radius+1-|i|, so the weights add up to (radius+1)^2; radius 2 gives
        // div 5, weights 1,2,3,2,1 = 9 = divSum^2 with divSum 3. A channel sum is at most 255
        // times that total, so 256 times the total covers every index of divTable, where each
        // entry is its index divided by the total; radius 25 gives 676 and 173056 entries.
        int divSum = (div + 1) >> 1;
        int divSumSquare = divSum * divSum;
        int divTableSize = divSumSquare * 256;
        int[] divTable = new int[divTableSize];
        for (int i = 0; i < divTableSize; i++) {
            divTable[i] = i / divSumSquare;
        }
        int[][] stack = (int[][]) Array.newInstance(int.class, div, 3);
        int radiusPlusOne = radius + 1;
        int rowIndex = 0;
        int rowOffset = 0;
        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            for (int i = -radius; i <= radius; i++) {
                // Columns left of 0 or past the last one are clamped, so edge pixels repeat to
                // fill the window.
                int pixel = pixels[Math.min(widthMax, Math.max(i, 0)) + rowIndex];
                int[] entry = stack[i + radius];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                int weight = radiusPlusOne - Math.abs(i);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                // The out sums hold the centre and the left half of the window, and the in sums
                // hold the right half.
                if (i > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                reds[rowIndex] = divTable[redSum];
                greens[rowIndex] = divTable[greenSum];
                blues[rowIndex] = divTable[blueSum];
                // To slide right by one, drop the left half's total from the weighted sum, remove
                // the oldest entry from out, and refill its slot with the pixel radius+1 to the
                // right. That pixel is added to in, and in is then added to the sum, so every
                // pixel left in the window gains or loses one unit of weight.
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                // stackPointer - radius is the oldest slot, and adding div before % keeps the
                // index non-negative.
                int[] entry = stack[(stackPointer - radius + div) % div];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                if (y == 0) {
                    // The clamped source column depends only on x, so it is computed on the first
                    // row and reused for every row after.
                    vmin[x] = Math.min(x + radius + 1, widthMax);
                }
                int pixel = pixels[rowOffset + vmin[x]];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer = (stackPointer + 1) % div;
                // The slot that becomes the new centre moves from the in half to the out half.
                entry = stack[stackPointer % div];
                redOutSum += entry[0];
                greenOutSum += entry[1];
                blueOutSum += entry[2];
                redInSum -= entry[0];
                greenInSum -= entry[1];
                blueInSum -= entry[2];
                rowIndex++;
            }
            rowOffset += width;
        }
        for (int x = 0; x < width; x++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            // The window starts radius rows above the top, and Math.max clamps those rows to row
            // 0, so the top row repeats just as edge columns did in the first pass.
            int columnOffset = -radius * width;
            for (int i = -radius; i <= radius; i++) {
                int index = Math.max(0, columnOffset) + x;
                int[] entry = stack[i + radius];
                entry[0] = reds[index];
                entry[1] = greens[index];
                entry[2] = blues[index];
                int weight = radiusPlusOne - Math.abs(i);
                redSum += reds[index] * weight;
                greenSum += greens[index] * weight;
                blueSum += blues[index] * weight;
                if (i > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
                if (i < heightMax) {
                    columnOffset += width;
                }
            }
            int index = x;
            int stackPointer = radius;
            for (int y = 0; y < height; y++) {
                // Alpha is taken from the original pixel; only red, green and blue are replaced by
                // the averages.
                pixels[index] = (pixels[index] & 0xff000000) | (divTable[redSum] << 16) | (divTable[greenSum] << 8) | divTable[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] entry = stack[(stackPointer - radius + div) % div];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                if (x == 0) {
                    // In this pass vmin holds the start index (row times width) of the clamped
                    // source row, filled on the first column and reused for the others.
                    vmin[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                }
                int sourceIndex = vmin[y] + x;
                entry[0] = reds[sourceIndex];
                entry[1] = greens[sourceIndex];
                entry[2] = blues[sourceIndex];
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer = (stackPointer + 1) % div;
                entry = stack[stackPointer];
                redOutSum += entry[0];
                greenOutSum += entry[1];
                blueOutSum += entry[2];
                redInSum -= entry[0];
                greenInSum -= entry[1];
                blueInSum -= entry[2];
                index += width;
            }
        }
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }
}
