/*
 * Derives button and text colours from an image loaded through Glide. ColorPickTarget shows the
 * bitmap and then runs a MainColorTask on utilcode's CPU pool. That task finds the image's main
 * colour with MiPalette under a class-wide lock and maps it to fixed palette tones through
 * getPrimaryColor. The colours come back through onPickSuccess, with black and white defaults when
 * no colour is found.
 */
package com.xiaomi.tinygame.base.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.xiaomi.tinygame.base.R;
import com.xiaomi.tinygame.environment.EnvironmentManager;

import java.lang.ref.WeakReference;

import kotlin.Triple;

import miuix.mipalette.MiPalette;

import app.log.TinyGameLog;

/**
 * 图片颜色提取
 */
public final class ImageColorPicker {

    private final static String TAG = "ImageColorPicker";

    /**
     * getPrimaryColor passes MiPalette a tone's index in this table, not the tone value itself:
     * tone 15 is index 5, 20 is index 7 and 95 is index 17.
     */
    public static final int[] PALETTE_TONES = {0, 4, 7, 10, 12, 15, 18, 20, 30, 40, 50, 60, 70, 80, 85, 90, 93, 95, 97, 98, 99, 100};

    public static abstract class ColorPickTarget extends BitmapImageViewTarget {

        public ColorPickTarget(ImageView view) {
            super(view);
        }

        /**
         * 颜色提取成功回调
         *
         * @param normalBtnColor            小按钮色
         * @param normalBtnBgColor          小按钮背景色
         * @param largeBtnBgColor           大按钮背景色
         * @param pureTextOnImageColor      图片背景下纯文字色
         */
        public abstract void onPickSuccess(int normalBtnColor, int normalBtnBgColor, int largeBtnBgColor, int pureTextOnImageColor);

        /**
         * Kept so that setting a new resource cancels the extraction still pending for the
         * previous bitmap.
         */
        private ThreadUtils.SimpleTask<Triple<Integer, Integer, Integer>> mSimpleTask;

        @Override
        public void setResource(Bitmap resource) {
            // The bitmap is displayed first; colour extraction runs afterwards and does not hold
            // up the display.
            super.setResource(resource);
            if (mSimpleTask != null) {
                mSimpleTask.cancel();
            }
            mSimpleTask = new MainColorTask(resource) {
                @Override
                public void onSuccess(Triple<Integer, Integer, Integer> result) {
                    // doInBackground returns null when the bitmap has already been collected or no
                    // main colour was found.
                    if (result == null) {
                        // 使用黑色和白色默认
                        onPickSuccess(
                            Utils.getApp().getColor(R.color.color_black_100),
                            Utils.getApp().getColor(R.color.color_white_100),
                            Utils.getApp().getColor(R.color.color_white_100),
                            Utils.getApp().getColor(R.color.color_black_100)

                        );
                    } else {
                        if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
                            // The mask drops the alpha byte so the colour prints as six hex
                            // digits.
                            TinyGameLog.debug(TAG, "btnBgColor:" + String.format("#%06X", 0xFFFFFF & result.getThird()));
                        }
                        // The triple is (button colour, text colour, background colour), so its
                        // third value fills both background slots and its second goes last.
                        onPickSuccess(
                                result.getFirst(),
                                result.getThird(),
                                result.getThird(),
                                result.getSecond()
                        );
                    }
                }
            };
            // The result is delivered through utilcode's shared deliver executor, on the main thread
            ThreadUtils.executeByCpu(mSimpleTask);
        }
    }

    /**
     * Read and set inside the class-wide lock in doInBackground, which calls MiPalette.init the
     * first time through.
     */
    public static boolean paletteInitialized = false;

    public static abstract class MainColorTask extends ThreadUtils.SimpleTask<Triple<Integer, Integer, Integer>> {

        /**
         * Held weakly so a queued task does not keep the bitmap alive; if it is gone when the task
         * runs, the result is null.
         */
        public final WeakReference<Bitmap> bitmapRef;

        public MainColorTask(Bitmap bitmap) {
            bitmapRef = new WeakReference<>(bitmap);
        }

        @Nullable
        @Override
        public final Triple<Integer, Integer, Integer> doInBackground() throws Throwable {
            Bitmap bitmap = bitmapRef.get();
            if (bitmap == null) {
                return null;
            }
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            int mainColor = 0;
            try {
                // MiPalette is initialised once and reset before each extraction, so the whole
                // sequence runs under one lock and tasks on the pool take turns.
                synchronized (ImageColorPicker.class) {
                    if (!paletteInitialized) {
                        MiPalette.init();
                        paletteInitialized = true;
                    }
                    MiPalette.reset();
                    Bitmap scaleBitmap = ImageUtils.scale(bitmap, imageWidth, imageHeight);
                    if (scaleBitmap != null) {
                        // One int per pixel at the bitmap's own size, for example 1,000,000
                        // entries for a 1000×1000 image.
                        int[] pixels = new int[imageWidth * imageHeight];
                        scaleBitmap.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                        mainColor = MiPalette.getMainColor(pixels, imageWidth, imageHeight);
                    }
                }
            } catch (Throwable e) {
                TinyGameLog.errorWithThrowable(TAG, "pick main color error.", e);
            }
            // Zero, whether left over from a caught failure or returned by MiPalette, means no
            // colour was found.
            if (mainColor != 0) {
                // Dark tones for foreground: 20 for the button and 15 for text, both variant 0.
                // Tone 95 with variant 3 gives the light background.
                int normalBtnColor = getPrimaryColor(mainColor, 20, 0,
                        R.color.color_black_100);
                int pureTextOnImageColor = getPrimaryColor(mainColor, 15, 0,
                        R.color.color_black_100);

                int normalBtnBgColor = getPrimaryColor(mainColor, 95, 3,
                        R.color.color_white_100);
                return new Triple<>(normalBtnColor, pureTextOnImageColor, normalBtnBgColor);
            }
            return null;
        }
    }

    /**
     * A tone missing from PALETTE_TONES falls to index 0, so tone 25 acts like tone 0. Variants
     * outside 0–4 become 0. If MiPalette throws, the fallback colour resource is resolved instead.
     */
    public static int getPrimaryColor(int color, int tone, int variant, int fallbackColor) {
        try {
            int requestTone = 0;
            for (int i = 0; i < PALETTE_TONES.length; ++i) {
                final int palTone = PALETTE_TONES[i];
                if (tone == palTone) {
                    requestTone = i;
                    break;
                }
            }
            if (variant < 0 || variant >= 5) {
                variant = 0;
            }
            return MiPalette.getPaletteColor(color, variant, requestTone);
        } catch (Throwable e) {
            TinyGameLog.debugWithThrowable(TAG, "get primary color error.", e);
        }
        return Utils.getApp().getColor(fallbackColor);
    }
}
