package com.cloud.mobilecloud.util

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import android.graphics.Bitmap
import java.security.MessageDigest

/**
 * Center-crops a game icon to the view and rounds its corners by cornerRadius pixels; with a margin
 * the icon is first shrunk by that many pixels on each side. (0, 0) is a plain center crop.
 */
class IconTransformation(private val cornerRadius: Int, private val margin: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = (outWidth - 2 * margin).coerceAtLeast(1)
        val height = (outHeight - 2 * margin).coerceAtLeast(1)
        val cropped = TransformationUtils.centerCrop(pool, toTransform, width, height)
        return if (cornerRadius > 0) TransformationUtils.roundedCorners(pool, cropped, cornerRadius) else cropped
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$cornerRadius-$margin".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is IconTransformation && other.cornerRadius == cornerRadius && other.margin == margin

    override fun hashCode(): Int = ID.hashCode() * 31 + cornerRadius * 17 + margin

    private companion object {
        const val ID = "com.cloud.mobilecloud.util.IconTransformation"
    }
}
