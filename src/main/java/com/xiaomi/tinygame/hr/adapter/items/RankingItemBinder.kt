/*
 * Binds a Ranking module as a full-width card with a tab strip and a ViewPager2 of ranking pages.
 * The pager and its RankingViewPagerAdapter are built once per view holder in onViewHolderCreated.
 * onConvert then reuses that adapter: it pushes module fields and rankItems into it and into the
 * tab layout, and rewinds to the first page. A page-change callback remembers the last selected
 * position, so the adapter gets a selected call for the new page and an unselected call for the
 * old one. Tapping either "more" view posts a RankingTabEvent for the current page's rank type and
 * records a click.
 */
package com.xiaomi.tinygame.hr.adapter.items

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.Ranking
import com.xiaomi.tinygame.hr.entities.RankingPage
import com.xiaomi.tinygame.hr.entities.RankingTabEvent
import com.xiaomi.tinygame.hr.views.RankingTabLayout
import org.greenrobot.eventbus.EventBus

/**
 * 游戏排行榜 - ItemBinder
 * 数据为 Ranking，ViewHolder 中 ViewPager2 对应的 Adapter 为 [RankingViewPagerAdapter]
 */
class RankingItemBinder(
    from: Int,
    spanCount: Int,
    screenType: Int
) : GridItemBinder<Ranking>(from, spanCount, screenType), BinderExposable {

    init {
        // Registering both views lets onChildClick fire for the text and for the arrow.
        addChildClickViewIds(R.id.tv_more, R.id.iv_more)
    }

    /**
     * Returning the full span count makes the card fill a whole grid row.
     */
    override fun getSpanSize(): Int = spanCount

    override fun getLayoutId(): Int = R.layout.item_rcomm_ranking

    override fun onViewHolderCreated(parent: ViewGroup, viewType: Int, holder: BaseViewHolder) {
        super.onViewHolderCreated(parent, viewType, holder)
        // Nested scrolling is turned off on the pager and on its first child when that child is a
        // RecyclerView. Any exception thrown while doing this is swallowed.
        val vpRanking = holder.getView<ViewPager2>(R.id.vp_ranking).apply {
            try {
                // 禁用嵌套滑动
                isNestedScrollingEnabled = false
                // 禁用内部RecyclerView的嵌套滑动
                val child = getChildAt(0)
                if (child is RecyclerView) {
                    child.isNestedScrollingEnabled = false
                }
            } catch (e: Throwable) {
                // ignore
            }
        }
        // Each view holder gets one adapter. onConvert casts viewPager.adapter back to
        // RankingViewPagerAdapter, so it relies on this exact type.
        val tabAdapter = RankingViewPagerAdapter(from)
        vpRanking.adapter = tabAdapter
        vpRanking.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Starting at -1 means the first selection sends no unselected call. For example,
            // moving from page 0 to page 2 calls onPageSelected(2) and then onPageUnSelected(0).
            private var curPos: Int = -1

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Repeated notifications for the page already recorded are ignored.
                if (curPos != position) {
                    val adapter = vpRanking.adapter as? RankingViewPagerAdapter
                    adapter?.onPageSelected(vpRanking, position)
                    if (curPos != -1) {
                        adapter?.onPageUnSelected(vpRanking, curPos)
                    }
                    curPos = position
                }
            }
        })
        // The lifecycle owner comes from the enclosing FastBinderExposeAdapter. It is null when
        // the binder sits in any other adapter type.
        tabAdapter.setLifecycleOwner((adapter as? FastBinderExposeAdapter)?.lifecycleOwner)
        // Links the tab strip to the pager so tabs and pages stay in step.
        holder.getView<RankingTabLayout>(R.id.rtl_ranking).setupViewPager2(vpRanking)
    }

    override fun onChildClick(
        holder: BaseViewHolder,
        view: View,
        data: Ranking,
        position: Int
    ) {
        super.onChildClick(holder, view, data, position)
        // 点击「更多」时，发送排行榜 Tab 切换事件，并进行点击埋点上报
        val currPos = holder.getView<ViewPager2>(R.id.vp_ranking).currentItem
        try {
            val currItem =
                this@RankingItemBinder.pageInfo().copy()?.apply {
                    moduleId = data.moduleId
                    preItemPos = "gameRankMore_0"
                }
            EventBus.getDefault().post(
                RankingTabEvent(
                    "tag_ranking",
                    (data.rankItems[currPos] as RankingPage).rankType,
                    currItem
                )
            )
            // Click tracking runs only if the post above did not throw, because both sit in the
            // same try block.
            this@RankingItemBinder.trackClick(
                "item_id" to data.moduleId,
                "item_pos" to "gameRankMore_0"
            )
        } catch (e: Throwable) {
            // ignore
        }
    }

    /**
     * The adapter lives as long as the view holder, so moduleId and moduleType must be reset on
     * every bind before the new list is set.
     */
    override fun onConvert(holder: BaseViewHolder, data: Ranking) {
        val tabLayout = holder.getView<RankingTabLayout>(R.id.rtl_ranking)
        val viewPager = holder.getView<ViewPager2>(R.id.vp_ranking)
        (viewPager.adapter as RankingViewPagerAdapter).apply {
            moduleId = data.moduleId
            moduleType = data.moduleType
        }
        // 设置排行榜数据 - 滚动条
        tabLayout.setRankingPageList(data.rankItems)
        // 设置排行榜数据
        (viewPager.adapter as RankingViewPagerAdapter).setList(data.rankItems)

        // After new data is bound, the tabs and pager return to page 0 without animation. With an
        // empty list the position is left as it was.
        if ((viewPager.adapter as RankingViewPagerAdapter).itemCount > 0) {
            tabLayout.setScrollPosition(0, 0f, true)
            viewPager.setCurrentItem(0, false)
        }
    }

    /**
     * Does nothing for this card.
     */
    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*, *>,
        position: Int
    ) {
        // ignore
    }
}
