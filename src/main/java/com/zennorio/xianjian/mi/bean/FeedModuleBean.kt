/*
 * Describes one parcelable feed module: an optional id, type and name, a required displayContent
 * value and a nullable list of FeedResBean resources. DISPLAY_MORE marks "show more" for
 * displayContent, and the ITEM_ codes are nine distinct integers from 2 to 10.
 */
package com.zennorio.xianjian.mi.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedModuleBean(
    val moduleId: Int? = null,
    val moduleType: Int? = null,
    val moduleName: String? = null,
    val displayContent: Int,
    val resourceList: List<FeedResBean>?
) : Parcelable {
    /**
     * ITEM_ values are listed out of numeric order.
     */
    companion object {
        /**
         * 是否显示更多（1：显示更多）
         */
        const val DISPLAY_MORE = 1

        /**
         * 横幅
         */
        const val ITEM_BANNER = 10

        /**
         * 大图标
         */
        const val ITEM_BIG_ICON = 5

        /**
         * 空布局
         */
        const val ITEM_EMPTY_VIEW = 2

        /**
         * 横向列表
         */
        const val ITEM_HORIZONTAL_LIST_H = 8

        /**
         * 横划的列表
         */
        const val ITEM_HORIZONTAL_LIST_V = 9

        /**
         * 最近在玩
         */
        const val ITEM_RECENTLY_PLAY = 3

        /**
         * 小图标
         */
        const val ITEM_SMALL_ICON = 7

        /**
         * 标题
         */
        const val ITEM_TITLE = 4

        /**
         * 垂直列表
         */
        const val ITEM_VERTICAL_LIST = 6
    }
}
