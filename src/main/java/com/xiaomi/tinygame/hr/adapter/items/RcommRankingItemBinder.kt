/*
 * Binds a full-width ranking module: a RankingTabLayout paired with a ViewPager2, where each page
 * is one ranking list. Each holder sets up its pager, pager adapter, page-change callback and tab
 * wiring once, when it is created. Each bind then pushes the module id, module type and ranking
 * pages into that existing adapter and resets to the first page. Tapping a "more" view posts a
 * RankingTabEvent on the default EventBus for the rank type of the current page, then tracks the
 * click. This binder does not report its own exposure.
 */
package com.xiaomi.tinygame.hr.adapter.items

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.Ranking
import com.xiaomi.tinygame.hr.entities.RankingPage
import com.xiaomi.tinygame.hr.entities.RankingTabEvent
import com.xiaomi.tinygame.hr.views.RankingTabLayout
import org.greenrobot.eventbus.EventBus
import android.view.View
import android.view.ViewGroup

class RcommRankingItemBinder(from: Int, spanCount: Int, screenType: Int) :
    GridItemBinder<Ranking>(from, spanCount, screenType),
    BinderExposable {

    init {
        addChildClickViewIds(R.id.tv_more, R.id.iv_more)
    }

    /**
     * The body is empty, so this binder reports no exposure of its own.
     */
    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*, *>,
        position: Int
    ) {
    }
    
    override fun onViewHolderCreated(parent: ViewGroup, viewType: Int, holder: BaseViewHolder) {
        super.onViewHolderCreated(parent, viewType, holder)
        val viewPager = holder.getView<ViewPager2>(R.id.vp_ranking)
        // 解决滑动冲突
        kotlin.runCatching {
            // The pager's first child is its internal RecyclerView. A failure here is swallowed so
            // that holder creation still completes.
            viewPager.isNestedScrollingEnabled = false
            (viewPager.getChildAt(0) as? RecyclerView)?.isNestedScrollingEnabled = false
        }
        // Each holder owns one adapter, which is reused across binds. onConvert casts the pager's
        // adapter to this type, so it must be attached here first.
        val rankingViewPagerAdapter = RankingViewPagerAdapter(from)
        viewPager.adapter = rankingViewPagerAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The value starts at -1 so that the first selection does not report an unselect. For
            // example, selecting 0 calls onPageSelected(0); then selecting 2 calls
            // onPageSelected(2) and onPageUnSelected(0).
            private var curPos = -1
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Selecting the page that is already current triggers neither call.
                if (curPos != position) {
                    val adapter = viewPager.adapter as? RankingViewPagerAdapter
                    adapter?.onPageSelected(viewPager, position)
                    if (curPos != -1) {
                        adapter?.onPageUnSelected(viewPager, curPos)
                    }
                    curPos = position
                }
            }
        })
        // The lifecycle owner comes from the outer adapter only when it is a
        // FastBinderExposeAdapter; otherwise null is passed.
        rankingViewPagerAdapter.setLifecycleOwner((adapter as? FastBinderExposeAdapter)?.lifecycleOwner)
        // The tabs are attached after the adapter is set, so they follow this pager.
        holder.getView<RankingTabLayout>(R.id.rtl_ranking)
            .setupViewPager2(viewPager)
    }

    override fun onChildClick(holder: BaseViewHolder, view: View, data: Ranking, position: Int) {
        super.onChildClick(holder, view, data, position)
        val viewPager = holder.getView<ViewPager2>(R.id.vp_ranking)
        val currentItem = viewPager.currentItem
        runCatching {
            // The current page index selects the rank item. An index out of range or a
            // non-RankingPage item throws, and runCatching then drops both the event and the
            // tracking.
            val type = (data.rankItems[currentItem] as RankingPage).rankType
            EventBus.getDefault().post(
                RankingTabEvent(
                    "tag_ranking",
                    type,
                    pageInfo()?.copy()?.apply {
                        // This edits a copy of the page info, not the page's own. The result is
                        // null when the page has no info.
                        moduleId = data.moduleId
                        preItemPos = "gameRankMore_0"
                    }
                )
            )
            trackClick("item_id" to data.moduleId, "item_pos" to "gameRankMore_0")
        }
    }

    override fun getLayoutId() = R.layout.item_rcomm_ranking

    /**
     * Spans every column, so the module takes a whole row.
     */
    override fun getSpanSize() = spanCount

    override fun onConvert(holder: BaseViewHolder, data: Ranking) {
        val rankingTabLayout = holder.getView<RankingTabLayout>(R.id.rtl_ranking)
        val rankingViewPager = holder.getView<ViewPager2>(R.id.vp_ranking)
        val rankingViewPagerAdapter = rankingViewPager.adapter as RankingViewPagerAdapter
        // The module id and type are set before the list, so pages are bound with the current
        // module.
        rankingViewPagerAdapter.moduleId = data.moduleId
        rankingViewPagerAdapter.moduleType = data.moduleType
        rankingTabLayout.setRankingPageList(data.rankItems)
        rankingViewPagerAdapter.setList(data.rankItems)
        // Recycled holders may still show an earlier page, so every bind jumps to tab and page 0
        // without animation, but only when there are pages.
        if (rankingViewPagerAdapter.itemCount > 0) {
            rankingTabLayout.setScrollPosition(0, 0F, true)
            rankingViewPager.setCurrentItem(0, false)
        }
    }
}
