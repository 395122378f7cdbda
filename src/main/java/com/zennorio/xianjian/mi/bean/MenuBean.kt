/*
 * Describes one menu row: itemType and type are plain Ints matched against the companion
 * constants, and openNetView and curDisplayLevel are mutable.
 */
package com.zennorio.xianjian.mi.bean

import com.cloud.core.bean.GameDisplay
import com.cloud.core.bean.UserInfoBean

data class MenuBean(
    val itemType: Int,
    val type: Int,
    val text: String? = "",
    val userInfoBean: UserInfoBean? = null,
    var openNetView: Boolean = false,
    var curDisplayLevel: Int = GameDisplay.SUPER_HD.ordinal //当前分辨率

) {
    /**
     * Nothing checks that type or itemType holds one of these values.
     */
    companion object {
        const val TYPE_USER_INFO = 0
        const val TYPE_PIC_CHOOSE = 1
        const val TYPE_NET = 2
        const val TYPE_MORE = 3
        const val TYPE_TXT = 4
        const val TYPE_EXIT = 5

        const val ITEM_TYPE_USER_INFO = 0
        const val ITEM_TYPE_COMMON = 1
    }
}
