package com.cloud.mobilecloud.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops an avatar to a circle and draws a ring of borderWidth pixels in borderColor around it; a
 * width of 0 draws no ring.
 */
class AvatarTransformation(private val borderWidth: Int, private val borderColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        if (borderWidth <= 0) return circle
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth.toFloat()
        paint.color = borderColor
        val size = minOf(circle.width, circle.height)
        Canvas(circle).drawCircle(circle.width / 2f, circle.height / 2f, (size - borderWidth) / 2f, paint)
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$borderWidth-$borderColor".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is AvatarTransformation && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode(): Int = ID.hashCode() * 31 + borderWidth * 17 + borderColor

    private companion object {
        const val ID = "com.cloud.mobilecloud.util.AvatarTransformation"
    }
}
