/*
 * Adds view binding and optional draw-time hooks on top of BaseActivity's setup. It turns off
 * BaseActivity's own chain and, after super.onCreate, runs init, initViewBinding, initData,
 * initView, bindListener and startDo, so binding is set before initData. With needAutoSpeed true,
 * the content view becomes an auto-speed layout that reports pre-draw, next-draw and drawn events
 * back to this activity. onDestroy then removes the activity from that layout's listeners.
 */
package com.xiaomi.tinygame.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import autospeed.AutoSpeedPageHost
import autospeed.OnAutoSpeedDrawnListener
import com.xiaomi.tinygame.base.autospeed.AutoSpeedFrameLayout
import com.xiaomi.tinygame.base.utils.setGrayscale
import com.xiaomi.tinygame.base.utils.grayscale.GrayscaleManager

abstract class BaseBindingActivity<VB: ViewBinding> : BaseActivity(), OnAutoSpeedDrawnListener {
    lateinit var binding:VB

    open fun needAutoSpeed() = false
    override fun onAutoSpeedDrawn(layout: ViewGroup) {}
    open fun onAutoSpeedPreDraw() {}
    open fun onAutoSpeedNextDraw() {}

    fun initViewBinding(){
        binding = createViewBinding(layoutInflater)
        if (needAutoSpeed()) {
            // The root is used directly if it already implements AutoSpeedPageHost; otherwise it
            // is wrapped in an AutoSpeedFrameLayout.
            val pageHost = (binding.root as? AutoSpeedPageHost)
                ?: AutoSpeedFrameLayout.wrapInLayout(binding.root)
            pageHost.setOnAutoSpeedDrawnListener(this)
            val autoSpeedLayout = pageHost.autoSpeedLayout
            // Both hooks fire once: onAutoSpeedPreDraw before the layout's first draw, and
            // onAutoSpeedNextDraw on its first draw after it is attached.
            androidx.core.view.OneShotPreDrawListener.add(autoSpeedLayout) { onAutoSpeedPreDraw() }
            com.xiaomi.tinygame.base.autospeed.NextDrawListener.onNextDraw(autoSpeedLayout) {
                onAutoSpeedNextDraw()
            }
            setContentView(pageHost.autoSpeedLayout)
        } else {
            setContentView(binding.root)
        }
        // Only mode 1 turns grayscale on for the root; null or any other mode leaves it unchanged.
        GrayscaleManager.observeMode(this) { mode ->
            if (mode != null && mode == 1) {
                binding.root.setGrayscale(true)
            }
        }
    }

    abstract fun createViewBinding(layoutInflater:LayoutInflater):VB


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning false skips the whole binding setup in onCreate, including init.
        if(useDefaultOnCreate()){
            onCreateInternal(savedInstanceState)
        }
    }

    open fun useDefaultOnCreate(): Boolean = true
    override fun useBaseOnCreate(): Boolean {
        return false
    }

    open fun onCreateInternal(savedInstanceState: Bundle?){
        if(!init(savedInstanceState)){
            return
        }
        initViewBinding()
        initData(savedInstanceState)
        initView(savedInstanceState)
        bindListener(savedInstanceState)
        startDo(savedInstanceState)
    }

    override fun onDestroy() {
        if (needAutoSpeed()) {
            val content = findViewById<View>(android.R.id.content)
            // Only an AutoSpeedFrameLayout that is the first child of the content view is
            // unregistered, which covers the wrapped case; a root that is its own page host is not
            // removed here.
            if (content is ViewGroup && content.childCount > 0) {
                val child = content.getChildAt(0)
                if (child is AutoSpeedFrameLayout) {
                    child.dispatcher.listeners.remove(this)
                }
            }
        }
        super.onDestroy()
    }
}
