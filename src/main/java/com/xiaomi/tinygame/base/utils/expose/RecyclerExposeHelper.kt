/*
 * Reports items of a RecyclerView, or of the RecyclerView inside a ViewPager2, to an adapter
 * implementing AdapterExposable once they are visible enough on screen. Scroll idle, adapter data
 * changes, resume and fragment visibility each schedule a delayed background task that measures
 * each visible item's on-screen area and exposes holders not yet recorded. Scrolling, pause and
 * fragment invisibility cancel the pending task. Exposed holders are kept in a shared concurrent
 * set, which is cleared or trimmed on page change, child detach or low visibility so items can be
 * exposed again. bind must be called after the adapter is set.
 */
package com.xiaomi.tinygame.base.utils.expose

import app.log.TinyGameLog
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cloud.mobilecloud.dialog.AppUtils
import com.xiaomi.tinygame.base.base.adapter.ExposeAdapter
import com.xiaomi.tinygame.base.base.visibility.FragmentVisibilityListener
import com.xiaomi.tinygame.base.base.visibility.IVisibilityFragment
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class RecyclerExposeHelper private constructor() {


    companion object {
        /**
         * Registers the new listener on the list's scroll listeners. The listener's init throws
         * IllegalStateException when the list has no adapter yet, and this overload lets that
         * exception reach the caller.
         */
        @JvmStatic
        @JvmOverloads
        fun bind(lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView, minVisiblePercent: Int = 33): RecyclerExposeListener {
            val listener = RecyclerExposeListener(lifecycleOwner, recyclerView, null, minVisiblePercent)
            recyclerView.addOnScrollListener(listener)
            return listener
        }

        /**
         * Uses the pager's first child as its internal RecyclerView. Any failure, including a
         * child that is not a RecyclerView or a missing adapter, is swallowed and null is
         * returned, so callers must handle null.
         */
        @JvmStatic
        @JvmOverloads
        fun bind(lifecycleOwner: LifecycleOwner, viewPager2: ViewPager2, minVisiblePercent: Int = 33): RecyclerExposeListener? {
            try {
                val rv = viewPager2.getChildAt(0) as RecyclerView
                val listener = RecyclerExposeListener(lifecycleOwner, rv, viewPager2, minVisiblePercent)
                rv.addOnScrollListener(listener)
                return listener
            } catch (e: Throwable) {
            }
            return null
        }
    }

    /**
     * One instance serves one list and acts as its scroll listener, the owner's lifecycle observer
     * and, for IVisibilityFragment owners, a fragment visibility listener.
     */
    class RecyclerExposeListener constructor(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        viewPager2: ViewPager2?,
        private val minVisiblePercent: Int = 33
    ) : RecyclerView.OnScrollListener(), DefaultLifecycleObserver, FragmentVisibilityListener {
        /**
         * Weak references, so a pending background task does not hold the owner or the list;
         * calculateExpose returns null once either is gone.
         */
        private val lifecycleOwnerRef: WeakReference<LifecycleOwner> // 宿主
        private val cachedRvRef: WeakReference<RecyclerView> // 宿主RecyclerView引用

        /**
         * Keyed by ViewHolder identity, not adapter position. It is concurrent because the
         * background task, the detach task and UI callbacks all read and change it.
         */
        private val exposedViewHolderSet = Collections.newSetFromMap(ConcurrentHashMap<RecyclerView.ViewHolder, Boolean>()) //已经埋点曝光的ViewHolder
        /**
         * The single pending expose task; startExpose cancels it before replacing it.
         */
        private var task: ThreadUtils.SimpleTask<String>? = null
        /**
         * When true, onFragmentVisible and onFragmentInVisible start and cancel exposure, and
         * onResume and onPause do nothing.
         */
        private val isVisibilityFragment: Boolean
        private var viewPager2Ref: WeakReference<ViewPager2>? = null
        private var viewPager2Callback: ViewPager2.OnPageChangeCallback? = null
        private var adapterRef: WeakReference<RecyclerView.Adapter<*>>? = null
        private var adapterDataObserver: RecyclerView.AdapterDataObserver? = null

        init {
            lifecycleOwnerRef = WeakReference(lifecycleOwner)
            cachedRvRef = WeakReference(recyclerView)
            isVisibilityFragment = lifecycleOwner is IVisibilityFragment
            // Lifecycle observers must be added on the main thread, and bind may be called from
            // elsewhere.
            ThreadUtils.runOnUiThread({ lifecycleOwner.lifecycle.addObserver(this) })
            if (isVisibilityFragment) {
                (lifecycleOwner as IVisibilityFragment).addFragmentVisibilityListener(this)
            }
            if (viewPager2 != null) {
                viewPager2Ref = WeakReference(viewPager2)
            }

            //RecyclerView绑定adapter之后才会走到这里
            val adapter = recyclerView.adapter
                    ?: throw IllegalStateException("please setAdapter before bind Expose Listener.")
            // Hands the owner to adapters that need it for their own exposure work.
            if (adapter is ExposeAdapter) {
                adapter.bindLifecycleOwner(lifecycleOwner)
            }
            //viewPager2翻页回调
            if (viewPager2 != null) {
                // A page switch forgets every exposed holder, so items on the newly selected page
                // are reported again.
                viewPager2Callback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        exposedViewHolderSet.clear()
                    }
                }
                viewPager2.registerOnPageChangeCallback(viewPager2Callback!!)
            }

            //child View从一个父布局中移除时回调
            recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                }

                // Detach work runs on a single background thread. Clearing the detached holder
                // lets it be exposed again when it is reattached or reused. Scheduling errors are
                // ignored.
                override fun onChildViewDetachedFromWindow(view: View) {
                    try {
                        ThreadUtils.executeBySingle(object : ThreadUtils.SimpleTask<Unit>() {
                            override fun doInBackground() {
                                removeExposedView(recyclerView, view)
                            }

                            override fun onSuccess(result: Unit?) {}
                        })
                    } catch (e: Throwable) {
                    }
                }
            })
            adapterRef = WeakReference(adapter)
            // Every kind of data change reschedules exposure, because positions or content on
            // screen may have changed.
            adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
                // 当adapter的数据集发生变化后，执行任务
                override fun onChanged() {
                    super.onChanged()
                    startExpose()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    super.onItemRangeChanged(positionStart, itemCount)
                    startExpose()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    startExpose()
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                    startExpose()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    startExpose()
                }
            }
            adapter.registerAdapterDataObserver(adapterDataObserver!!)
        }

        /**
         * Returns a log text such as "expose positions:[3,4]" listing newly exposed positions, or
         * "expose positions:[]" when none are new. It returns null when a reference is gone, there
         * is no layout manager, the list is not visible, there is no visible range, or an error is
         * thrown.
         */
        private fun calculateExpose(): String? {
            try {
                val lf = lifecycleOwnerRef.get() ?: return null
                val rv = cachedRvRef.get() ?: return null
                val layoutManager = rv.layoutManager ?: return null
                //RecyclerView不可见直接返回
                if (rv.visibility != View.VISIBLE) {
                    return null
                }
                val itemRange = getVisibleItemPositionRange(layoutManager) ?: return null
                val positions: IntRange = itemRange
                val sb = StringBuilder("expose positions:[")
                var hasExposed = false
                //轮询所有item，计算曝光
                if (TextUtils.equals(rv.tag?.toString() ?: "", "rv_hot_words")) {
                    TinyGameLog.debug(TAG, "current hot words positions:$positions")
                }
                for (position in positions) {
                    //view此处可能为null
                    val itemView = layoutManager.findViewByPosition(position) ?: continue
                    //计算该Item当前可见区域的百分比
                    val percentExpose = calculateVisibleAreaPercent(itemView)
                    val viewHolder = rv.getChildViewHolder(itemView)
                    //item曝光区域百分比小于等于5移除该ViewHolder的曝光缓存，当前ViewHolder对应的数据不可见可正确计算曝光
                    if (percentExpose <= 5) {
                        removeExposedView(rv, itemView)
                    }
                    // Exposure needs a BaseViewHolder, a BaseQuickAdapter that is also
                    // AdapterExposable, and a holder not already in the set.
                    if (percentExpose >= minVisiblePercent) {
                        val adapter = rv.adapter
                        if (viewHolder is BaseViewHolder && adapter is BaseQuickAdapter<*, *>) {
                            if (adapter is AdapterExposable) {
                                //当前列表曝光
                                if (!exposedViewHolderSet.contains(viewHolder)) {
                                    (adapter as AdapterExposable).expose(lf, rv, adapter, viewHolder)
                                    hasExposed = true
                                    sb.append(position).append(",")
                                    exposedViewHolderSet.add(viewHolder)
                                }
                            }
                        }
                        // 目前BaseQuickAdapter已经执行完，可以去找子级需要执行曝光的RecyclerView了
                        findRecyclerViewAndRun(itemView) {
                            ReflectUtils.reflect(it).method("dispatchOnScrollStateChanged", 0)//手动执行一次onScrollStateChanged方法
                        }
                    }
                }
                // Drops the trailing comma, which exists only when at least one position was
                // appended.
                if (hasExposed) {
                    sb.deleteCharAt(sb.length - 1)
                }
                sb.append("]")
                return sb.toString()
            } catch (e: Throwable) {
                TinyGameLog.error(TAG, AppUtils.concatError("calculateExpose error:", e))
            }
            return null
        }

        //计算View可见区域百分比
        private fun calculateVisibleAreaPercent(view: View): Int {
            //View不可见直接返回0
            if (view.visibility != View.VISIBLE) {
                // Hidden views count as 0 percent, so they are treated as gone and their holders
                // are dropped from the set.
                return 0
            }
            val rect = Rect()
            //计算view当前可见区域为rect，当不可见时返回false
            val globalVisibleRect = view.getGlobalVisibleRect(rect)
            if (!globalVisibleRect) {
                return 0
            }
            val allArea = view.width * view.height
            //防止除以0
            if (allArea == 0) {
                return 0
            }
            //画板上可见区域小于等于100%，这里计算成百分比
            return ((rect.right - rect.left) * (rect.bottom - rect.top) * 1.0f / allArea * 100).toInt()
        }

        /**
         * Clearing the set means every item visible at the next start is reported again.
         */
        private fun cancelExpose() {
            task?.cancel()
            exposedViewHolderSet.clear()
        }

        /**
         * 从itemView中找到RecyclerView并执行[invoker]
         */
        private fun findRecyclerViewAndRun(itemView: View, invoker: (RecyclerView) -> Unit) {
            // Searches only the item itself and its direct children. For a ViewPager2 child it
            // looks only at the current page's holder, and only when that holder's itemView is
            // itself a RecyclerView. Errors are logged and end the search.
            try {
                if (itemView is RecyclerView) {
                    invoker(itemView)
                } else if (itemView is ViewGroup) {
                    val viewGroup = itemView
                    val childCount = viewGroup.childCount
                    for (i in 0 until childCount) {
                        val child = viewGroup.getChildAt(i)
                        if (child is RecyclerView) {
                            invoker(child)
                        } else if (child is ViewPager2) {
                            //根据当前viewPager2获取到页面索引，获取当前页面的viewHolder，然后在viewHolder中找到RecyclerView
                            val currentItem = child.currentItem
                            val viewPager2 = child
                            val viewPager2Child = viewPager2.getChildAt(0)
                            val curRv = if (viewPager2Child is RecyclerView) viewPager2Child as RecyclerView else null
                            val childViewHolder = curRv?.findViewHolderForAdapterPosition(currentItem)
                            if (childViewHolder is BaseViewHolder && childViewHolder.itemView is RecyclerView) {
                                invoker(childViewHolder.itemView as RecyclerView)
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                TinyGameLog.error(TAG, AppUtils.concatError("findRecyclerViewAndRun..error:", e))
            }
        }

        private fun getVisibleItemPositionRange(layoutManager: RecyclerView.LayoutManager): IntRange? {
            // LinearLayoutManager (and subclasses) gives first..last visible, partly visible items
            // included. Any other kind of layout manager yields null, so nothing is exposed.
            return if (layoutManager is LinearLayoutManager) {
                val start = layoutManager.findFirstVisibleItemPosition()
                val end = layoutManager.findLastVisibleItemPosition()
                if (start < 0 || end < 0) {
                    null
                } else start..end
            } else if (layoutManager is StaggeredGridLayoutManager) {
                //找到跨度为 spanCount，最小一个元素为起始位置；跨度为 spanCount，最大一个元素为截至位置
                val tmpArray = IntArray(layoutManager.spanCount)
                layoutManager.findFirstVisibleItemPositions(tmpArray)
                val start = tmpArray.minOrNull()
                layoutManager.findLastVisibleItemPositions(tmpArray)
                val end = tmpArray.maxOrNull()
                if (start == null || end == null || start < 0 || end < 0) {
                    return null
                }
                start..end
            } else null
        }

        /**
         * 删除某个ViewHolder的曝光标志位。要做到这一点，就必须拿到RecyclerView，先把RecyclerView上的Listener找到
         * 再从Listener拿到ViewHolder的Set，方便进行剔除，从而实现真正该View再次可见时重新曝光的目的了
         */
        internal fun removeExposedView(recyclerView: RecyclerView, view: View) {
            val viewHolder = recyclerView.getChildViewHolder(view)
            findRecyclerViewAndRun(view) { rv: RecyclerView ->
                //找到Listener
                val listener = ReflectUtils.reflect(rv).field("mScrollListeners").get<List<RecyclerView.OnScrollListener>>()
                        .first { scrollListener -> scrollListener is RecyclerExposeListener } as RecyclerExposeListener
                val childCount = rv.childCount
                for (i in 0 until childCount) {
                    val realChild = rv.getChildAt(i)
                    //删除曝光的ViewHolder
                    listener.removeExposedViewHolder(rv.getChildViewHolder(realChild))
                }
            }
            // Runs even when the nested lookup failed, because that failure is caught inside
            // findRecyclerViewAndRun.
            exposedViewHolderSet.remove(viewHolder) //校准一下
        }

        /**
         * Debounces triggers: each call cancels the previous task, so rapid events lead to one
         * calculation DEFAULT_EXPOSE_DELAY after the last one.
         */
        private fun startExpose() {
            task?.cancel() //取消任务
            val newTask = createTask()
            task = newTask
            ThreadUtils.executeByCachedWithDelay(newTask, DEFAULT_EXPOSE_DELAY, TimeUnit.MILLISECONDS)
        }

        /**
         * Unhooks the visibility listener first, then cancels pending work before detaching from
         * the list, adapter, lifecycle and pager.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            if (owner is IVisibilityFragment) {
                owner.removeFragmentVisibilityListener(this)
            }
            super.onDestroy(owner)
            cancelExpose()
            // Unhooks from the list, its adapter, the lifecycle and the pager so the destroyed
            // owner stops receiving callbacks.
            cachedRvRef.get()?.removeOnScrollListener(this)
            adapterDataObserver?.let { adapterRef?.get()?.unregisterAdapterDataObserver(it) }
            adapterDataObserver = null
            // Observer removal is posted to the main thread, matching how it was added.
            ThreadUtils.runOnUiThread({ owner.lifecycle.removeObserver(this@RecyclerExposeListener) })
            exposedViewHolderSet.clear()
            if (viewPager2Callback != null && viewPager2Ref != null) {
                viewPager2Ref?.get()?.unregisterOnPageChangeCallback(viewPager2Callback!!)
            }
        }

        /**
         * Applies only when the owner implements IVisibilityFragment; other owners rely on
         * onPause.
         */
        override fun onFragmentInVisible(fragment: Fragment) {
            if (isVisibilityFragment) {
                cancelExpose()
            }
        }

        override fun onFragmentVisible(fragment: Fragment) {
            if (isVisibilityFragment) {
                startExpose()
            }
        }

        /**
         * Visibility fragments are driven by their own visibility callbacks, so lifecycle pause is
         * ignored for them.
         */
        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            if (isVisibilityFragment) {
                return
            }
            cancelExpose()
        }

        /**
         * For other owners, each resume reports everything visible again, because cancelExpose
         * cleared the set on pause.
         */
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            if (isVisibilityFragment) {
                return
            }
            startExpose()
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Idle schedules a calculation. Dragging or settling cancels only the pending task and
            // keeps the exposed set.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                startExpose()
            } else {
                task?.cancel() //当前view处于滚动状态，取消任务
            }
        }

        /**
         * A new task is created per schedule because a cancelled task is not reused. The null
         * result is replaced with text only for logging.
         */
        private fun createTask(): ThreadUtils.SimpleTask<String> {
            return object : ThreadUtils.SimpleTask<String>() {
                override fun doInBackground(): String {
                    val result = calculateExpose()
                    return if (result == null) "expose nothing" else result
                }

                override fun onSuccess(result: String?) {
                    TinyGameLog.debug(TAG, "task execute finished:%s", result)
                }
            }
        }

        /**
         * Lets callers start exposure outside scroll and lifecycle events, with the same delay and
         * cancellation.
         */
        fun startExposeManual() {
            startExpose()
        }

        /**
         * Also clears the exposed set, so the next start reports every visible item again.
         */
        fun cancelExposeManual() {
            cancelExpose()
        }

        /**
         * remove the given holder from the exposed set
         */
        fun removeExposedViewHolder(viewHolder: RecyclerView.ViewHolder?) {
            if (viewHolder != null) {
                exposedViewHolderSet.remove(viewHolder)
            }
        }

        companion object {
            /**
             * Delay in milliseconds before a scheduled calculation runs.
             */
            private const val DEFAULT_EXPOSE_DELAY = 500L
            private const val TAG = "RecyclerExposeListener"
        }
    }
}
