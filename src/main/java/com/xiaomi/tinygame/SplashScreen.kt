/*
 * Holds a single, process-wide splash state that delays an activity's startup until the CTA
 * agreement is accepted. install stores the activity and its Bundle as weak references and applies
 * the app theme. If agreement is already stored, the splash finishes at once; otherwise ctaManager
 * hands back a layout that is laid over the whole window and padded above the navigation bar.
 * Completion needs both finishSplash and superOnCreateFinish, in either order. Whichever runs
 * second calls onSplashFinished once, if the activity implements Listener, and then drops both
 * references.
 */
package com.xiaomi.tinygame

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.Utils
import com.xiaomi.tinygame.base.base.BaseActivity
import com.xiaomi.tinygame.cta.CtaManager
import com.xiaomi.tinygame.cta.ICtaCallback
import com.xiaomi.tinygame.cta.utils.CtaUtils
import com.xiaomi.tinygame.cta.view.CtaViewLayout
import com.xiaomi.tinygame.tracker.Tracker
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * All state lives in this object, so only one activity is tracked at a time; calling install again
 * resets every flag and replaces the stored references.
 */
object SplashScreen {
    private val ctaManager: CtaManager by lazy { CtaManager.newInstance() }

    /**
     * Stops onSplashFinished from being delivered twice when both completion paths see their
     * conditions met.
     */
    private var isFinishCalled = false
    private var isSuperOnCreated = false
    private var isSplashFinished = false
    /**
     * Weak references keep a destroyed activity from being held here; once it is collected, every
     * callback simply returns.
     */
    private var activityRef: WeakReference<BaseActivity>? = null
    private var savedInstanceStateRef: WeakReference<Bundle?>? = null
    private var isSplashShowing = false

    /**
     * 当前闪屏 activity 是否处于闪屏页展示状态
     */
    fun isShowing(): Boolean {
        return isSplashShowing
    }

    /**
     * 是否正处于闪屏页安装阶段
     */
    private var isSplashing: Boolean = true

    fun isSplashing(): Boolean {
        return isSplashing
    }

    /**
     * 安装闪屏页：记录 activity 与 savedInstanceState，已同意 CTA 时直接结束闪屏，
     * 否则展示 CTA 页面
     */
    fun install(activity: BaseActivity, savedInstanceState: Bundle?) {
        isSplashing = true
        isSplashShowing = true
        isSplashFinished = false
        isFinishCalled = false
        isSuperOnCreated = false
        activityRef = WeakReference(activity)
        savedInstanceStateRef = WeakReference(savedInstanceState)
        activity.setTheme(R.style.Theme_TinyGame)
        // isSplashing is true only before the first install and during setTheme, so once install
        // returns it reads false even while the CTA layout is still shown.
        isSplashing = false
        if (CtaUtils.getCtaAgree()) {
            // If super.onCreate has not finished yet, isSuperOnCreated is false, so delivery waits
            // for superOnCreateFinish.
            finishSplash()
        } else {
            ctaManager.init(activity, object : ICtaCallback {
                override fun agree(v: CtaViewLayout?) {
                    AppInitTask.initOnCTAAgree()
                    Tracker.acceptedPrivacyPolicy(true)
                    // The view is removed before finishSplash because finishSplash may clear
                    // activityRef, after which the decor view could no longer be reached.
                    detachViewToActivity(v)
                    finishSplash()
                }

                override fun cancel(v: CtaViewLayout?) {
                    // Cancelling never calls finishSplash, so onSplashFinished is not delivered
                    // for this activity.
                    activityRef?.get()?.finish()
                }

                override fun showCtaLayout(v: CtaViewLayout) {
                    attachViewToActivity(v)
                }
            }
            )
        }
    }

    /**
     * 被调起的 activity 的 super.onCreate 完成后调用，若闪屏已结束则回调
     * Listener.onSplashFinished
     */
    fun superOnCreateFinish() {
        // Set before the reference check so that a later finishSplash still sees that
        // super.onCreate has completed.
        isSuperOnCreated = true
        val activity = activityRef?.get() ?: return
        val savedInstanceState = savedInstanceStateRef?.get()
        if (activity is Listener && isSplashFinished && !isFinishCalled) {
            activity.onSplashFinished(savedInstanceState)
            isFinishCalled = true
            activityRef = null
            savedInstanceStateRef = null
        }
    }

    private fun attachViewToActivity(v: CtaViewLayout?) {
        if (v == null) {
            return
        }
        val activity = activityRef?.get() ?: return
        // A layout with no background gets black so the activity content beneath it does not show
        // through.
        if (v.background == null) {
            v.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_black))
        }
        // The layout goes into the decor view, not the content view, so it covers the whole
        // window.
        val contentView = activityRef?.get()?.window?.decorView as? ViewGroup ?: return
        contentView.addView(
            v,
            ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Posted so the padding check runs after the view is attached and the window's children
        // have been laid out.
        v.post {
            applyNavigationPadding(activity, v)
        }
    }

    private fun applyNavigationPadding(act: BaseActivity, childView: CtaViewLayout) {
        val contentView = act.window.decorView as ViewGroup
        val windowNavView = findNavigationBarView(contentView)
        var isFullScreen = false
        if (windowNavView != null) {
            isFullScreen = isNavigationBarVisible(contentView)
        }
        // Bottom padding equal to the navigation bar height applies only when the bar's background
        // view is visible and the bar is reported as shown; in every other case the padding is
        // zero.
        if (isFullScreen) {
            val bottomInset = BarUtils.getNavBarHeight()
            childView.setPadding(0, 0, 0, bottomInset)
        } else {
            childView.setPadding(0, 0, 0, 0)
        }
    }

    private fun findNavigationBarView(contentView: ViewGroup): View? {
        for (index in 0 until contentView.childCount) {
            val child = contentView.getChildAt(index)
            val id = child.id
            if (id == View.NO_ID) continue
            // If the resource lookup throws, the name stays empty and the child is skipped.
            var name = ""
            try {
                val context = Utils.getApp()
                name = context.resources.getResourceEntryName(id)
            } catch (e: Exception) {
            }
            // The child is matched by its resource entry name, and only a visible match is
            // returned.
            if ("navigationBarBackground" != name) continue
            if (child.visibility == View.VISIBLE) {
                return child
            }
        }
        return null
    }

    /**
     * 导航栏背景可见时进一步判断导航栏是否真正显示：特定 ROM 在 Android 10 以下
     * 读取系统设置，其余情况依据 systemUiVisibility 的隐藏导航栏标志
     */
    private fun isNavigationBarVisible(decorView: ViewGroup): Boolean {
        // On Samsung ROMs below API 29 the system setting decides; a setting value of 0 means the
        // bar is shown. If reading it fails, the UI flag check below is used.
        if (RomUtils.isSamsung() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                return Settings.Global.getInt(
                    Utils.getApp().contentResolver,
                    "navigationbar_hide_bar_enabled"
                ) == 0
            } catch (e: Exception) {
            }
        }
        // If the hide-navigation flag is set, the bar counts as not visible.
        return (decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
    }

    private fun detachViewToActivity(v: CtaViewLayout?) {
        if (v == null) {
            return
        }
        val contentView = activityRef?.get()?.window?.decorView as? ViewGroup ?: return
        contentView.removeView(v)
    }

    private fun finishSplash() {
        // Repeated calls do nothing, so the flags are set and delivery is attempted at most once
        // per install.
        if (isSplashFinished) return
        isSplashShowing = false
        isSplashFinished = true
        // If the activity was already collected, the splash still counts as finished, but no
        // callback runs.
        val activity = activityRef?.get() ?: return
        val savedInstanceState = savedInstanceStateRef?.get()
        // For example, agreement is accepted before super.onCreate finishes: isSuperOnCreated is
        // false, so nothing happens here, and superOnCreateFinish later finds isSplashFinished
        // true and delivers.
        if (activity is Listener && isSuperOnCreated && !isFinishCalled) {
            activity.onSplashFinished(savedInstanceState)
            isFinishCalled = true
            activityRef = null
            savedInstanceStateRef = null
        }
    }

    interface Listener {
        /**
         * 闪屏结束且被调起的 activity 的 super.onCreate 完成后回调
         */
        fun onSplashFinished(savedInstanceState: Bundle?)
    }
}
