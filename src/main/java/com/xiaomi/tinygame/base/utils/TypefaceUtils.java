/*
 * Creates typefaces from font family names kept as string resources, returning null if the lookup
 * or the creation throws.
 */
package com.xiaomi.tinygame.base.utils;

import android.graphics.Typeface;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.xiaomi.tinygame.base.R;

import app.log.TinyGameLog;

public final class TypefaceUtils {

    @Nullable
    public static Typeface createTypeface(int resId, int style) {
        Typeface typeface = null;
        try {
            String typefaceName = Utils.getApp().getString(resId);
            typeface = Typeface.create(typefaceName, style);
        } catch (Exception e) {
            TinyGameLog.errorWithThrowable("TypefaceUtils", "create typeface error.", e);
        }
        return typeface;
    }

    @Nullable
    public static Typeface getBaseTypeface() {
        return createTypeface(R.string.base_font, Typeface.NORMAL);
    }

    /**
     * Uses the same resource and style as getBaseTypeface, so both produce equivalent typefaces.
     */
    @Nullable
    public static Typeface getFontTypeface() {
        return createTypeface(R.string.base_font, Typeface.NORMAL);
    }
}
