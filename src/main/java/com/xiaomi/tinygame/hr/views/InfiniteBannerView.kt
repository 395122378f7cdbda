/*
 * Shows a looping, auto-advancing banner: a RecyclerView with a linear layout manager and a center
 * snap helper inside a FrameLayout, fed by the nested Adapter. In looping mode the adapter's
 * setList pads the data with copies of the last two items in front and the first two behind. The
 * view then jumps without animation from a copy to the real item it mirrors, both on each
 * auto-play tick and when a drag starts or scrolling stops. Auto-play is a self-reposting Runnable
 * started by startPlay, stopped by stopPlay and paused while a finger is down. The adapter must be
 * assigned to the view before setList is called, because the setter passes in the looping flag and
 * installs the observer that moves to the first real item after each data change.
 */
package com.xiaomi.tinygame.hr.views

import app.log.TinyGameLog
import android.content.Context
import android.database.DataSetObserver
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastQuickExposeAdapter
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.hr.R

class InfiniteBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "InfiniteViewPager2"

        /**
         * Number of copied items placed before and after the real data in looping mode, so
         * position 2 is the first real item.
         */
        const val HEAD_TAIL_ITEM_SIZE = 2

        //至少需要6个元素,才会开启无限循环
        const val MIN_INFINITELY_DATA_SIZE = 6
    }

    val recyclerView = RecyclerView(context)

    /**
     * Copies this view's looping flag into the adapter, attaches it and replaces its observer.
     * setList calls that observer, which jumps to position 2 when looping with at least 6 items
     * counted with copies; for example, 2 real items padded to 6 are enough.
     */
    var adapter: Adapter<*>? = null
        set(value) {
            field = value
            value?.infinitely = infinitely
            recyclerView.adapter = value
            adapter?.onDataChanged = object : DataSetObserver() {
                override fun onChanged() {
                    super.onChanged()
                    val realItemCount = adapter?.itemCount ?: 0
                    if (infinitely && realItemCount >= MIN_INFINITELY_DATA_SIZE) {
                        recyclerView.scrollToPosition(HEAD_TAIL_ITEM_SIZE)
                    }
                }
            }
        }

    /**
     * True between startPlay and stopPlay, and also cleared by updateSlidePlayRunnable when there
     * are fewer than two items.
     */
    private var isPlaying = false
    /**
     * Looping flag pushed into each adapter by the adapter setter; every looping branch also
     * requires the count to reach MIN_INFINITELY_DATA_SIZE.
     */
    private var infinitely: Boolean = false
    private var internalScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * One auto-play tick, reposted by updateSlidePlayRunnable at the end of every branch, so ticks
     * continue while isPlaying holds.
     */
    private val slidePlayRunnable = Runnable {
        val currentItem: Int = findFirstCompletelyItemPosition()
        val realItemCount = adapter?.itemCount ?: 0

        if (infinitely && realItemCount >= MIN_INFINITELY_DATA_SIZE) {
            // When resting on a copy, it jumps to the real twin and ticks again at once rather
            // than after an interval, so the next animated step starts from real data.
            if (checkCurrentIsHeadOrTail(currentItem, realItemCount)) {
                updateSlidePlayRunnable(true)
            } else {
                var scrollPostion = currentItem + 1
                if (scrollPostion >= realItemCount) {
                    scrollPostion = HEAD_TAIL_ITEM_SIZE // 轮播, 头部有2个复制数据, 所以应该滑动到第一个真实item
                }
                // From a real item the next position is at most the first tail copy, e.g. 5 to 6
                // with 8 items, which the next tick or the idle scroll listener maps back to 2.
                recyclerView.smoothScrollToPosition(scrollPostion)
                updateSlidePlayRunnable()
            }
        } else {
            // Without looping, it steps forward and wraps to 0 after the last item; a NO_POSITION
            // of -1 also yields 0.
            var scrollPostion = currentItem + 1
            if (scrollPostion >= realItemCount) {
                scrollPostion = 0
            }
            TinyGameLog.debug(TAG, "will scroll to position:$scrollPostion")
            recyclerView.smoothScrollToPosition(scrollPostion)
            updateSlidePlayRunnable()
        }
    }

    /**
     * Maps a copy position to the real item it mirrors with an unanimated scrollToPosition and
     * returns true, or returns false for a real position. With A B C D padded to C D A B C D A B
     * (count 8), head copy 0 goes to 8-4+0 = 4 (C) and tail copy 6 goes to 6-6+2 = 2 (A).
     */
    private fun checkCurrentIsHeadOrTail(currentItem: Int, realItemCount: Int): Boolean {
        if (currentItem < HEAD_TAIL_ITEM_SIZE) {
            // 此次数据有两组, 所以position 需要在减去head和tail的size
            recyclerView.scrollToPosition(realItemCount - (HEAD_TAIL_ITEM_SIZE * 2) + currentItem)
            return true
        } else if (currentItem >= realItemCount - HEAD_TAIL_ITEM_SIZE) {
            // 需要减去尾部自增数据,
            recyclerView.scrollToPosition(currentItem - (realItemCount - HEAD_TAIL_ITEM_SIZE) + HEAD_TAIL_ITEM_SIZE)
            return true
        }
        return false
    }

    /**
     * Delay in milliseconds between auto-play ticks.
     */
    private var slidePlayInterval = 5000L
    /**
     * Value of android:orientation from XML; 0 gives a horizontal list and any other value a
     * vertical one.
     */
    private var orientation = 0

    private fun checkCurrentPositionInRealRange(position: Int): Boolean {
        val realItemCount = adapter?.itemCount ?: 0
        return if (infinitely) {
            position in HEAD_TAIL_ITEM_SIZE until (realItemCount - HEAD_TAIL_ITEM_SIZE)
        } else {
            position in 0 until (realItemCount)
        }
    }

    /**
     * The orientation attribute is read before the layout manager is built, since its direction is
     * fixed here.
     */
    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.InfiniteBannerView).apply {
                orientation = getInt(R.styleable.InfiniteBannerView_android_orientation, 0)
                recycle()
            }
        }

        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(
            context,
            if (orientation == 0) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL,
            false
        )
        CenterSnapHelper().attachToRecyclerView(recyclerView)
        // Clears any children so the RecyclerView is the only child, filling the frame.
        removeAllViews()
        addView(
            recyclerView,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * Creates the scroll listener once; onAttachedToWindow registers it.
     */
    private fun ensureInternalPageChangeCallback() {
        if (null == internalScrollListener) {
            internalScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val realItemCount = adapter?.itemCount ?: 0
                    val currentItem = findFirstCompletelyItemPosition()

                    if (infinitely && realItemCount >= MIN_INFINITELY_DATA_SIZE) {
                        // Correcting on DRAGGING moves off a copy before the finger carries the
                        // list further, and correcting on IDLE does so after a fling or smooth
                        // scroll rests on a copy, so the ends are never reached.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                            checkCurrentIsHeadOrTail(currentItem, realItemCount)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the last completely visible position from the LinearLayoutManager, or NO_POSITION
     * when no item is fully shown or the manager is of another type.
     */
    private fun findFirstCompletelyItemPosition(): Int {
        var currentPosition = RecyclerView.NO_POSITION
        (recyclerView.layoutManager as? LinearLayoutManager)?.let {
            currentPosition = it.findLastCompletelyVisibleItemPosition()
        }
        return currentPosition
    }

    /**
     * Queues the next tick, at once or after slidePlayInterval, when playing with at least two
     * items. With fewer items it clears isPlaying, and when not playing it removes any queued
     * tick. A new tick is posted without removing a queued one, so the isPlaying guard in
     * startPlay keeps chains from doubling.
     */
    private fun updateSlidePlayRunnable(immediately: Boolean = false) {
        if (isPlaying) {
            val realItemCount = adapter?.itemCount ?: 0
            if (realItemCount > 1) {
                // 只有一个的时候, 禁止轮播
                if (immediately) {
                    post(slidePlayRunnable)
                } else {
                    postDelayed(slidePlayRunnable, slidePlayInterval)
                }
            } else {
                isPlaying = false
            }
        } else {
            this.removeCallbacks(slidePlayRunnable)
        }
    }

    /**
     * Pauses auto-play on touch down and restarts it on up, cancel or outside, so the list does
     * not move under the finger; every branch still passes the event on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                stopPlay()
                super.dispatchTouchEvent(ev)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                startPlay()
                super.dispatchTouchEvent(ev)
            }
            else -> {
                super.dispatchTouchEvent(ev)
            }
        }
    }

    /**
     * Removing before adding keeps the listener from being registered twice when the view is
     * attached again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ensureInternalPageChangeCallback()
        internalScrollListener?.let {
            recyclerView.removeOnScrollListener(it)
            recyclerView.addOnScrollListener(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        internalScrollListener?.let {
            recyclerView.removeOnScrollListener(it)
        }
    }

    /**
     * Adds the spacing decoration only when the RecyclerView has none, so later calls with another
     * spacing have no effect.
     */
    fun setItemSpacing(spacing: Int) {
        if (recyclerView.itemDecorationCount <= 0) {
            recyclerView.addItemDecoration(BannerItemDecoration(spacing))
        }
    }

    /**
     * Returns early when already playing, so a second call does not start a second tick chain.
     */
    fun startPlay() {
        if (isPlaying) {
            return
        }
        isPlaying = true
        updateSlidePlayRunnable()
    }

    /**
     * Clears the flag first so that updateSlidePlayRunnable takes its removal branch.
     */
    fun stopPlay() {
        isPlaying = false
        updateSlidePlayRunnable()
    }

    private fun getItemCount(): Int {
        return recyclerView.getAdapter()?.itemCount ?: 0
    }

    /**
     * Quick adapter whose setList pads the data for looping and whose click and exposure callbacks
     * report positions shifted back past the head copies.
     */
    abstract class Adapter<T>(layoutRes: Int) : FastQuickExposeAdapter<T>(layoutRes),
        AdapterExposable {

        /**
         * Set by the banner's adapter setter and called at the end of each setList.
         */
        internal var onDataChanged: DataSetObserver? = null
        /**
         * Size of the list last given to setList, not counting copies.
         */
        internal var realItemCount = 0
        /**
         * Overwritten by the banner when this adapter is assigned to it; setList reads it, so
         * assign the adapter before setting data.
         */
        internal var infinitely = true
        /**
         * Backing list handed to the base adapter, rebuilt from scratch by each setList.
         */
        private val infiniteDataList = mutableListOf<T>()

        init {
            // Both item and child clicks look up the item at the raw position and report it
            // through getReportPosition.
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    val data = adapter.getItemOrNull(position)
                    if (data != null) {
                        this@Adapter.onItemClick(view, data as T, getReportPosition(position))
                    }
                }
            })
            setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    val data = adapter.getItemOrNull(position)
                    if (data != null) {
                        this@Adapter.onItemClick(view, data as T, getReportPosition(position))
                    }
                }
            })
        }

        override fun expose(
            lifecycleOwner: LifecycleOwner,
            recyclerView: RecyclerView,
            adapter: BaseQuickAdapter<*, *>,
            holder: BaseViewHolder
        ) {
            // Reports exposure only for this adapter type. The header count is removed from the
            // holder's position before the item lookup, and the reported position is shifted like
            // clicks.
            val bannerAdapter = adapter as? Adapter<*> ?: return
            val position = holder.bindingAdapterPosition - bannerAdapter.headerLayoutCount
            val data = bannerAdapter.getItemOrNull(position)
            if (data != null) {
                onExpose(lifecycleOwner, recyclerView, bannerAdapter, holder, data as T, getReportPosition(position))
            }
        }

        abstract fun onItemClick(view: View, item: T, position: Int)

        /**
         * 上报曝光点位
         */
        abstract fun onExpose(
            lifecycleOwner: LifecycleOwner,
            recyclerView: RecyclerView,
            adapter: Adapter<*>,
            holder: BaseViewHolder,
            item: T,
            position: Int
        )

        /**
         * In looping mode, real item k sits at position k + 2, so subtracting 2 gives its index in
         * the caller's list; e.g. position 2 reports 0.
         */
        private fun getReportPosition(position: Int): Int {
            if (infinitely) {
                return position - HEAD_TAIL_ITEM_SIZE
            }
            return position
        }

        /**
         * 设置数据会占用额外的item, 所以需要加入头部和尾部的复制数据
         *
         */
        override fun setList(list: Collection<T>?) {
            // 清空老数据
            infiniteDataList.clear()
            // A null list counts as zero and yields an empty backing list.
            realItemCount = list?.size ?: 0

            list?.toList()?.let {
                // With at least two items the last two are prefixed, so A B C D becomes C D A B C
                // D A B; a single item gets no copies, so its count stays below
                // MIN_INFINITELY_DATA_SIZE.
                if (it.size > 1 && infinitely) {
                    // 如果数据个数大于1个, 才需要添加额外的数据到本地数据源中。
                    // 需要放入尾部的两个数据
                    infiniteDataList.addAll(it.subList(it.size - HEAD_TAIL_ITEM_SIZE, it.size))
                }

                // 需要放入中间的数据
                infiniteDataList.addAll(it)

                if (it.size > 1 && infinitely) {
                    // 如果数据个数大于1个, 才需要添加额外的数据到本地数据源中。
                    // 需要放入头部的两个数据
                    infiniteDataList.addAll(it.subList(0, HEAD_TAIL_ITEM_SIZE))
                }
            }

            // The base adapter receives the padded list first, so the observer's jump to position
            // 2 sees the new count.
            super.setList(infiniteDataList)
            onDataChanged?.onChanged()
        }

        /**
         * Appending is refused with only a log, since these calls would bypass the copies that
         * setList builds.
         */
        override fun addData(data: T) {
            TinyGameLog.error(TAG, "adapter addData() unsupported, please use setList() method.")
        }

        override fun addData(newData: Collection<T>) {
            TinyGameLog.error(TAG, "adapter addData() unsupported, please use setList() method.")
        }

        override fun addData(position: Int, data: T) {
            TinyGameLog.error(TAG, "adapter addData() unsupported, please use setList() method.")
        }

        override fun addData(position: Int, newData: Collection<T>) {
            TinyGameLog.error(TAG, "adapter addData() unsupported, please use setList() method.")
        }

    }

    /**
     * Splits size into halves on each inner edge so that neighbours are size apart, e.g. 10 gives
     * 5 + 5. The first item's leading edge and the last item's trailing edge get none, and odd
     * sizes lose one to integer division, e.g. 7 gives 3 + 3.
     */
    class BannerItemDecoration(private val size: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val layoutManager = parent.layoutManager as? LinearLayoutManager

            val position = parent.getChildLayoutPosition(view)

            // Without a LinearLayoutManager, a positive size or a laid-out position, the default
            // offsets are used.
            if (layoutManager != null && size > 0 && position != RecyclerView.NO_POSITION) {
                if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                    if (position == 0) {
                        outRect.left = 0
                    } else {
                        outRect.left = size / 2
                    }

                    // In looping mode itemCount includes the copies, so only the final copy loses
                    // its trailing half.
                    if (position == layoutManager.itemCount - 1) {
                        outRect.right = 0
                    } else {
                        outRect.right = size / 2
                    }
                } else {
                    if (position == 0) {
                        outRect.top = 0
                    } else {
                        outRect.top = size / 2
                    }

                    if (position == layoutManager.itemCount - 1) {
                        outRect.bottom = 0
                    } else {
                        outRect.bottom = size / 2
                    }
                }

            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }
}
