/*
 * Supplies one RankingChildFragment per ranking tab and translates between tab positions, rank
 * types and page ids. The lookup helpers check for an empty list or an out-of-range index and
 * return -1 or an empty string instead of throwing.
 */
package com.xiaomi.tinygame.hr.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.xiaomi.tinygame.hr.fragment.RankingChildFragment
import com.xiaomi.tinygame.proto.rank.c2s.RankC2S.RankFrameWorkData
import com.xiaomi.tinygame.tracker.PageInfo

/**
 * 游戏-排行榜-游戏二级ViewPager的FragmentStateAdapter
 */
class RankingFragmentAdapter(
    fragment: Fragment,
            private val dataList: List<RankFrameWorkData>,
    private val sessionId:String
) : FragmentStateAdapter(fragment) {
    /**
     * Read each time a fragment is created, so it must be set before the pager builds its pages.
     * Later changes reach only pages created afterward.
     */
    var prePageInfo: PageInfo? = null
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun createFragment(position: Int): Fragment {
        val dataList = dataList[position]
        val fragment = RankingChildFragment.newInstance(dataList,sessionId)
        fragment.updatePageInfo(prePageInfo)
        return fragment
    }
    // 根据排行类型获取对应的位置
    fun getCurrentItemByType(rankType: Int): Int {
        if (dataList.isEmpty()) return -1
        return dataList.indexOfFirst { it.type == rankType }
    }

    // 获取指定位置的页面ID
    fun getCurrentPageId(position: Int): String {
        if (dataList.isEmpty() || position < 0 || position >= dataList.size) {
            return ""
        }
        // Types 1, 2 and 3 map to ids 0, 1 and 2. Any other type falls back to the position, so
        // type 7 at position 4 gives 4.
        return dataList[position].type.let {
            when(it){
                1->"0"
                2->"1"
                3->"2"
                else->{
                    position.toString()
                }
            }
        }
    }
    fun getRankType(currentItem: Int):Int {
        if (dataList.isEmpty() || currentItem < 0 || currentItem >= dataList.size) {
            return -1
        }
        return dataList[currentItem].type
    }

}
