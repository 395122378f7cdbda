/*
 * Base class for fragments that use view binding, giving subclasses a fixed setup order. onCreate
 * calls initEarly, and onCreateView applies screen fitting and inflates through the binding
 * delegate. onViewCreated then runs initData, initView and bindListener once per view, registers
 * with RxBus and starts startDo, which can wait for the enter animation or, when isLazyLoad is
 * true, for onResume. A VisibleDelegate2 tracks visibility from lifecycle callbacks,
 * setUserVisibleHint and onHiddenChanged, and its flags survive in the saved state bundle.
 * readyToResource releases disposables, handler callbacks, the RxBus registration and
 * releaseResource, either in onDestroyView or earlier once the fragment is leaving.
 */
package com.welbenia.common.mvi.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import com.hwangjr.rxbus.RxBus
import app.lazyfragment.LazyVisibleFragment
import app.lazyfragment.VisibleDelegate2
import com.welbenia.common.mvi.base.ktx.FragmentBinding
import com.welbenia.common.mvi.base.ktx.FragmentBindingDelegate
import com.welbenia.common.mvvm.BaseApplication
import com.welbenia.common.mvvm.WeakHandler
import com.welbenia.common.screenfit.ScreenFitManager
import com.welbenia.common.widget.AppLoadingDialogFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import me.Logger2

abstract class BaseFragment<VB : ViewBinding> : Fragment(), FragmentBinding<VB>, LazyVisibleFragment,
    IOnBackPressed {

    /**
     * Set in onAttach only when the context is a FragmentActivity, and cleared in onDetach, so it
     * is null outside that window.
     */
    var mActivity: FragmentActivity? = null        //当前activity
    var mContext: Context? = null
    var mRootView: View? = null
        private set
    //lazy加载特性需要延迟加载时使用
    private var hasStartDo = false//是否startDo
    /**
     * Guards the one-time setup in onViewCreated; it is reset in onDestroyView.
     */
    private var mViewCreated = false//记录View 初始化标识

    /**
     * Performs the inflation in createViewWithBinding and holds the binding returned by mBinding.
     */
    private val bindingDelegate = FragmentBindingDelegate<VB>()

    private var mAppLoadingDialogFragment: AppLoadingDialogFragment? = null

    /**
     * Disposables of the current view, cleared when resources are released
     */
    var rxDisposable: CompositeDisposable? = null
        private set

    /**
     * Set to false in onCreateView and to true by the first readyToResource call, so
     * releaseResource runs once per view.
     */
    var hasReleaseResource: Boolean = false
        private set
    /**
     * Set only by the enter-animation runnable; if it is already true when onViewCreated runs,
     * startDo is called there directly.
     */
    private var isEnterAnimEnd = false
    /**
     * Created lazily by ensureEnterAnimEndRunnable and nulled in readyToResource; while it is
     * non-null, onViewCreated does not post another one.
     */
    private var enterAnimEndRunnable: Runnable? = null
    /**
     * Created on first use; FragmentHandler ignores messages, so only posted runnables do work
     * here, and readyToResource removes them all.
     */
    val mHandler: FragmentHandler by lazy { FragmentHandler(this) }


    /**************************页面初始化*******************************/
    /**
     * Called at the start of onCreate
     * @param savedInstanceState savedInstanceState
     */
    open fun initEarly(savedInstanceState: Bundle?) {

    }

    /**
     * Called once the view is created, before initView
     */
    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * Called after initData to set up the views
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * lifecycle method to invoke initialization Listener and other Listener operation
     */
    abstract fun bindListener(savedInstanceState: Bundle?)

    /**
     * Called once when the page releases its resources
     */
    @CallSuper
    open fun releaseResource() {

    }


    /**
     * Hook for subclasses to start their work once the page is ready
     */
    @CallSuper
    open fun startDo() {
    }

    /**
     *
     * 是否使用 DataBinding
     */
    open fun useDataBinding(): Boolean = true

    /**
     *
     * 是否使用fragment 进场动画
     */
    open fun useFragmentAnimation(): Boolean {
        // With the default false, onCreateAnimation defers to super and onViewCreated calls
        // startDo immediately.
        return false
    }
    /**
     *
     * Load layout
     */
    abstract fun getContentView(savedInstanceState: Bundle?): Int?

    override val mBinding: VB
        get() = bindingDelegate.mBinding

    /**
     * 重新绑定 Fragment.createViewWithBinding
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @return View
     */
    override fun Fragment.createViewWithBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // Runs the delegate's own extension in the delegate's scope with this fragment as
        // receiver, so the delegate inflates the view and keeps the binding.
        return with(bindingDelegate) { this@createViewWithBinding.createViewWithBinding(inflater, container) }
    }

    /**
     * Built on first access around this fragment; all visibility callbacks below share this single
     * instance.
     */
    private val lazyVisibleDelegate by lazy { VisibleDelegate2(this) }

    override fun getVisibleDelegate(): VisibleDelegate2 = lazyVisibleDelegate


    /**
     * When true, startDo moves from onViewCreated to the first onResume after the view is created.
     */
    open fun isLazyLoad() = false

    /**
     * @return true visible , false invisible
     * true 可见  false  不可见
     */
    override fun isFragmentVisible() = lazyVisibleDelegate.currentVisible


    override fun onLazyInitView(savedInstanceState: Bundle?) {
    }

    /**
     * Callback when fragment becomes visible
     */
    override fun onFragmentVisible() {
    }

    /**
     * fragment is currently invisible callback
     */
    override fun onFragmentInVisible() {
    }

    /**
     * Keeps the context for fitInit and the activity for the animation loading and for the
     * finishing checks in onPause, onStop and isDestroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        if (context is FragmentActivity) {
            this.mActivity = context
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        Logger2.d("ScreenFitManager onConfigurationChanged")
        // Screen fitting is applied again so the context matches the new configuration.
        fitInit()
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        Logger2.d("ScreenFitManager 多窗口模式：isInMultiWindowMode:$isInMultiWindowMode")
        fitInit()
    }

    /**
     * Restores the saved visibility state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initEarly runs before the visibility flags are restored.
        initEarly(savedInstanceState)

        val delegate = lazyVisibleDelegate
        if (savedInstanceState != null) {
            // Reads the keys that onSaveInstanceState writes; on first creation the bundle is null
            // and the delegate keeps its defaults.
            delegate.savedState = savedInstanceState
            delegate.viewCreated = savedInstanceState.getBoolean("fragmentation_invisible_when_leave")
            delegate.userVisibleReady = savedInstanceState.getBoolean("fragmentation_compat_replace")
        }

    }


    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (!useFragmentAnimation()) {
            return super.onCreateAnimation(transit, enter, nextAnim)
        }
        // Only open and close transitions get custom animations; any other transit value falls
        // through to super. Open enter uses getEnterAnimRes, open exit uses the pop-exit resource,
        // close enter uses pop-enter and close exit uses getExitAnimRes.
        when (transit) {
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN -> {
                if (enter) {
                    val enterAnim = AnimationUtils.loadAnimation(mActivity, getEnterAnimRes())
                    // Only the open-enter animation schedules the end runnable, which holds
                    // startDo back until the animation's duration has passed.
                    fixEnterAnimListener(enterAnim)
                    return enterAnim
                } else {
                    return AnimationUtils.loadAnimation(mActivity, getPopExitAnimRes())
                }
            }

            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE -> {
                if (enter) {
                    return AnimationUtils.loadAnimation(mActivity, getPopEnterAnimRes())
                } else {
                    return AnimationUtils.loadAnimation(mActivity, getExitAnimRes())
                }
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Fitting is applied before inflation, so the view is inflated after applyToContext has
        // run on the stored context.
        fitInit()
        // Marks the new view as holding resources again, so the next readyToResource call releases
        // them.
        hasReleaseResource = false
        return this.createViewWithBinding(inflater, container)
    }

    /**
     * Called when the view is created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A repeated call for the same view returns here, and setup is not run twice.
        if (mViewCreated) {
            return
        }
        mViewCreated = true
        // Clears any leftover container before a fresh one is created for this view.
        rxDisposable?.clear()
        rxDisposable = CompositeDisposable()
        initData(savedInstanceState)
        initView(savedInstanceState)
        bindListener(savedInstanceState)

        try {
            // Registration errors are printed and swallowed, so setup still goes on to startDo.
            RxBus.get().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!isLazyLoad() && !hasStartDo) {
            // Example: animations are on and an open-enter animation lasts 300 ms.
            // onCreateAnimation has already posted the runnable with a 300 ms delay, so here
            // isEnterAnimEnd is false and the runnable is non-null, and nothing happens. The
            // runnable then calls startDo because mViewCreated is true.
            if (!useFragmentAnimation() || (useFragmentAnimation() && isEnterAnimEnd)) {
                // with an enter animation, startDo waits for the animation to end
                hasStartDo = true
                startDo()
            } else if (enterAnimEndRunnable == null) {
                // without an open enter animation, the page starts once the transaction has run
                mHandler.post {
                    // Checked again because onCreateAnimation may create and schedule the runnable
                    // before this post runs; in that case the delayed runnable starts the page
                    // instead.
                    if (enterAnimEndRunnable == null) {
                        ensureEnterAnimEndRunnable()
                        enterAnimEndRunnable?.run()
                    }
                }
            }

        }

    }


    /**
     * Saves the visibility state so it can be restored in onCreate
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val delegate = lazyVisibleDelegate
        // These keys must stay the same as the ones read in onCreate.
        outState.putBoolean("fragmentation_invisible_when_leave", delegate.viewCreated)
        outState.putBoolean("fragmentation_compat_replace", delegate.userVisibleReady)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val delegate = lazyVisibleDelegate
        var tag: String? = delegate.fragment.tag
        // Dispatches onResumeVisible unless the tag starts with android:switcher: and
        // userVisibleReady is false; the flag is consumed once it is used.
        if (delegate.userVisibleReady || tag == null || !tag.startsWith("android:switcher:")) {
            if (delegate.userVisibleReady) {
                delegate.userVisibleReady = false
            }
            delegate.onResumeVisible()
        }
    }

    private fun fitInit() {
        // Initialization uses the application instance and does not depend on attachment;
        // applyToContext runs only between onAttach and onDetach.
        ScreenFitManager.getInstance().initForDeviceType(BaseApplication.INSTANCE)
        mContext?.let {
            ScreenFitManager.getInstance().applyToContext(it)
        }

    }

    override fun onDetach() {
        super.onDetach()
        this.mContext = null
        this.mActivity = null
    }

    /**
     * Marks the enter animation as finished once its duration has passed
     *
     */
    private fun fixEnterAnimListener(enterAnim: Animation?) {

        // With a null animation no runnable is scheduled, and onViewCreated falls back to posting
        // one itself.
        if (enterAnim == null) return
        ensureEnterAnimEndRunnable()
        // The previous call guarantees the runnable is non-null.
        mHandler.postDelayed(enterAnimEndRunnable!!, enterAnim.duration)
    }

    private fun ensureEnterAnimEndRunnable() {
        if (enterAnimEndRunnable == null) {
            enterAnimEndRunnable = Runnable {
                isEnterAnimEnd = true
                // If the runnable fires before the view exists, it only sets isEnterAnimEnd;
                // onViewCreated then sees the flag and calls startDo.
                if (!isLazyLoad() && !hasStartDo && mViewCreated) {
                    hasStartDo = true
                    startDo()
                }
            }
        }
    }

    /**
     * @param isVisibleToUser true  不可见 -> 可见
     *                        false 可见  -> 不可见
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        val delegate = lazyVisibleDelegate
        // The hint is ignored while the fragment is not resumed, unless the fragment is not added
        // and is becoming visible.
        if (!delegate.fragment.isResumed && (delegate.fragment.isAdded || !isVisibleToUser)) {
            return
        }
        val currentVisible = delegate.currentVisible
        // Only real transitions act: invisible to visible triggers a lazy load or marks the
        // fragment visible, and visible to invisible marks it invisible.
        if (!currentVisible && isVisibleToUser) {
            delegate.lazyLoadOrSet(true)
        } else if (currentVisible && !isVisibleToUser) {
            delegate.setVisible(false)
        }
    }

    /**
     * The use of hide show in method correspondence life function
     *
     * @param hidden true  -> hide  ; false -> show
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val delegate = lazyVisibleDelegate
        // Shown while not resumed dispatches a pause, hidden marks the fragment invisible, and
        // shown while resumed posts a lazy load.
        if (!hidden && !delegate.fragment.isResumed) {
            delegate.dispatchPause()
        } else if (hidden) {
            delegate.lazyLoadOrSet(false)
        } else {
            delegate.postLazyLoad()
        }
    }

    override fun onPause() {
        val activity = mActivity
        // When the fragment is no longer added, is detached, or its activity is missing or
        // finishing, resources are released before super.onPause.
        if (!isAdded || isDetached || activity == null || activity.isFinishing) {
            readyToResource()
        }
        super.onPause()
        val delegate = lazyVisibleDelegate
        // A pending lazy-load runnable is cancelled and forceLoad is set; otherwise a fragment
        // that is visible is marked invisible, and one that is not gets viewCreated set.
        if (delegate.lazyRunnable != null) {
            if (delegate.mainHandler == null) {
                delegate.mainHandler = Handler(Looper.getMainLooper())
            }
            delegate.mainHandler!!.removeCallbacks(delegate.lazyRunnable!!)
            delegate.forceLoad = true
        } else {
            if (delegate.currentVisible && delegate.isFragmentUserVisible(delegate.fragment)) {
                delegate.skipNext = false
                delegate.viewCreated = false
                delegate.setVisible(false)
            } else {
                delegate.viewCreated = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        //fitInit
        fitInit()
        val delegate = lazyVisibleDelegate

        // onDestroyView sets lazyInitPending, so the first resume after the view is recreated goes
        // through onResumeVisible; otherwise the fragment is marked visible only when it is
        // user-visible and no flag is set yet.
        if (!delegate.lazyInitPending) {
            if (delegate.currentVisible || delegate.viewCreated || !delegate.isFragmentUserVisible(delegate.fragment)) {

            } else {
                delegate.skipNext = false
                delegate.setVisible(true)
            }
        } else {
            // do dispatch onResumeVisible when page visible after onDestroy view and re-create this view
            if (delegate.forceLoad) {
                delegate.forceLoad = false
            }
            delegate.onResumeVisible()
        }
        // This is the lazy-load path, where startDo runs once per view at the first resume.
        if (isLazyLoad() && !hasStartDo) {
            hasStartDo = true
            startDo()
        }
    }

    private fun readyToResource() {
        rxDisposable?.clear()
        rxDisposable = null
        // A null token removes every pending callback, including a scheduled enter-animation
        // runnable; nulling the runnable next lets a new view build its own.
        mHandler.removeCallbacksAndMessages(null)
        enterAnimEndRunnable = null
        // Disposables and callbacks are cleared on every call, while unregistering and
        // releaseResource happen only once per view.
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
        val delegate = lazyVisibleDelegate
        // Routes the next onResume through onResumeVisible.
        delegate.lazyInitPending = true
        readyToResource()
        this.mRootView = null
        // These per-view flags are reset so that a recreated view reruns setup and startDo.
        this.mViewCreated = false
        this.hasStartDo = false
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * @return false
     */
    override fun onBackPressed(): Boolean {
        return false
    }


    override fun onStop() {
        val activity = mActivity

        // Uses the same leaving check as onPause; a second release is skipped by
        // hasReleaseResource.
        if (!isAdded || isDetached || activity == null || activity.isFinishing) {
            readyToResource()
        }
        super.onStop()
    }

    /**
     *
     * Whether finish current Activity already
     */
    fun isDestroyed(): Boolean {
        // Returns true if any of these holds: there is no context, the fragment is not added, it
        // is detached, or the activity is missing or finishing.
        return context == null || !isAdded || isDetached || mActivity == null || mActivity!!.isFinishing
    }

    /**
     * These four resources are used only when useFragmentAnimation returns true, and subclasses
     * may override them.
     */
    @AnimRes
    open fun getEnterAnimRes(): Int {
        return com.welbenia.common.R.anim.h_fragment_enter
    }

    @AnimRes
    open fun getExitAnimRes(): Int {
        return com.welbenia.common.R.anim.h_fragment_exit
    }

    @AnimRes
    open fun getPopEnterAnimRes(): Int {
        return com.welbenia.common.R.anim.h_fragment_pop_enter
    }

    @AnimRes
    open fun getPopExitAnimRes(): Int {
        return com.welbenia.common.R.anim.h_fragment_pop_exit
    }

    open fun showLoading() {
        showLoading(true)
    }

    open fun showLoading(cancelable: Boolean) {
        // Any dialog already showing is dismissed first, so only one loading dialog is tracked at
        // a time.
        hideLoading()

        mAppLoadingDialogFragment =
            AppLoadingDialogFragment.newInstance(REQUEST_ID_LOADING, cancelable)

        mAppLoadingDialogFragment?.showAllowingStateLoss(childFragmentManager)
    }

    open fun hideLoading() {
        if (mAppLoadingDialogFragment != null) {
            mAppLoadingDialogFragment?.dismissAllowingStateLoss()
            mAppLoadingDialogFragment = null
        }
    }


    companion object {
        private const val REQUEST_ID_LOADING: Int = 1123
    }

    /**
     * disposeMessage is empty, so sent messages have no effect; the fragment uses this handler
     * only for posted runnables.
     */
    class FragmentHandler(data: BaseFragment<*>) : WeakHandler<BaseFragment<*>>(data) {
        override fun disposeMessage(msg: Message?) {
        }
    }
}
