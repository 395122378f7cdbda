/*
 * Holds one record with a name, amount, effective and expire times, and order id. Numbers default
 * to 0 and strings to empty.
 */
package com.zennorio.xianjian.mi.bean

data class RecordBean(
    val spsName: String = "",
    val amount: Long = 0,
    val effectiveTime: Long = 0,
    val expireTime: Long = 0,
    val orderId: String = ""
)
