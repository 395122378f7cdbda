/*
 * Holds one row of a duration record list; the type code doubles as the list adapter's item type,
 * so each kind of change can get its own row layout.
 */
package com.zennorio.xianjian.mi.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class DurationRecordItemBean(
    val resourceId: Int? = 0,
    val resourceName: String? = "",
    val type: Int = 0,
    val timestamp: Long? = 0,
    val value: Int = 0,
    val skuName: String? = "",
    val gameId: String? = "",
    val gameName: String? = "",
    val startTime: Long? = 0,
    val endTime: Long? = 0,
    val gameDuration: Int? = 0
) : MultiItemEntity {
    companion object {
        // 相关类型
        const val DURATION_BUY = 1 //购买
        const val DURATION_CONSUME = 2 // 消费
        const val DURATION_FREE = 3 // 赠送
        const val DURATION_FREE_EXPIRE = 4 // 赠送过期

        const val DURATION_DONATE = 5 // 捐赠

        // 资源ID
        const val DEMO_RESOURCE_ID = 1000 // 测试用户
        const val VIP_RESOURCE_ID = 500 // VIP用户

    }

    /**
     * Returns type unchanged, so a purchase row (type 1, DURATION_BUY) reports item type 1.
     */
    override val itemType: Int
        get() = type

}
