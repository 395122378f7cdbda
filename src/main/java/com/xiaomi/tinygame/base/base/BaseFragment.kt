/*
 * Gives fragments a fixed setup order, a visibility-tracking delegate, page-duration timing and
 * lazily attached loading-status views. onCreateView inflates getContentView into _rootView.
 * onViewCreated then calls initData, initView and bindListener, and calls startDo only when
 * isLazyInit is false; otherwise startDo waits for onLazyInitView. Lifecycle and visibility
 * callbacks are forwarded to a VisibleDelegate created on first use, and onFragmentVisible and
 * onFragmentInVisible time how long the page was shown. onDestroyView releases resources, drops
 * pending handler messages and clears the root and the status holder, so a recreated view gets a
 * fresh holder.
 */
package com.xiaomi.tinygame.base.base

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.downgrade.DowngradeManager
import app.loading.StatusViews
import com.xiaomi.tinygame.base.base.visibility.FragmentPageViewListener
import com.xiaomi.tinygame.base.base.visibility.FragmentVisibilityListener
import com.xiaomi.tinygame.base.base.visibility.IVisibilityFragment
import com.xiaomi.tinygame.base.base.visibility.VisibleDelegate

abstract class BaseFragment : Fragment(), IVisibilityFragment {
    // 状态加载View
    private var _holder: StatusViews.StatusHolder? = null
    /**
     * The holder is built on the first show* call, so wrapView is only reparented when a status is
     * actually shown.
     */
    private val holder: StatusViews.StatusHolder
        get() = _holder ?: createHolder().also { _holder = it }

    /**
     * Needs wrapView to exist, which by default means rootView is non-null; otherwise the rootView
     * getter throws.
     */
    private fun createHolder(): StatusViews.StatusHolder {
        val statusViews = StatusViews.instance()
        val wrapView = wrapView
        // 把 wrapView 包进一层 FrameLayout，原位置替换为该布局
        val layout = FrameLayout(wrapView.context)
        // The frame takes over wrapView's layout params so it fills the same slot, while wrapView
        // itself gets MATCH_PARENT inside the frame.
        val layoutParams = wrapView.layoutParams
        if (layoutParams != null) {
            layout.layoutParams = layoutParams
        }
        if (wrapView.parent != null) {
            val parent = wrapView.parent as ViewGroup
            // Keeping the index keeps sibling order: if wrapView was child 2, the frame is
            // inserted back at 2. When wrapView has no parent, this method attaches the frame
            // nowhere.
            val indexOfChild = parent.indexOfChild(wrapView)
            parent.removeView(wrapView)
            parent.addView(layout, indexOfChild)
        }
        layout.addView(
            wrapView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // The holder draws its status views inside the new frame, and its retry action calls
        // onLoadRetry.
        val statusHolder = StatusViews.StatusHolder(statusViews.adapter, wrapView.context, layout)
        // 添加重试监听器
        statusHolder.onRetry = Runnable {
            onLoadRetry()
        }
        return statusHolder
    }

    /**
     * Created on first access; onDestroyView calls removeCallbacksAndMessages on it, so it is
     * created there if it was never used.
     */
    val handler: FragmentHandler by lazy {
        FragmentHandler(this)
    }

    open var _rootView: View? = null
    /**
     * Throws outside the view's lifetime, between onDestroyView and the next onCreateView.
     */
    val rootView: View
        get() = _rootView!!

    var parentActivity: FragmentActivity? = null
    private var _visibleDelegate: VisibleDelegate? = null
    /**
     * -1 marks unset; callbackPageDuration reports only when both times are positive.
     */
    private var resumeTime: Long = -1
    private var pauseTime: Long = -1

    abstract fun getContentView(savedInstanceState: Bundle?): Int

    /**
     * 初始化数据
     */
    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * 初始化Views
     */
    abstract fun initView(view: View, savedInstanceState: Bundle?)


    /**
     * 需要被加载状态布局包裹的视图
     */
    open val wrapView: View
        get() = rootView

    /**
     * 绑定监听器
     */
    abstract fun bindListener(view: View, savedInstanceState: Bundle?)


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host context is not a FragmentActivity.
        if (context is FragmentActivity) {
            parentActivity = context
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        // startDo runs here only when lazy init is on, so it is not also called from
        // onViewCreated.
        if (isLazyInit()) {
            startDo(savedInstanceState)
        }
    }

    abstract fun startDo(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getVisibleDelegate().onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _rootView = inflater.inflate(getContentView(savedInstanceState), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Data is set up before views and listeners, and startDo runs last so it sees an
        // initialised view.
        initData(savedInstanceState)
        initView(view, savedInstanceState)
        bindListener(view, savedInstanceState)
        if (!isLazyInit()) {
            startDo(savedInstanceState)
        }
        DowngradeManager.recordStart(javaClass)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getVisibleDelegate().onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // _holder is cleared after _rootView, so the next show* call wraps the new view rather
        // than the destroyed one.
        getVisibleDelegate().onDestroyView()
        releaseResource()
        handler.removeCallbacksAndMessages(null)
        _rootView = null
        _holder = null
    }

    open fun releaseResource() {}

    override fun onResume() {
        super.onResume()
        getVisibleDelegate().onResume()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        getVisibleDelegate().setUserVisibleHint(isVisibleToUser)
    }

    override fun onStop() {
        super.onStop()
        getVisibleDelegate().onStop()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        getVisibleDelegate().onHiddenChanged(hidden)
    }

    /**
     * 此时是否对用户可见
     */
    override fun isFragmentVisible(): Boolean {
        return getVisibleDelegate().isSupportVisible()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getVisibleDelegate().onSaveInstanceState(outState)
    }

    /**
     * 是否延迟到 onLazyInitView 时再调用 startDo
     */
    open fun isLazyInit(): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()
        getVisibleDelegate().onPause()
    }

    /**
     * Created on demand because setUserVisibleHint can be called before onCreate.
     */
    override fun getVisibleDelegate(): VisibleDelegate {
        if (_visibleDelegate == null) {
            _visibleDelegate = VisibleDelegate(this)
        }
        return _visibleDelegate!!
    }

    /**
     * 页面加载点击重试监听
     */
    open fun onLoadRetry() {}

    open fun showLoading() {
        holder.setState(1)
    }

    open fun showLoadSuccess() {
        holder.setState(2)
    }

    open fun showLoadFailed() {
        holder.setState(3)
    }

    open fun showEmpty() {
        holder.setState(4)
    }

    override fun onFragmentVisible() {
        // elapsedRealtime is monotonic, so wall-clock changes do not distort durations.
        resumeTime = SystemClock.elapsedRealtime()
    }

    override fun onFragmentInVisible() {
        // Example: visible at 10000 ms and invisible at 13500 ms gives onPageDuration(3500). Both
        // times are then reset to -1, so a second invisible call without a new visible call
        // reports nothing.
        pauseTime = SystemClock.elapsedRealtime()
        callbackPageDuration()
        resumeTime = -1
        pauseTime = -1
    }

    private fun callbackPageDuration() {
        if (resumeTime > 0 && pauseTime > 0) {
            val duration = pauseTime - resumeTime
            // A zero or negative span is not reported.
            if (duration <= 0) {
                return
            }
            onPageDuration(duration)
        }
    }

    override fun onPageView() {
        return
    }

    open fun onPageDuration(duration: Long) {
        return
    }

    override fun addFragmentVisibilityListener(listener: FragmentVisibilityListener?) {
        getVisibleDelegate().addFragmentVisibilityListener(listener)
    }

    override fun removeFragmentVisibilityListener(listener: FragmentVisibilityListener?) {
        getVisibleDelegate().removeFragmentVisibilityListener(listener)
    }

    override fun addFragmentPageViewListener(listener: FragmentPageViewListener?) {
        getVisibleDelegate().addFragmentPageViewListener(listener)
    }

    override fun removeFragmentPageViewListener(listener: FragmentPageViewListener?) {
        getVisibleDelegate().removeFragmentPageViewListener(listener)
    }

    class FragmentHandler(data: BaseFragment) : BaseHandler<BaseFragment>(data) {
        /**
         * Messages sent to this handler are ignored.
         */
        override fun disposeMessage(msg: Message?) {}
    }
}
