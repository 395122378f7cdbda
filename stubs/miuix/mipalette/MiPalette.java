/*
 * Stand-in for miuix's MiPalette (miuix mipalette, a native colour-extraction library that no
 * registry serves): finds an image's main colour as the most frequent colour bucket, and gives a
 * colour's palette shade as the same hue at the tone's lightness, with less saturation for each
 * further variant.
 */
package miuix.mipalette;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public final class MiPalette {

    /** Tones (lightness in percent) that a tone index stands for. */
    private static final int[] TONES = {0, 4, 7, 10, 12, 15, 18, 20, 30, 40, 50, 60, 70, 80, 85, 90, 93, 95, 97, 98, 99, 100};

    /** Bits kept of each colour channel when pixels are put into buckets. */
    private static final int BUCKET_BITS = 4;

    private static int[] counts;

    private MiPalette() {
    }

    public static synchronized void init() {
        counts = new int[1 << (3 * BUCKET_BITS)];
    }

    public static synchronized void reset() {
        if (counts == null) {
            init();
        }
        java.util.Arrays.fill(counts, 0);
    }

    /** The average colour of the most frequent bucket of opaque pixels; 0 when there is none. */
    public static synchronized int getMainColor(int[] pixels, int width, int height) {
        if (counts == null) {
            init();
        }
        int n = Math.min(pixels.length, width * height);
        long[] sumR = new long[counts.length];
        long[] sumG = new long[counts.length];
        long[] sumB = new long[counts.length];
        int best = -1;
        for (int i = 0; i < n; i++) {
            int p = pixels[i];
            if (Color.alpha(p) < 128) {
                continue;
            }
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
            int shift = 8 - BUCKET_BITS;
            int key = ((r >> shift) << (2 * BUCKET_BITS)) | ((g >> shift) << BUCKET_BITS) | (b >> shift);
            counts[key]++;
            sumR[key] += r;
            sumG[key] += g;
            sumB[key] += b;
            if (best < 0 || counts[key] > counts[best]) {
                best = key;
            }
        }
        if (best < 0) {
            return 0;
        }
        int c = counts[best];
        return Color.rgb((int) (sumR[best] / c), (int) (sumG[best] / c), (int) (sumB[best] / c));
    }

    /** The colour's hue at the lightness of tone TONES[toneIndex]; variant 0..4 lowers saturation. */
    public static int getPaletteColor(int color, int variant, int toneIndex) {
        if (toneIndex < 0 || toneIndex >= TONES.length) {
            throw new IllegalArgumentException("tone index out of range: " + toneIndex);
        }
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        hsl[1] = hsl[1] * (1f - 0.2f * Math.max(0, Math.min(4, variant)));
        hsl[2] = TONES[toneIndex] / 100f;
        return ColorUtils.HSLToColor(hsl);
    }
}
