/*
 * Forwards captured mouse input to the host through MouseUtilCallback and applies a shared cursor
 * style to one view. setFrameLayout must be called first: it stores the view, grabs pointer
 * capture and installs a listener that turns scroll, move and button events into an action plus a
 * numeric key code, sent with the event's x and y. It also observes two shared LiveData values for
 * the activity's lifecycle. The show flag toggles capture, because capture hides the system cursor
 * and releasing it shows it again. The style value becomes the view's pointer icon. Everything
 * except the fields does nothing below API 26.
 */
package com.obrevo.mouse

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.PointerIcon
import android.view.View.OnCapturedPointerListener
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.obrevo.livedata.WellLinkMouseLiveData
import com.obrevo.utils.WLCGStringToBitmapUtils

@Keep
class WellLinkMouseUtils(val mouseUtilCallback: MouseUtilCallback) {
    /**
     * 用于设置点击事件监听
     */
    var mFramenLayout: ViewGroup? = null
    val TAG = "WellLinkMouseUtils"
    var mkeycode: Int = -1

    /**
     * Resets both shared values so a new instance does not act on an earlier session's style or
     * flag; once the show observer is active it first sees false and keeps capture on.
     */
    init {
        WellLinkMouseLiveData.sMouseStyleLiveData.value = null
        WellLinkMouseLiveData.sMouseShowLiveData.value = false
    }

    /**
     * 隐藏鼠标
     */
    fun hideMouse() {
        // Does nothing below API 26 or before a view is set; any exception from the capture
        // request is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                mFramenLayout?.requestPointerCapture()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 外部调用，进行鼠标管理
     */
    fun setFrameLayout(activity: Activity, framenLayout: ViewGroup?) {
        this.mFramenLayout = framenLayout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            framenLayout?.isFocusable = true
            mFramenLayout?.defaultFocusHighlightEnabled = false
            mFramenLayout?.requestPointerCapture()
            // With pointer capture on, a mouse's x and y are relative movement rather than screen
            // positions, and they are passed on unchanged.
            mFramenLayout?.setOnCapturedPointerListener(OnCapturedPointerListener { view, event ->
                var realX = event.x
                var realY = event.y
                Log.i(TAG, "setOnCapturedPointerListener :" + event);
                var keyAction: Int = event.action
                if (keyAction == MotionEvent.ACTION_SCROLL) {
                    var ori = event.getAxisValue(MotionEvent.AXIS_VSCROLL)
                    // The sign of the vertical scroll axis picks the code: -1.0 gives 8197, while
                    // 0 or any positive value gives 8198.
                    var mkeycode = 8198
                    if (ori < 0) {
                        mkeycode = 8197
                    }
                    mouseUtilCallback?.updateMouseMoveRealPos(keyAction, mkeycode, realX, realY)
                } else if (keyAction == MotionEvent.ACTION_MOVE) {
                    mkeycode = 8193
                    mouseUtilCallback?.updateMouseMoveRealPos(keyAction, mkeycode, realX, realY)
                } else {
                    // Button press and release become KeyEvent down and up; any other action is
                    // forwarded with its raw value.
                    if (event.action == MotionEvent.ACTION_BUTTON_PRESS) {
                        keyAction = KeyEvent.ACTION_DOWN
                    } else if (event.action == MotionEvent.ACTION_BUTTON_RELEASE) {
                        keyAction = KeyEvent.ACTION_UP
                    }

                    var button = event.actionButton
                    mkeycode = -1
                    // Secondary and back share 8195, while tertiary and the raw value 128 share
                    // 8196; any other button leaves -1 and is not forwarded.
                    when (button) {
                        MotionEvent.BUTTON_PRIMARY -> mkeycode =
                            8194 //鼠标左键点击
                        MotionEvent.BUTTON_TERTIARY -> mkeycode =
                            8196//鼠标中键点击
                        MotionEvent.BUTTON_SECONDARY -> mkeycode =
                            8195
                        MotionEvent.BUTTON_BACK -> mkeycode =
                            8195
                        128 -> mkeycode =
                            8196
                    }
                    if (mkeycode != -1) {
                        mouseUtilCallback?.updateMouseMoveRealPos(keyAction, mkeycode, realX, realY);
                    }
                }
                // Returning true marks every captured event as consumed.
                true
            })
            // Each call to setFrameLayout adds another pair of observers to the same shared
            // LiveData values.
            WellLinkMouseLiveData.sMouseShowLiveData.observe(activity as LifecycleOwner, Observer { itemBean ->
                Log.i(TAG, "sMouseShowLiveData onChanged:" + itemBean)
                if (itemBean) {
                    showMouse()
                } else {
                    hideMouse()
                }
            })
            WellLinkMouseLiveData.sMouseStyleLiveData.observe(activity, Observer { item ->
                Log.i(TAG, "sMouseStyleLiveData onChanged:" + item)
                // A missing or undecodable style is caught and printed, and the current pointer
                // icon stays as it is.
                try {
                    if (item != null) {
                        val bitmap: Bitmap = WLCGStringToBitmapUtils.stringToBitmap(item.optString("data"))
                        var xHotspot = item.optDouble("xHotspot").toFloat()
                        var yHotspot = item.optDouble("yHotspot").toFloat()
                        // A hotspot outside the bitmap is reset to 0; for example, xHotspot 40 on
                        // a 32-pixel-wide bitmap becomes 0.
                        if (xHotspot < 0 || xHotspot >= bitmap.width) {
                            xHotspot = 0f
                        }
                        if (yHotspot < 0 || yHotspot >= bitmap.height) {
                            yHotspot = 0f
                        }
                        Log.i(TAG, "null==bitmap:" + false)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mFramenLayout?.pointerIcon =
                                PointerIcon.create(bitmap, xHotspot, yHotspot)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        }
    }

    /**
     * 显示鼠标
     */
    fun showMouse() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mFramenLayout?.releasePointerCapture()
        }
    }

    /**
     * 销毁
     */
    fun onDestory() {
        // Only drops the view reference; after this, hideMouse, showMouse and style updates have
        // no view to act on.
        mFramenLayout = null
    }

    companion object
}
