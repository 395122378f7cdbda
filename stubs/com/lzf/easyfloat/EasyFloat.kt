/*
 * Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served by any registry): a float
 * window built from a layout, kept by tag. show() inflates the layout, hands the view to the
 * caller's callback and adds it to the window manager as an application overlay when the app may
 * draw over other apps; getFloatView finds it by tag and dismiss removes it.
 */
package com.lzf.easyfloat

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.permission.PermissionUtils

class EasyFloat private constructor() {

    class Builder internal constructor(private val context: Context) {
        private var layoutId = 0
        private var invokeView: ((View) -> Unit)? = null
        private var tag: String? = null
        private var gravity = 0
        private var offsetX = 0
        private var offsetY = 0
        private var sidePattern = SidePattern.RESULT_HORIZONTAL
        private var showPattern = ShowPattern.BACKGROUND

        fun setLayout(layoutId: Int, invokeView: ((View) -> Unit)? = null): Builder {
            this.layoutId = layoutId
            this.invokeView = invokeView
            return this
        }

        fun setTag(tag: String?): Builder {
            this.tag = tag
            return this
        }

        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0): Builder {
            this.gravity = gravity
            this.offsetX = offsetX
            this.offsetY = offsetY
            return this
        }

        fun setSidePattern(sidePattern: SidePattern): Builder {
            this.sidePattern = sidePattern
            return this
        }

        fun setShowPattern(showPattern: ShowPattern): Builder {
            this.showPattern = showPattern
            return this
        }

        fun show() {
            val key = tag ?: DEFAULT_TAG
            dismiss(key)
            val view = LayoutInflater.from(context).inflate(layoutId, null)
            invokeView?.invoke(view)
            var manager: WindowManager? = null
            if (PermissionUtils.checkPermission(context)) {
                val params = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
                )
                params.gravity = gravity
                params.x = offsetX
                params.y = offsetY
                manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                manager.addView(view, params)
            }
            floats[key] = FloatWindow(view, manager)
        }
    }

    private class FloatWindow(val view: View, val manager: WindowManager?)

    companion object {
        private const val DEFAULT_TAG = "default"
        private val floats = HashMap<String, FloatWindow>()

        @JvmStatic
        fun with(context: Context): Builder = Builder(context)

        @JvmStatic
        fun getFloatView(tag: String? = null): View? = floats[tag ?: DEFAULT_TAG]?.view

        @JvmStatic
        fun dismiss(tag: String? = null) {
            val window = floats.remove(tag ?: DEFAULT_TAG) ?: return
            window.manager?.removeView(window.view)
        }
    }
}
