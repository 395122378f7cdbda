package com.welbenia.common.mvi.base

import android.content.Context
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hwangjr.rxbus.RxBus

/**
 * Base fragment without a view. Setup and startDo run in onCreate, and resources are released at
 * most once per create.
 */
abstract class BaseNoViewFragment : Fragment(), IOnBackPressed {

    var mActivity: FragmentActivity? = null        //当前activity
    var mContext: Context? = null

    //lazy加载特性需要延迟加载时使用
    private var hasStartDo = false//是否startDo
    private var mActivityCreated = false//记录初始化标识

    var hasReleaseResource: Boolean = false
        private set



    /**************************页面初始化*******************************/
    /**
     * Called at the start of onCreate
     * @param savedInstanceState savedInstanceState
     */
    open fun initEarly(savedInstanceState: Bundle?) {

    }

    /**
     * Called once in onCreate, before bindListener
     */
    abstract fun initData(savedInstanceState: Bundle?)


    /**
     * lifecycle method to invoke initialization Listener and other Listener operation
     */
    abstract fun bindListener(savedInstanceState: Bundle?)


    @CallSuper
    open fun releaseResource() {

    }


    /**
     * Hook for subclasses to start their work once the page is ready
     */
    @CallSuper
    open fun startDo() {
    }


    open fun isLazyLoad() = false


    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        if (context is FragmentActivity) {
            this.mActivity = context
        }
    }

    /**
     * Runs the one-time setup of this fragment
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets a re-created fragment release its resources again.
        hasReleaseResource = false
        // Runs on every onCreate, even when the setup below is skipped.
        initEarly(savedInstanceState)
        // The guard is reset in onDestroy, so setup runs again on the next onCreate.
        if (mActivityCreated) {
            return
        }
        mActivityCreated = true
        initData(savedInstanceState)
        bindListener(savedInstanceState)
        try {
            RxBus.get().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Non-lazy fragments start right away. Lazy ones start on their first onResume.
        if (!isLazyLoad() && !hasStartDo) {
            hasStartDo = true
            startDo()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * @param isVisibleToUser true  不可见 -> 可见
     *                        false 可见  -> 不可见
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

    }


    override fun onResume() {
        super.onResume()
        if (isLazyLoad() && !hasStartDo) {
            hasStartDo = true
            startDo()
        }

    }

    override fun onPause() {
        val activity = mActivity
        // Releases early when the activity is finishing. A fragment that is removed, detached or
        // put on the back stack releases in onDestroy, as it may come back without a new onCreate.
        if (activity == null || activity.isFinishing) {
            readyToResource()
        }
        super.onPause()
    }

    override fun onStop() {
        val activity = mActivity
        if (activity == null || activity.isFinishing) {
            readyToResource()
        }
        super.onStop()
    }

    /**
     * Unregisters and calls releaseResource at most once, until onCreate resets
     * hasReleaseResource.
     */
    private fun readyToResource() {
        if (!hasReleaseResource) {
            hasReleaseResource = true
            try {
                RxBus.get().unregister(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            releaseResource()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onDestroy() {
        super.onDestroy()
        readyToResource()
        // Allows setup and startDo to run again on the next onCreate.
        this.mActivityCreated = false
        this.hasStartDo = false
    }


    /**
     *
     * Whether finish current Activity already
     */
    fun isDestroyed(): Boolean {
        return context == null || !isAdded || isDetached || mActivity == null || mActivity!!.isFinishing
    }

    override fun onDetach() {
        super.onDetach()
        this.mContext = null
        this.mActivity = null
    }

    /**
     * @return false
     */
    override fun onBackPressed(): Boolean {
        return false
    }

}
