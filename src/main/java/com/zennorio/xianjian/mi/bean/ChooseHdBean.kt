/*
 * Describes one entry in a selectable list, where itemType marks it as a definition level, a key
 * project or a common item; level defaults to the ordinal of GameDisplay.SUPER_HD.
 */
package com.zennorio.xianjian.mi.bean

import com.cloud.core.bean.GameDisplay

data class ChooseHdBean(
    var content: String? = "",
    var level: Int = GameDisplay.SUPER_HD.ordinal,
    var itemType: Int = ITEM_TYPE_HD,
    var keyProjectBean: KeyProjectBean? = null
) {
    companion object {
        /**
         * 清晰度
         */
        const val ITEM_TYPE_HD = 0
        /**
         * 重点项目
         */
        const val ITEM_TYPE_KEY_PROJECT = 1
        const val ITEM_TYPE_COMMON = 2
    }

    override fun toString(): String {
        return "ChooseHdBean(content=$content, level=$level, itemType=$itemType, keyProjectBean=$keyProjectBean)"
    }



}
