package com.welbenia.common.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/** Loads images into views with Glide. */
object GlideUtil {

    /** Loads url; shows placeholder while loading and error when it fails. */
    @JvmStatic
    fun loadImage(url: String?, @DrawableRes placeholder: Int, error: Drawable, view: ImageView) {
        Glide.with(view).load(url).placeholder(placeholder).error(error).into(view)
    }

    /** Loads url; shows error while loading and when it fails. */
    @JvmStatic
    fun loadImage(url: String?, @DrawableRes error: Int, view: ImageView) {
        Glide.with(view).load(url).placeholder(error).error(error).into(view)
    }

    @JvmStatic
    fun loadResImage(@DrawableRes res: Int, view: ImageView) {
        Glide.with(view).load(res).into(view)
    }
}
