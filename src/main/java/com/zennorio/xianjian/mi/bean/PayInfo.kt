/*
 * Pairs a payment type with its data, both kept as plain strings.
 */
package com.zennorio.xianjian.mi.bean

data class PayInfo(
    val payType: String,
    val payData: String
)
