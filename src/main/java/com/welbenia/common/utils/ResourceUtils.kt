/*
 * Static helpers that look up strings, colors, pixel sizes and drawables through
 * BaseApplication.INSTANCE, so callers need no Context of their own.
 */
package com.welbenia.common.utils

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.welbenia.common.mvvm.BaseApplication

class ResourceUtils {
    companion object {
        /**
         * Spreads formateArgs into the string's format specifiers in order; a call with only an id
         * goes to the overload below instead.
         */
        @JvmStatic
        fun getResString(@StringRes resId: Int, vararg formateArgs: Any): String {
            return BaseApplication.INSTANCE.getString(resId, *formateArgs)
        }

        @JvmStatic
        fun getResString(@StringRes id: Int): String {
            return BaseApplication.INSTANCE.getString(id)
        }

        @JvmStatic
        fun getResColor(@ColorRes id: Int): Int {
            return BaseApplication.INSTANCE.resources.getColor(id)
        }

        /**
         * Converts the dimension to pixels and drops the fraction, so 10.7 px gives 10.
         */
        @JvmStatic
        fun getDimensionPixelOffset(@DimenRes id: Int): Int {
            return BaseApplication.INSTANCE.resources.getDimensionPixelOffset(id)
        }

        @JvmStatic
        fun getResDrawable(@DrawableRes id: Int): Drawable? {
            return  BaseApplication.INSTANCE.getDrawable(id)
        }
    }
}
