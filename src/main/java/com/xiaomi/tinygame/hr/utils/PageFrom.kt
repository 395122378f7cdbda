/*
 * Integer codes for the page a screen was opened from, with one equality check per code; a value
 * outside 1 to 4 fails all four checks.
 */
package com.xiaomi.tinygame.hr.utils

class PageFrom {

    companion object {
        const val FROM_RECOMMEND = 1     // 首页推荐
        const val FROM_RECOMMEND_SECOND = 2      // 推荐列二级页
        const val FROM_SEARCH_NAV = 3        // 搜索导航页
        const val FROM_SEARCH_NAV_SECOND = 4      // 搜索导航二级页

        fun isFromHomeRecommend(from: Int) = (from == FROM_RECOMMEND)

        fun isFromRecommendSecond(from: Int) = (from == FROM_RECOMMEND_SECOND)

        fun isFromSearchNav(from: Int) = (from == FROM_SEARCH_NAV)

        fun isFromSearchNavSecond(from: Int) = (from == FROM_SEARCH_NAV_SECOND)
    }
}
