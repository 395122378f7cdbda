/*
 * Watches the soft keyboard's height for an Activity and decides whether the keyboard closed or
 * how tall it is. On API 30 and up, startMonitoring uses a window-insets animation callback; below
 * that it uses a KeyboardPopupWindow. Both sources put the final height in mEndHeight and then
 * call dealHeight. openKeyboard must run first: it records the screen height and marks the next
 * measurement as the first. dealHeight then either runs the close callback or passes the height to
 * IAction as a ratio of the screen. endMonitoring detaches both sources.
 */
package com.welbenia.common.widget.localedit

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import com.welbenia.common.utils.KeyboardAnimCallback
import com.welbenia.common.utils.KeyboardPopupWindow
import me.Logger2

class KeyboardChangeHandler(val mActivity: Activity) {

    // 动作接口
    private var mAction: IAction? = null

    private var mCallback: (() -> Unit)? = null
    /**
     * The last keyboard height reported by either source; dealHeight reads it.
     */
    private var mEndHeight = 0

    /**
     * 屏幕高度
     */
    private var mScreenHeight = 0

    /**
     * 键盘高度
     */
    private var mKeyboardHeight = 0
    /**
     * Set on the first measurement after openKeyboard, when that height lies within -120..120.
     */
    private var mIsFloatKeyboard = false
    private var mKeyboardHeightUtils: KeyboardPopupWindow? = null
    private var mView: View? = null

    /**
     * 对两个高度进行计算，获得一个键盘高度
     */
    private fun dealHeight() {
        // Int.MAX_VALUE, set by openKeyboard, marks the first measurement: it is stored as the
        // keyboard height and is never treated as a close.
        var flag = true
        if (mKeyboardHeight == Int.MAX_VALUE) {
            flag = false
            mKeyboardHeight = mEndHeight
            // 判断是否是悬浮键盘，即高度在正负120之间
            mIsFloatKeyboard = mEndHeight >= -120 && mEndHeight <= 120
        }
        if (flag) {
            // A floating keyboard counts as closed when the height falls below the first height,
            // or when both are zero. A docked keyboard counts as closed at zero or below.
            if (mIsFloatKeyboard) {
                // 结束高度小于键盘高度，或两者都为0，视为键盘关闭
                if (mEndHeight < mKeyboardHeight ||
                    (mKeyboardHeight == mEndHeight && mEndHeight == 0)
                ) {
                    Logger2.debug("悬浮键盘 onKeyBoard closeCloudIme")
                    // 本次处理完成
                    mCallback?.invoke()
                    return
                }
            } else if (mEndHeight <= 0) {
                Logger2.debug("普通键盘 onKeyBoard closeCloudIme")
                // 本次处理完成
                mCallback?.invoke()
                return
            }
        }

        Logger2.debug("onKeyBoard setCloudImeHeightRatio")
        val screenHeight = mScreenHeight
        Logger2.debug("onKeyBoard screenHeight: $screenHeight  keyHeight: $mEndHeight  最终高度： $mEndHeight")
        // A zero screen height (openKeyboard never called) sends nothing. E.g. 800/2000 gives 0.4,
        // while 100/2000 gives 0.05, which is below 0.1, so 0.3 is sent instead.
        if (screenHeight != 0) {
            var ratio = mEndHeight * 1.0f / screenHeight
            if (ratio < 0.1f) {
                ratio = 0.3f
            }
            mAction?.setCloudImeHeightRatio(ratio)
        }
    }

    private fun getScreenHeight(): Int {
        val rect = Rect()
        val decorView = mActivity.window?.decorView
        decorView?.getWindowVisibleDisplayFrame(rect)
        // Keeps the largest visible-frame height seen, so a frame shrunk by an open keyboard does
        // not lower it.
        mScreenHeight = mScreenHeight.coerceAtLeast(rect.height())
        return mScreenHeight
    }


    fun endMonitoring() {
        mView?.let {
            ViewCompat.setWindowInsetsAnimationCallback(it, null)
        }
        mKeyboardHeightUtils?.run {
            listener = null
            lastKeyboardHeight = 0
            contentView.removeOnAttachStateChangeListener(this)
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            dismiss()
        }
    }

    fun openKeyboard() {
        // 获取屏幕高度
        getScreenHeight()
        mKeyboardHeight = Int.MAX_VALUE
    }

    fun startMonitoring(view: View, callback: () -> Unit) {
        this.mCallback = callback
        this.mView = view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewCompat.setWindowInsetsAnimationCallback(view, mCallBack)
        } else {
            // The popup's attach listener is registered and also invoked once directly, rather
            // than waiting for an attach event.
            mKeyboardHeightUtils = KeyboardPopupWindow(mActivity).apply {
                listener = KeyboardPopupWindow.KeyboardListener { endHeight ->
                    this@KeyboardChangeHandler.mEndHeight = endHeight
                    // 获取到结束位置的高度值，计算键盘高度
                    dealHeight()
                }
                contentView.addOnAttachStateChangeListener(this)
                onViewAttachedToWindow(contentView)
            }
        }
    }


    private val mCallBack = KeyboardAnimCallback(object : KeyboardAnimCallback.KeyboardAnimListener {
        override fun onKeyBoardAnimEnd() {
            Logger2.debug("onKeyBoardAnimEnd: ")
            Logger2.debug("onKeyboard HeightChanged: $mEndHeight ")
            dealHeight()
        }

        override fun onKeyBoardHeightChange(currentHeight: Int) {
            Logger2.debug("onKeyBoardHeightChange:  $currentHeight")
            // Only records the height; the close-or-ratio decision waits for onKeyBoardAnimEnd.
            mEndHeight = currentHeight
        }

        override fun onKeyBoardAnimStart() {
            Logger2.debug("onKeyBoardAnimStart: ")
        }
    })

    fun setAction(action: IAction) {
        this.mAction = action
    }

}
