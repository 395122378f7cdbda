/*
 * Reports RecyclerView items that newly become more than half visible, passing each position to a
 * listener. exposure() debounces calls and, after a one-second delay, runs delayExposure. That
 * pass compares the current visible range with the range remembered from the previous pass and
 * reports only positions outside it. reset() clears the remembered range, and getViewHolder maps a
 * reported index back to a child using the first position sent with it.
 */
package com.welbenia.common.utils

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.Logger2

class RecyclerViewItemExposure(val recyclerView: RecyclerView, private val viewExposureListener: ViewExposureListener?) {
    /**
     * -1 means nothing is recorded yet, so a first pass with range 0..5 takes the forward branch
     * and reports 0 through 5.
     */
    private var lastFirstVisiblePos = -1
    private var lastLastVisiblePos = -1

    /**
     * Runs delayExposure on the main thread, where the layout manager and views are queried.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun delayExposure() {
        // GridLayoutManager extends LinearLayoutManager, so either cast provides the visible
        // positions and orientation; any other layout manager fails the cast.
        val layoutManager = if (recyclerView.layoutManager is GridLayoutManager) {
            recyclerView.layoutManager as GridLayoutManager
        } else {
            recyclerView.layoutManager as LinearLayoutManager
        }
        var firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
        var lastVisiblePos = layoutManager.findLastVisibleItemPosition()
        val orientation = layoutManager.orientation

        // An unchanged range cannot contain new items, so the pass ends without touching state.
        if (firstVisiblePos == lastFirstVisiblePos && lastVisiblePos == lastLastVisiblePos) {
            return
        }

        Logger2.d("lastFirstVisiblePos =$lastFirstVisiblePos,lastLastVisiblePos = $lastLastVisiblePos}")
        Logger2.d("firstVisiblePos =$firstVisiblePos,lastVisiblePos = $lastVisiblePos}")
        handler.removeCallbacksAndMessages(null)

        when {
            firstVisiblePos <= lastFirstVisiblePos && lastVisiblePos <= lastLastVisiblePos -> {
                if (lastFirstVisiblePos > lastVisiblePos) {
                    // The new range lies entirely before the old one: expose all of it
                    if (firstVisiblePos <= lastVisiblePos) {
                        var temp1 = -1
                        var temp2 = -1
                        for (i in firstVisiblePos..lastVisiblePos) {
                            val view = layoutManager.findViewByPosition(i)
                            if (viewCanVisible(view, orientation)) {
                                if (temp1 == -1) temp1 = i
                                temp2 = i
                                itemViewExposure(i, firstVisiblePos)
                            }
                        }
                        // The stored range shrinks to the items that passed the half-visible test;
                        // -1 when none did, resolved at the end.
                        firstVisiblePos = temp1
                        lastVisiblePos = temp2
                    } else {
                        firstVisiblePos = -1
                        lastVisiblePos = -1
                    }
                } else {
                    // Overlapping: expose only the items before the old first position
                    var temp = -1
                    for (i in firstVisiblePos until lastFirstVisiblePos) {
                        val view = layoutManager.findViewByPosition(i)
                        if (viewCanVisible(view, orientation)) {
                            if (temp == -1) {
                                temp = i
                            }
                            itemViewExposure(i, firstVisiblePos)
                        }
                    }
                    firstVisiblePos = temp
                }
            }
            firstVisiblePos > lastLastVisiblePos -> {
                if (firstVisiblePos > lastVisiblePos) {
                    firstVisiblePos = -1
                    lastVisiblePos = -1
                } else {
                    var temp1 = -1
                    var temp2 = -1
                    for (i in firstVisiblePos..lastVisiblePos) {
                        val view = layoutManager.findViewByPosition(i)
                        if (viewCanVisible(view, orientation)) {
                            if (temp1 == -1) temp1 = i
                            temp2 = i
                            itemViewExposure(i, firstVisiblePos)
                        }
                    }
                    firstVisiblePos = temp1
                    lastVisiblePos = temp2
                }
            }
            // The new range sits inside the old one with a later first, e.g. old 3..8 and new
            // 5..7: nothing is reported and 5..8 is stored.
            lastLastVisiblePos + 1 > lastVisiblePos -> lastVisiblePos = -1
            else -> {
                var tempFirst = -1
                // Positions before the old first are new when the range grew at both ends.
                for (i in firstVisiblePos until lastFirstVisiblePos) {
                    val view = layoutManager.findViewByPosition(i)
                    if (viewCanVisible(view, orientation)) {
                        if (tempFirst == -1) tempFirst = i
                        itemViewExposure(i, firstVisiblePos)
                    }
                }
                var temp = -1
                // Positions after the old last are new. For example, old 3..8 and new 5..11
                // report 9, 10 and 11.
                for (i in lastLastVisiblePos + 1..lastVisiblePos) {
                    val view = layoutManager.findViewByPosition(i)
                    if (viewCanVisible(view, orientation)) {
                        itemViewExposure(i, firstVisiblePos)
                        temp = i
                    }
                }
                lastVisiblePos = temp
                // tempFirst replaces the first position only when the range grew backward.
                if (firstVisiblePos < lastFirstVisiblePos) {
                    firstVisiblePos = tempFirst
                }
            }
        }

        // A -1 left by any branch keeps the previous boundary, so items that failed the visibility
        // test can be reported on a later pass.
        if (firstVisiblePos == -1) {
            firstVisiblePos = lastFirstVisiblePos
        }
        if (lastVisiblePos == -1) {
            lastVisiblePos = lastLastVisiblePos
        }
        lastFirstVisiblePos = firstVisiblePos
        lastLastVisiblePos = lastVisiblePos
    }

    private fun itemViewExposure(index: Int, firstVisiblePos: Int) {
        Logger2.d("元素曝光index = $index")
        // firstVisiblePos is the raw layout-manager value for this pass, read before the branches
        // reassign it, which is what getViewHolder expects.
        viewExposureListener?.onViewExposure(index, firstVisiblePos)
    }

    private fun viewCanVisible(view: View?, orientation: Int): Boolean {
        if (view == null || view.visibility != View.VISIBLE || !view.isShown || !view.getGlobalVisibleRect(Rect())) {
            return false
        }

        // More than half of the view must be visible along the scroll axis
        val rect = Rect()
        val visible = view.getGlobalVisibleRect(rect)
        // Only the scroll axis is checked: a vertical item measured 200 px tall needs more than
        // 100 px visible, and exactly 100 does not count.
        val s1 = orientation == LinearLayoutManager.VERTICAL && rect.height() > view.measuredHeight / 2
        val s2 = orientation == LinearLayoutManager.HORIZONTAL && rect.width() > view.measuredWidth / 2
        return visible && (s1 || s2)
    }

    fun exposure() {
        handler.removeCallbacksAndMessages(null)
        // A hidden or off-screen list still has its pending pass cancelled, but nothing new is
        // scheduled.
        if (recyclerView.visibility == View.VISIBLE && recyclerView.isShown
                && recyclerView.getGlobalVisibleRect(android.graphics.Rect())) {
            // Each call restarts the one-second wait, so a burst of calls yields one pass.
            handler.postDelayed({ delayExposure() }, 1000)
        }
    }

    fun getViewHolder(recyclerView: RecyclerView, index: Int, firstVisiblePos: Int): RecyclerView.ViewHolder? {
        // The child slot is taken as index minus the first visible position; index 7 with first 5
        // reads child 2, and an out-of-range slot gives null.
        recyclerView.getChildAt(index - firstVisiblePos)?.let {
            val holder = try {
                recyclerView.getChildViewHolder(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            return holder
        }
        return null
    }

    fun reset() {
        // The next pass then treats every qualifying on-screen item as new.
        lastFirstVisiblePos = -1
        lastLastVisiblePos = -1
    }
}
