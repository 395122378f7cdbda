/*
 * Picks one item in a RecyclerView to auto-play when scrolling settles, and stops it when
 * scrolling starts again. onScrollStateChanged, start and stop all feed the private preparePlay
 * and prepareStop. Those two track the playing adapter position and pass the real work to the
 * subclass through onAutoPlay and onStopPlay. When the chosen item view is itself an
 * AutoPlayRecyclerView, its own listener is started or stopped with it, so a nested list plays in
 * step with the outer one.
 */
package com.xiaomi.tinygame.hr.utils

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xiaomi.tinygame.hr.views.AutoPlayRecyclerView

abstract class AutoPlayListener : RecyclerView.OnScrollListener() {
    /**
     * Adapter position now playing, or -1 when none; prepareStop resets it, and preparePlay skips
     * all work when the best item equals it.
     */
    private var currentPlayingPosition = -1
    private var isPlaying = true
    private var autoPlayEnable = true

    /**
     * Only view holders that implement AutoPlayable are candidates; the position is not consulted.
     */
    private fun canPlay(recyclerView: RecyclerView, itemView: View, position: Int): Boolean {
        return recyclerView.getChildViewHolder(itemView) is AutoPlayable
    }

    private fun preparePlay(recyclerView: RecyclerView) {
        // A hidden or fully off-screen list never starts playback.
        if (!recyclerView.isShown || !recyclerView.getGlobalVisibleRect(Rect())) {
            return
        }
        val layoutManager = recyclerView.layoutManager ?: return
        var firstVisiblePosition = -1
        var lastVisiblePosition = -1
        var orientation = -1
        if (layoutManager is LinearLayoutManager) {
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            orientation = layoutManager.orientation
        } else if (layoutManager is GridLayoutManager) {
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            orientation = layoutManager.orientation
        }
        var playPosition = -1
        var playingView: View? = null
        var maxPercent = 0
        // Keeps the item with the largest visible share, and counts it only if at least 85 percent
        // of it shows. With shares of 60, 90 and 95 the item at 95 wins; with 60 and 80 none does.
        for (index in firstVisiblePosition..lastVisiblePosition) {
            val itemView = layoutManager.findViewByPosition(index)
            itemView?.run {
                val percent = visibleHeightPercent(this, orientation)
                if (percent <= maxPercent) {
                    return@run
                }
                if (!canPlay(recyclerView, this, index)) {
                    return@run
                }
                if (percent >= 85) {
                    maxPercent = percent
                    playPosition = index
                    playingView = this
                }
            }
        }
        // When no item qualifies, whatever is playing is stopped.
        if (playPosition == -1 || playingView == null) {
            prepareStop(recyclerView)
            return
        }
        // If the winner is the same item as before, it keeps playing and is not restarted.
        if (playPosition == currentPlayingPosition) {
            return
        }
        if (currentPlayingPosition != -1) {
            prepareStop(recyclerView)
        }
        currentPlayingPosition = playPosition
        onAutoPlay(recyclerView, playingView!!, playPosition)
        isPlaying = true
        (playingView as? AutoPlayRecyclerView)?.autoPlayListener?.onScrollStateChanged(
            playingView as AutoPlayRecyclerView, RecyclerView.SCROLL_STATE_IDLE
        )
    }

    /**
     * Does nothing unless something is playing; the nested list's listener is reached through the
     * holder still bound at the old position.
     */
    private fun prepareStop(recyclerView: RecyclerView) {
        if (!isPlaying || currentPlayingPosition == -1) {
            return
        }
        onStopPlay(recyclerView, currentPlayingPosition)
        val holder = recyclerView.findViewHolderForAdapterPosition(currentPlayingPosition)
        val itemView = holder?.itemView
        if (itemView is AutoPlayRecyclerView) {
            itemView.autoPlayListener?.prepareStop(itemView)
        }
        isPlaying = false
        currentPlayingPosition = -1
    }

    /**
     * Compares areas, not heights, and does not use orientation. A 1000 by 500 view with 1000 by
     * 450 on screen gives 450000 / 500000 * 100 = 90.
     */
    private fun visibleHeightPercent(itemView: View, orientation: Int): Int {
        if (itemView.visibility != View.VISIBLE) {
            return 0
        }
        val rect = Rect()
        if (!itemView.getGlobalVisibleRect(rect)) {
            return 0
        }
        val total = itemView.width * itemView.height
        if (total == 0) {
            return 0
        }
        val visible =
            (rect.right - rect.left) * (rect.bottom - rect.top)
        return (visible * 1.0f / total * 100).toInt()
    }

    fun autoPlayEnable(enable: Boolean) {
        autoPlayEnable = enable
    }

    fun isAutoPlayEnable(): Boolean {
        return autoPlayEnable
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (!autoPlayEnable) {
            return
        }
        // Any state other than idle, such as dragging or settling, stops playback; only idle picks
        // a new item.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            preparePlay(recyclerView)
        } else {
            prepareStop(recyclerView)
        }
    }

    abstract fun onAutoPlay(recyclerView: RecyclerView, itemView: View, position: Int)

    abstract fun onStopPlay(recyclerView: RecyclerView, position: Int)

    fun start(recyclerView: RecyclerView) {
        preparePlay(recyclerView)
    }

    fun stop(recyclerView: RecyclerView) {
        prepareStop(recyclerView)
    }
}
