/*
 * Backs a ViewPager2 in which every page is a nested RecyclerView showing one ranking list. When a
 * page holder's views are set up, bindViewClickListener gives it its own child adapter, spacing
 * and, if a lifecycle owner was set beforehand, an exposure listener kept in exposeListenerMap.
 * convert then fills that child adapter with the page's rank type and list. onPageSelected and
 * onPageUnSelected look up the listener for the page at a position, to start or cancel manual
 * exposure as pages change. setLifecycleOwner must come before holders are set up, or those pages
 * never get a listener.
 */
package com.xiaomi.tinygame.hr.adapter.items

import androidx.core.view.get
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.utils.LinearItemDecoration
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.RankingChildAdapter
import com.xiaomi.tinygame.hr.entities.RankingPage
import java.lang.ref.WeakReference

class RankingViewPagerAdapter(
    private val from: Int
) : BaseQuickAdapter<RankingPage, BaseViewHolder>(
    R.layout.item_recomm_ranking_viewpager,
) {
    /**
     * Keyed by the page's holder. Filled when the holder's views are set up; the listener stays on
     * the holder's list, so a recycled holder keeps its entry for when it is bound again.
     */
    private val exposeListenerMap =
        hashMapOf<RecyclerView.ViewHolder, RecyclerExposeHelper.RecyclerExposeListener>()
    /**
     * Held weakly so the adapter does not keep the owner alive; stays null until setLifecycleOwner
     * gets a non-null owner.
     */
    private var lifecycleOwnerRef: WeakReference<LifecycleOwner>? = null
    /**
     * Read when a page is set up and again on every convert, so a new value reaches a page on its
     * next bind.
     */
    var moduleId = -1
    var moduleType = -1

    fun onPageSelected(viewPager2: ViewPager2, position: Int) {
        // ViewPager2's child at index 0 is its inner RecyclerView; if the cast fails, or the page
        // has no holder yet, nothing happens.
        val recycler = viewPager2[0] as? RecyclerView
        recycler?.findViewHolderForAdapterPosition(position)?.let { vh ->
            exposeListenerMap[vh]?.startExposeManual()
        }
    }

    fun onPageUnSelected(viewPager2: ViewPager2, position: Int) {
        val recycler = viewPager2[0] as? RecyclerView
        recycler?.findViewHolderForAdapterPosition(position)?.let { vh ->
            exposeListenerMap[vh]?.cancelExposeManual()
        }
    }

    /**
     * Each page gets its own child adapter, with this adapter's from passed on as parentFrom.
     */
    private fun createAdapter(moduleId: Int, moduleType: Int) = RankingChildAdapter(1).apply {
        this.moduleId = moduleId
        this.moduleType = moduleType
        parentFrom = from
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        // A null owner is ignored, so an owner set earlier stays in place.
        if (lifecycleOwner == null) return
        lifecycleOwnerRef = WeakReference(lifecycleOwner)
    }

    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        val rv = viewHolder.getView<RecyclerView>(R.id.rkpv_ranking)
        rv.isNestedScrollingEnabled = false
        rv.setHasFixedSize(true)
        rv.itemAnimator = null
        rv.adapter = createAdapter(moduleId = moduleId, moduleType = moduleType)
        // With no live owner at this point, the holder gets no map entry, and page selection never
        // reaches its list.
        lifecycleOwnerRef?.get()
            ?.let {
                exposeListenerMap[viewHolder] = RecyclerExposeHelper.bind(it, rv)
            }
        // The count check keeps a holder that is set up again from stacking a second decoration.
        if (rv.itemDecorationCount == 0) {
            val rvMargin = rv.context.resources.getDimensionPixelSize(com.xiaomi.tinygame.base.R.dimen.view_dimen_16dp)
            LinearItemDecoration.Builder()
                .size(rvMargin)
                .build()
                .addTo(rv)
        }
    }

    override fun convert(holder: BaseViewHolder, item: RankingPage) {
        holder.getView<RecyclerView>(R.id.rkpv_ranking).apply {
            (this.adapter as? RankingChildAdapter)?.let {
                it.rankType = item.rankType
                it.moduleId = moduleId
                it.moduleType = moduleType
                it.setList(item.rankList)
            }
        }
    }
}
