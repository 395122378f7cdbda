/*
 * Glide bitmap transformation that rounds an image's corners and, when borderWidth is positive,
 * strokes a rounded border in borderColor over the result. The three ints define equality, the
 * hash and the disk cache key together, so Glide treats two transforms as the same only when
 * radius, width and color all match.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import mimo_1011.xorcodec.XorCodec;

public class RoundedBorderTransform extends BitmapTransformation {
    private static final String cacheKeyString = XorCodec.decodeString(new byte[]{}, "");
    /**
     * Encoded with Glide's key CHARSET and fed into the digest ahead of the parameters.
     */
    private static final byte[] cacheKeyBytes = XorCodec.decodeString(new byte[]{}, "").getBytes(CHARSET);
    private int borderColor;
    private int borderWidth;
    private int radius;

    public RoundedBorderTransform(int radius, int borderWidth, int borderColor) {
        this.radius = radius;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RoundedBorderTransform roundedBorderTransform = (RoundedBorderTransform) obj;
        return this.radius == roundedBorderTransform.radius && this.borderWidth == roundedBorderTransform.borderWidth && this.borderColor == roundedBorderTransform.borderColor;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, using multiplier 31; for example,
        // radius 2, width 1 and color 0 give (2*31+1)*31+0 = 1953.
        return ((((this.radius * 31) + this.borderWidth) * 31) + this.borderColor);
    }

    @Override // com.bumptech.glide.load.resource.bitmap.BitmapTransformation
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap roundedCorners = TransformationUtils.roundedCorners(pool, toTransform, this.radius);
        // If rounding yields null, a blank ARGB_8888 bitmap of the target size is used, so the
        // border is drawn on an empty image.
        if (roundedCorners == null) {
            roundedCorners = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(roundedCorners);
        if (this.borderWidth > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(this.borderColor);
            paint.setStrokeWidth(this.borderWidth);
            // The border rectangle spans the full target size. Android centers a stroke on its
            // path, so about half the stroke width falls outside the bitmap edge.
            RectF rectF = new RectF(0.0f, 0.0f, outWidth, outHeight);
            canvas.drawRoundRect(rectF, this.radius, this.radius, paint);
        }
        return roundedCorners;
    }

    @Override // com.bumptech.glide.load.Key
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(cacheKeyBytes);
        // Twelve bytes hold the three ints in order, four bytes each, so transforms differing in
        // any field produce different keys.
        messageDigest.update(ByteBuffer.allocate(12).putInt(this.radius).putInt(this.borderWidth).putInt(this.borderColor).array());
    }
}
