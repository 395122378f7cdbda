/*
 * A TabLayout whose tabs each carry a RankingTabView title, linked to a ViewPager2 through a
 * TabLayoutMediator. Titles come from a RankingPage list, a RankFrameWorkData list, or the string
 * list stored by setList or setRankingPageList and read lazily by the stored strategy. Selecting a
 * tab restyles every title: the selected one gets a larger style and a position-cycled color, the
 * rest a smaller style and the default color. A divider drawable separates tabs in the tab strip.
 */
package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.log.TinyGameLog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xiaomi.tinygame.base.R
import com.xiaomi.tinygame.hr.entities.RankingPage
import com.xiaomi.tinygame.proto.rank.c2s.RankC2S

class RankingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "RankingTabLayout"
        /**
         * Selected-title colors are picked by position modulo the list size, so position 3 reuses
         * the first color.
         */
        private val colorArray = listOf(
            R.color.color_ff8754_dn,
            R.color.color_ffc041_dn,
            R.color.color_605dd3_dn
        )
        private val defaultColor = R.color.color_disable_text

        @JvmStatic
        private fun applyTitleToTab(
            rankingPageList: List<RankingPage>,
            tab: Tab,
            position: Int
        ) {
            // Tabs made by newTab hold a RankingTabView. The tv_title lookup handles a custom view
            // set some other way, and a null custom view leaves the title unset.
            val titleTextView = if (tab.customView is RankingTabView) {
                (tab.customView as RankingTabView).titleTextView
            } else {
                tab.customView?.findViewById<TextView>(com.xiaomi.tinygame.hr.R.id.tv_title)
            }
            // position must be below rankingPageList.size. Unlike applyTabConfiguration there is
            // no guard here, so the pager's item count must not exceed the list.
            titleTextView?.text = rankingPageList[position].name
        }

        @JvmStatic
        private fun applyTabConfiguration(
            tabLayout: RankingTabLayout,
            tab: Tab,
            position: Int
        ) {
            // If dataList is empty or shorter than the pager, the tab keeps its current text. Fill
            // it with setList or setRankingPageList before calling setupViewPager2.
            if (tabLayout.dataList.isEmpty() || position >= tabLayout.dataList.size) {
                return
            }
            val titleTextView = if (tab.customView is RankingTabView) {
                (tab.customView as RankingTabView).titleTextView
            } else {
                tab.customView?.findViewById<TextView>(com.xiaomi.tinygame.hr.R.id.tv_title)
            }
            titleTextView?.text = tabLayout.dataList[position]
        }
    }

    class RankingTabView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr) {

        val titleTextView: TextView

        init {
            orientation = HORIZONTAL
            titleTextView = TextView(context)
            val lp = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            addView(titleTextView, lp)
            titleTextView.gravity = Gravity.CENTER
            titleTextView.setTextAppearance(R.style.TextContentTitle18)
        }
    }

    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * The list is refilled in place and never reassigned, so the strategy always reads its latest
     * contents.
     */
    private var dataList: MutableList<String> = mutableListOf()

    private val tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
        applyTabConfiguration(this@RankingTabLayout, tab, position)
    }

    private var tabDivider: Drawable? = null

    init {
        // Without attrs the divider stays null. With attrs, the declared tabDivider is used and
        // shape_recomm_ranking_divider serves only as the fallback.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, com.xiaomi.tinygame.hr.R.styleable.RankingTabLayout)
            tabDivider = a.getDrawable(com.xiaomi.tinygame.hr.R.styleable.RankingTabLayout_tabDivider)
            if (tabDivider == null) {
                tabDivider = AppCompatResources.getDrawable(
                    context, com.xiaomi.tinygame.hr.R.drawable.shape_recomm_ranking_divider
                )
            }
            a.recycle()
        }

        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                tab?.let {
                    val currPosition = it.position
                    // Every tab is restyled, not only the old and new selection. Tabs whose custom
                    // view is not a RankingTabView are left untouched.
                    for (pos in 0 until tabCount) {
                        val rootTab = getTabAt(pos)
                        val customView = rootTab?.customView ?: continue
                        if (customView is RankingTabView) {
                            if (pos == currPosition) {
                                // setTextAppearance runs first because a style can carry its own
                                // text color. The explicit color applied afterwards wins.
                                customView.titleTextView.setTextAppearance(R.style.TextContentTitle18)
                                customView.titleTextView.setTextColor(getTextColorByPosition(pos))
                            } else {
                                customView.titleTextView.setTextAppearance(R.style.TextContent17)
                                customView.titleTextView.setTextColor(ContextCompat.getColor(context, defaultColor))
                            }
                        }
                    }
                }
            }

            override fun onTabReselected(tab: Tab?) {
            }

            override fun onTabUnselected(tab: Tab?) {
            }

        })

        try {
            // The first child is expected to be the tab strip, and dividers go only between tabs.
            // Any failure is logged instead of thrown.
            val child = getChildAt(0)
            if (child is LinearLayout) {
                child.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                child.dividerDrawable = tabDivider
            }
        } catch (throwable: Throwable) {
            TinyGameLog.debug(TAG, "init...get child view error:%s", throwable.toString())
        }
    }

    override fun newTab(): Tab {
        val tab = super.newTab()
        // Every tab, including those the mediator creates, gets a RankingTabView. The title
        // helpers and the selection listener depend on this.
        tab.customView = RankingTabView(context)
        return tab
    }

    fun setList(dataList: List<String>) {
        this.dataList.clear()
        // The contents are copied, so later changes to the caller's list do not affect the titles.
        this.dataList.addAll(dataList)
    }

    fun setRankingPageList(dataList: List<RankingPage>) {
        this.dataList.clear()
        dataList.forEach { this.dataList.add(it.name) }
    }

    fun setupViewPager2(viewPager2: ViewPager2) {
        // attach populates the tabs at once and re-runs the strategy when the adapter changes.
        tabLayoutMediator = createTabLayoutMediator3(viewPager2, tabConfigurationStrategy)?.apply {
            attach()
        }
    }

    fun setupViewPager2ForRank(viewPager2: ViewPager2, dataList: List<RankC2S.RankFrameWorkData>) {
        tabLayoutMediator = createTabLayoutMediator2(viewPager2, dataList)?.apply {
            attach()
        }
    }

    fun setupViewPager2(viewPager2: ViewPager2, dataList: List<RankingPage>) {
        tabLayoutMediator = createTabLayoutMediator(viewPager2, dataList)?.apply {
            attach()
        }
    }

    private fun getTextColorByPosition(pos: Int): Int {
        // Example: pos 4 gives 4 % 3 = 1, which is color_ffc041_dn.
        val resId = colorArray[pos % colorArray.size]
        return ContextCompat.getColor(context, resId)
    }

    private fun createTabLayoutMediator(viewPager2: ViewPager2, rankingPages: List<RankingPage>): TabLayoutMediator? {
        return TabLayoutMediator(this, viewPager2,
            TabLayoutMediator.TabConfigurationStrategy { tab, position -> applyTitleToTab(rankingPages, tab, position) })
    }

    private fun createTabLayoutMediator2(
        viewPager2: ViewPager2,
        rankingPages: List<RankC2S.RankFrameWorkData>
    ): TabLayoutMediator? {
        return TabLayoutMediator(this, viewPager2,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                val titleTextView = if (tab.customView is RankingTabView) {
                    (tab.customView as RankingTabView).titleTextView
                } else {
                    tab.customView?.findViewById<TextView>(com.xiaomi.tinygame.hr.R.id.tv_title)
                }
                titleTextView?.text = rankingPages[position].title
            })
    }

    private fun createTabLayoutMediator3(
        viewPager2: ViewPager2,
        tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy
    ): TabLayoutMediator? {
        return TabLayoutMediator(this, viewPager2, tabConfigurationStrategy)
    }

}
