/*
 * Shows pages in a ViewPager2 that can loop without end and can advance on a timer. Its nested
 * Adapter pads the data in setList with copies of the last two items before it and the first two
 * after it. It then fires a DataSetObserver, installed by the pager's adapter setter, which moves
 * the pager to the first real page and gives the indicator the real count. When the pager rests on
 * a padding page, or starts a drag from one, it jumps silently to the matching real page, so
 * swiping seems endless. Positions passed to the outer callback, the indicator, item clicks and
 * exposure are shifted back by two so callers see real indexes. Auto-play is a Runnable that
 * reposts itself; a touch pauses it and lifting the finger resumes it.
 */
package com.xiaomi.tinygame.hr.views

import app.log.TinyGameLog
import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastQuickExposeAdapter
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.hr.R
import com.chad.library.adapter.base.listener.OnItemClickListener

class InfiniteViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "InfiniteViewPager2"

        /**
         * Number of padding copies placed at each end of the looping list; real items start at
         * this index.
         */
        const val HEAD_TAIL_ITEM_SIZE = 2
        /**
         * Looping is used only when the padded list has at least six items, which setList produces
         * for any real list of two or more (2 real + 2 + 2 = 6).
         */
        const val MIN_INFINITELY_DATA_SIZE = HEAD_TAIL_ITEM_SIZE * 3

        /**
         * Advances one page and reposts itself. In loop mode a padding page is first swapped for
         * its real twin and the step is posted again at once, so the animated move always starts
         * from a real page. Outside loop mode the last page wraps to 0 with animation.
         */
        private fun runSlidePlayRunnable(pager: InfiniteViewPager2) {
            val currentPos: Int = pager.viewPager2.currentItem
            val itemCount: Int = pager.adapter?.getItemCount() ?: 0
            TinyGameLog.debug(TAG, "slide play runnable run...")
            if (pager.infinitely && itemCount >= MIN_INFINITELY_DATA_SIZE) {
                if (pager.checkCurrentIsHeadOrTail(currentPos, itemCount)) {
                    pager.updateSlidePlayRunnable(true)
                } else {
                    var nextPos = currentPos + 1
                    if (nextPos >= itemCount) {
                        nextPos = HEAD_TAIL_ITEM_SIZE
                    }
                    pager.viewPager2.setCurrentItem(nextPos, true)
                    pager.updateSlidePlayRunnable()
                }
            } else {
                var nextPos = currentPos + 1
                if (nextPos >= itemCount) {
                    nextPos = 0
                }
                pager.viewPager2.setCurrentItem(nextPos, true)
                pager.updateSlidePlayRunnable()
            }
        }
    }

    /**
     * Read from android:orientation in init; defaults to horizontal.
     */
    private var orientation: Int = 0
    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Never changed in the shown code, so whether the pager loops depends only on the item count.
     */
    private var infinitely: Boolean = true
    private var indicator: Indicator? = null
    /**
     * Milliseconds between auto-play steps.
     */
    private var slidePlayInterval = 5000L
    private var isPlaying = false
    /**
     * Last raw (padded) position seen by onPageSelected; starting at -1 means the first real
     * selection is never mistaken for a repeat.
     */
    private var currentPosition: Int = -1
    private val slidePlayRunnable = Runnable {
        runSlidePlayRunnable(this)
    }
    val viewPager2: ViewPager2 = ViewPager2(context)
    private var internalPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Copies the loop flag into the adapter before any data is set, because setList reads that
     * flag to decide on padding. Also hooks the adapter's data-change signal.
     */
    var adapter: Adapter<*>? = null
        set(adapter) {
            field = adapter
            adapter?.infinitely = infinitely
            viewPager2.adapter = adapter
            field?.apply {
                // Runs at the end of each setList, when the padded list is already in place.
                onDataChanged = object : DataSetObserver() {
                    override fun onChanged() {
                        super.onChanged()
                        val realItemCount = this@InfiniteViewPager2.adapter?.realItemCount ?: 0
                        val itemCount = this@InfiniteViewPager2.adapter?.itemCount ?: 0

                        this@InfiniteViewPager2.indicator?.updateItemCount(realItemCount)

                        // Moves to index 2, the first real item, without animation. For [A,B,C]
                        // the list is [B,C,A,B,C,A,B], and index 2 shows A.
                        if (this@InfiniteViewPager2.infinitely && itemCount >= MIN_INFINITELY_DATA_SIZE) {
                            this@InfiniteViewPager2.viewPager2.setCurrentItem(HEAD_TAIL_ITEM_SIZE, false)
                        }
                    }
                }
            }
        }

    init {
        attrs?.apply {
            context.obtainStyledAttributes(this, R.styleable.InfiniteViewPager2).apply {
                orientation = getInt(R.styleable.InfiniteViewPager2_android_orientation, ViewPager2.ORIENTATION_HORIZONTAL)
                recycle()
            }
        }

        viewPager2.apply {
            offscreenPageLimit = 3
            orientation = this@InfiniteViewPager2.orientation
        }

        addView(viewPager2, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    // Jumps from a padding page at the head or tail to the matching real page without animation.
    private fun checkCurrentIsHeadOrTail(currentPos: Int, itemCount: Int): Boolean {
        // Example with [A,B,C,D] padded to 8 items: position 1 (a copy of D) maps to 8 - 4 + 1 =
        // 5, the real D. Position 6 (a copy of A) maps to 6 - 6 + 2 = 2, the real A. Positions 2
        // to 5 return false and the page is left alone.
        var isHeadOrTail = true
        if (currentPos < HEAD_TAIL_ITEM_SIZE) {
            viewPager2.setCurrentItem((itemCount - HEAD_TAIL_ITEM_SIZE * 2 + currentPos), false)
        } else if (currentPos >= itemCount - HEAD_TAIL_ITEM_SIZE) {
            viewPager2.setCurrentItem(currentPos - (itemCount - HEAD_TAIL_ITEM_SIZE) + HEAD_TAIL_ITEM_SIZE, false)
        } else {
            isHeadOrTail = false
        }
        return isHeadOrTail
    }

    /**
     * True only for pages holding real items: indexes 2 until itemCount - 2 in loop mode,
     * otherwise any valid index. Used to hide padding pages from the outer callback.
     */
    private fun checkCurrentPositionInRealRange(currentPos: Int): Boolean {
        val itemCount: Int = adapter?.getItemCount() ?: 0
        return if (infinitely && itemCount >= MIN_INFINITELY_DATA_SIZE) {
            currentPos >= HEAD_TAIL_ITEM_SIZE && currentPos < itemCount - HEAD_TAIL_ITEM_SIZE
        } else {
            currentPos >= 0 && currentPos < itemCount
        }
    }

    /**
     * Builds the internal callback once; it is registered on attach and removed on detach.
     */
    private fun ensureInternalPageChangeCallback() {
        if (internalPageChangeCallback == null) {
            internalPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    val itemCount: Int = this@InfiniteViewPager2.adapter?.getItemCount() ?: 0
                    val currentPos: Int = this@InfiniteViewPager2.viewPager2.currentItem

                    if (this@InfiniteViewPager2.infinitely && itemCount >= MIN_INFINITELY_DATA_SIZE) {
                        // Both at rest and at the start of a drag, a padding page is swapped for
                        // its real twin, so the user can always keep swiping in either direction.
                        if (state == ViewPager2.SCROLL_STATE_DRAGGING || state == ViewPager2.SCROLL_STATE_IDLE) {
                            this@InfiniteViewPager2.checkCurrentIsHeadOrTail(currentPos, itemCount)
                        }
                    }

                    // currentPos was read before the jump above, so state changes that happen
                    // while on a padding page are not forwarded.
                    if (this@InfiniteViewPager2.checkCurrentPositionInRealRange(currentPos)) {
                        this@InfiniteViewPager2.onPageChangeCallback?.onPageScrollStateChanged(state)
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // Scroll events from padding pages are dropped. Real positions are shifted
                    // down by two in loop mode, and the indicator is updated on every scroll step,
                    // not only on selection.
                    if (this@InfiniteViewPager2.checkCurrentPositionInRealRange(position)) {
                        var pos = position
                        if (this@InfiniteViewPager2.infinitely &&
                            (this@InfiniteViewPager2.adapter?.getItemCount() ?: 0) >= MIN_INFINITELY_DATA_SIZE) {
                            pos -= HEAD_TAIL_ITEM_SIZE
                        }
                        this@InfiniteViewPager2.onPageChangeCallback?.onPageScrolled(pos, positionOffset, positionOffsetPixels)
                        this@InfiniteViewPager2.indicator?.onPageSelected(pos)
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    TinyGameLog.debug(TAG, "current position:$position")
                    // A swipe onto a padding copy reports nothing. The silent jump to the real
                    // twin then reports that page once, shifted to its real index.
                    if (this@InfiniteViewPager2.checkCurrentPositionInRealRange(position) &&
                        position != this@InfiniteViewPager2.currentPosition) {
                        var pos = position
                        if (this@InfiniteViewPager2.infinitely &&
                            (this@InfiniteViewPager2.adapter?.getItemCount() ?: 0) >= MIN_INFINITELY_DATA_SIZE) {
                            pos -= HEAD_TAIL_ITEM_SIZE
                        }
                        this@InfiniteViewPager2.onPageChangeCallback?.onPageSelected(pos)
                    }
                    // Stored even for padding positions, so the next comparison uses the raw page
                    // actually shown.
                    this@InfiniteViewPager2.currentPosition = position
                }
            }
        }
    }

    /**
     * With immediately set, the step is posted for the next message-loop turn; otherwise it runs
     * after slidePlayInterval. With one item or none, play is switched off. When not playing, any
     * pending step is removed.
     */
    private fun updateSlidePlayRunnable(immediately: Boolean = false) {
        if (isPlaying) {
            if ((adapter?.getItemCount() ?: 0) > 1) {
                if (immediately) {
                    post(slidePlayRunnable)
                } else {
                    postDelayed(slidePlayRunnable, slidePlayInterval)
                }
            } else {
                isPlaying = false
            }
        } else {
            removeCallbacks(slidePlayRunnable)
        }
    }

    /**
     * Any child that implements Indicator, whether inflated from layout or added in code, becomes
     * the indicator; a later one replaces an earlier one.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is Indicator) {
            indicator = child
        }
        super.addView(child, index, params)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action ?: super.dispatchTouchEvent(ev)) {
            // A touch pauses auto-play; lifting, cancelling or an outside touch resumes it after a
            // full interval.
            MotionEvent.ACTION_DOWN -> {
                stopPlay()
            }
            MotionEvent.ACTION_OUTSIDE,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                startPlay()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Unregistering first keeps repeated attaches from registering the same callback twice.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ensureInternalPageChangeCallback()
        internalPageChangeCallback?.apply {
            this@InfiniteViewPager2.viewPager2.unregisterOnPageChangeCallback(this)
            this@InfiniteViewPager2.viewPager2.registerOnPageChangeCallback(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        internalPageChangeCallback?.apply {
            this@InfiniteViewPager2.viewPager2.unregisterOnPageChangeCallback(this)
        }
    }

    /**
     * The guard stops a second call from queuing a second Runnable alongside the one already
     * pending.
     */
    fun startPlay() {
        if (isPlaying) return
        isPlaying = true
        updateSlidePlayRunnable()
    }

    fun stopPlay() {
        isPlaying = false
        updateSlidePlayRunnable()
    }

    fun setIndicator(indicator: Indicator?) {
        this.indicator = indicator
    }

    fun setOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback?) {
        onPageChangeCallback = callback
    }

    /**
     * Base adapter for the pager; subclasses receive clicks and exposure with real indexes instead
     * of padded ones.
     */
    abstract class Adapter<T>(layoutRes: Int) :
        FastQuickExposeAdapter<T>(layoutRes), AdapterExposable {

        /**
         * Padded list handed to the base adapter; cleared and rebuilt on each setList.
         */
        private val infiniteDataList: MutableList<T> = mutableListOf()
        /**
         * Size of the list passed to setList before padding; the indicator shows this many dots.
         */
        internal var realItemCount = 0
        internal var infinitely = true

        internal var onDataChanged: DataSetObserver? = null

        init {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Positions are shifted back by two whenever padding exists (more than one
                    // real item). For example, with [A,B,C] a click at padded index 3 reports B at
                    // index 1.
                    adapter.getItemOrNull(position)?.let {
                        this@Adapter.onItemClick(it as T,
                            if (this@Adapter.infinitely && this@Adapter.realItemCount > 1) position - HEAD_TAIL_ITEM_SIZE else position)
                    }
                }
            })
        }

        abstract fun onItemClick(item: T, position: Int)

        abstract fun onExpose(
            lifecycleOwner: LifecycleOwner,
            recyclerView: RecyclerView,
            adapter: Adapter<*>,
            holder: BaseViewHolder,
            item: T,
            position: Int
        )

        /**
         * Every addData form only logs and drops the data, because the head and tail copies must
         * be rebuilt around the whole list; setList is the only way to change the items.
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

        override fun expose(
            lifecycleOwner: LifecycleOwner,
            recyclerView: RecyclerView,
            adapter: BaseQuickAdapter<*, *>,
            holder: BaseViewHolder
        ) {
            val infiniteAdapter = adapter as? Adapter<*> ?: return
            // Subtracts header views to get the index into the data, then shifts it into the real
            // range the same way clicks are shifted.
            val position = holder.bindingAdapterPosition - infiniteAdapter.headerLayoutCount
            infiniteAdapter.getItemOrNull(position)?.let {
                onExpose(lifecycleOwner, recyclerView, infiniteAdapter, holder, it as T,
                    if (infiniteAdapter.infinitely && infiniteAdapter.realItemCount > 1) position - HEAD_TAIL_ITEM_SIZE else position)
            }
        }

        /**
         * An empty or null list gives an empty padded list with realItemCount 0. A single item is
         * added without padding, so the pager does not loop.
         */
        override fun setList(list: Collection<T>?) {
            infiniteDataList.clear()
            realItemCount = list?.size ?: 0

            if (list != null) {
                val localList = list.toList()

                // Pad with the last items at the head and the first items at the tail so the pager can loop.
                if (localList.size > 1 && infinitely) {
                    // For [A,B,C,D] this adds C,D; the tail step below adds A,B, giving
                    // [C,D,A,B,C,D,A,B].
                    infiniteDataList.addAll(localList.subList(localList.size - HEAD_TAIL_ITEM_SIZE, localList.size))
                }

                infiniteDataList.addAll(localList)

                if (localList.size > 1 && infinitely) {
                    infiniteDataList.addAll(localList.subList(0, HEAD_TAIL_ITEM_SIZE))
                }
            }

            super.setList(infiniteDataList)

            // Called after super.setList so the pager's observer sees the new counts when it
            // resets the page and the indicator.
            onDataChanged?.onChanged()
        }
    }

    /**
     * Receives the real item count and real page indexes from the pager.
     */
    interface Indicator {
        fun updateItemCount(itemCount: Int)
        fun onPageSelected(position: Int)
    }
}
