/*
 * Gives subclass activities a fixed creation order covering view binding, screen fitting, status
 * bar and full-screen setup, and RxBus registration, with hooks called in between. A single
 * release path undoes this setup: it removes the layout listener, unregisters from RxBus and calls
 * releaseResource. It runs at the first of a finishing onPause, a finishing onStop or onDestroy.
 * Screen fitting is reapplied on resume, on configuration or multi-window changes and on every
 * getResources call, and each resume-to-pause span is reported as a page duration.
 */
package com.welbenia.common.mvi.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.ViewTreeObserver
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import app.bus.CommonUtils
import com.hwangjr.rxbus.RxBus
import com.welbenia.common.mvi.base.ktx.ActivityBinding
import com.welbenia.common.mvi.base.ktx.ActivityBindingDelegate
import com.welbenia.common.mvvm.BaseApplication
import com.welbenia.common.screenfit.ScreenFitManager
import com.welbenia.common.utils.FullScreenUtils
import com.welbenia.common.log.Logger as Debuger
import app.ui.StatusBarUtils

/**
 * 封装基础 Activity
 * viewbinding
 * 调用CommonUtils 注册反注册
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(),
    ActivityBinding<VB> by ActivityBindingDelegate<VB>() {

    /**
     * 进入页面的时间戳(毫秒)
     */
    private var lastTimestamp: Long = 0

    /**
     * Set once the release path has run, so repeated finishing callbacks release only once;
     * onCreate resets it to false.
     */
    private var hasReleaseResource = false
    /**
     * Mirrors needCreate; when it is false, onCreate stops early and registers nothing, so
     * readyToResource skips the release as well.
     */
    private var needCr = true
    private fun fitInit() {
        ScreenFitManager.getInstance().initForDeviceType(BaseApplication.INSTANCE)
        ScreenFitManager.getInstance().applyToContext(this)
    }

    override fun getResources(): Resources {
        // Screen fit is applied to the resources on every lookup, so each read sees the current
        // fit settings.
        ScreenFitManager.getInstance().applyToResources(super.getResources())
        return super.getResources()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Debuger.logD("ScreenFitManager onConfigurationChanged")
        fitInit()
    }

    /**
     * 是否全屏
     */
    open fun isFullScreen(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFullScreen()) {
            // The window flag is set before the content view is created; the other full-screen
            // adapters run after it further down.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        fitInit()
        needCr = needCreate(savedInstanceState)
        // Subclasses returning false from needCreate get only the full-screen flag and screen fit,
        // with no content view, no hooks and no RxBus registration.
        if (!needCr) {
            return
        }
        if (CommonUtils.isNormalScreenMultiDisplay()) {
            Debuger.logD("小屏")
        } else {
            Debuger.logD("大屏")
        }
        hasReleaseResource = false
        initEarly(savedInstanceState)
        setContentViewWithBinding()
        // The listener calls finishDraw on the first layout pass and then removes itself.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        //沉浸式状态栏
        if (useTranslucentStatusBar()) {
            StatusBarUtils.setTransparentStatusBar(this)
        }
        //亮色模式
        if (useLightMode()) {
            StatusBarUtils.setDarkStatusBar(this)
        }
        if (isFullScreen()) {
            FullScreenUtils.adapterFullScreen(window)
            FullScreenUtils.adapterBangs(window)
            FullScreenUtils.hideNavigationBar(window)
        }
        initData(savedInstanceState)
        initView(savedInstanceState)
        bindListener(savedInstanceState)
        /** 注册到CommonUtils */
        try {
            // A registration failure is only printed; creation continues and startDo still runs.
            RxBus.get().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        startDo(savedInstanceState)
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        Debuger.logD("ScreenFitManager 多窗口模式：isInMultiWindowMode:$isInMultiWindowMode")
        fitInit()
    }

    /**
     * 是否需要创建
     */
    open fun needCreate(savedInstanceState: Bundle?): Boolean {
        return true
    }

    /**
     * 是否自定义状态栏
     */
    open fun useTranslucentStatusBar(): Boolean {
        return true
    }

    /**
     * 是否使用亮色模式
     */
    open fun useLightMode(): Boolean {
        return true
    }

    /**
     * 初始化方法
     */
    open fun initEarly(savedInstanceState: Bundle?) {

    }

    abstract fun initData(savedInstanceState: Bundle?)

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun bindListener(savedInstanceState: Bundle?)

    /**
     * 初始化完成后执行
     */
    open fun startDo(savedInstanceState: Bundle?) {

    }

    private fun readyToResource() {
        if (needCr) {
            if (!hasReleaseResource) {
                hasReleaseResource = true
                // Also removed here in case the activity finishes before its first layout, when
                // the listener has not yet removed itself.
                window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
                /** 从CommonUtils反注册 */
                try {
                    RxBus.get().unregister(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                releaseResource()
            }
        }
    }

    open fun calDuration(durationMs: Long) {
        Debuger.logI("""页面时长: $durationMs""".trimIndent())
    }

    open fun releaseResource() {
        Debuger.logD("releaseResource: " + javaClass)
    }

    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            finishDraw()
        }
    }

    /**
     * 完成第一次画面
     */
    open fun finishDraw() {}
    override fun onDestroy() {
        readyToResource()
        super.onDestroy()
    }

    override fun onStop() {
        if (isFinishing) {
            readyToResource()
        }
        super.onStop()
    }

    override fun onPause() {
        if (isFinishing) {
            readyToResource()
        }
        super.onPause()
        // Example: a resume at 10,000 ms followed by a pause at 13,500 ms reports 3,500 ms;
        // onResume sets lastTimestamp before the matching pause.
        val now = System.currentTimeMillis()
        calDuration(now - lastTimestamp)
    }

    override fun onResume() {
        // Fit is reapplied before super.onResume, so resources read while resuming already use it.
        fitInit()
        super.onResume()
        lastTimestamp = System.currentTimeMillis()
    }
}
