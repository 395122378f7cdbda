/*
 * Loads images into ImageView through Glide, from a url, from a drawable resource or blurred, and
 * also clears Glide's memory cache and builds avatar urls. Each loader returns at once for a null
 * view. It then builds RequestOptions with a placeholder and no crossfade, adds any transformation
 * and a decode format chosen by DeviceInfo2.getPlatformType(), and starts the request through
 * GlideWrapper.with(targetView).
 */
package com.xiaomi.tinygame.base.utils.imageload

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.blur.BlurTransformation
import app.glide.GlideWrapper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.xiaomi.tinygame.base.R
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.netapi.Api

class ImageLoad {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun loadImage(
            targetView: ImageView?,
            url: String?,
            @DrawableRes placeHolder: Int = R.drawable.ic_game_def_icon,
            transformation: Transformation<Bitmap>? = null
        ) {
            if (targetView == null) return
            var options: BaseRequestOptions<*> = RequestOptions.placeholderOf(
                placeHolder
            )
                .dontAnimate()
            if (transformation != null) {
                // Caching the transformed resource on disk lets a later load of the same url and
                // transformation skip decoding and transforming again. Without a transformation,
                // Glide's default disk strategy stays in place.
                options = options.transform(transformation)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            }
            // For any platform type other than 2, bitmaps prefer RGB_565, which uses 2 bytes per
            // pixel instead of ARGB_8888's 4. A 100x100 image then takes 20,000 bytes rather than
            // 40,000.
            if (DeviceInfo2.getPlatformType() != 2) {
                options = options.format(DecodeFormat.PREFER_RGB_565)
            }
            GlideWrapper.with(targetView)
                .load(url)
                .apply(options)
                .into(targetView)
        }

        fun loadImage(
            targetView: ImageView?,
            @DrawableRes drawableRes: Int,
            placeHolder: Int = R.color.color_window_bg,
            transformation: Transformation<Bitmap>? = null
        ) {
            if (targetView == null) return
            var options: BaseRequestOptions<*> = RequestOptions.placeholderOf(
                placeHolder
            )
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
            if (transformation != null) {
                options = options.transform(transformation)
            }
            if (DeviceInfo2.getPlatformType() != 2) {
                options = options.format(DecodeFormat.PREFER_RGB_565)
            }
            GlideWrapper.with(targetView)
                .asDrawableBuilder()
                .load(drawableRes)
                .apply(options)
                .into(targetView)
        }

        /**
         * Glide requires clearMemory to run on the main thread.
         */
        fun clearMemoryCache(context: Context) {
            Glide.get(context).clearMemory()
        }

        fun getAvatarUrl(headImgTs: Long?, uuid: Long?): String {
            // For uuid 42 and headImgTs 1700 this yields Api.getAvatarUrl() + "42_1700". A null value
            // appears as the text "null".
            return Api.getAvatarUrl() + uuid + "_" + headImgTs
        }

        /**
         * 模糊图片
         */
        @JvmOverloads
        @JvmStatic
        fun loadBlurImage(
            targetView: ImageView?,
            url: String?,
            @DrawableRes placeHolder: Int = R.drawable.ic_game_def_icon,
            radius: Int = 25,
            sampling: Int = 3
        ) {
            if (targetView == null) return
            // Unlike loadImage, this always prefers RGB_565 whatever the platform type and always
            // caches the blurred result on disk. radius and sampling go straight to
            // BlurTransformation.
            val options: BaseRequestOptions<*> = RequestOptions()
                .placeholder(placeHolder)
                .transform(BlurTransformation(radius, sampling))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .format(DecodeFormat.PREFER_RGB_565)
            GlideWrapper.with(targetView)
                .load(url)
                .apply(options)
                .into(targetView)
        }
    }
}
