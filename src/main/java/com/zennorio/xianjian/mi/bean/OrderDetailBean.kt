/*
 * Carries one order's amounts, item, place id, platform, status and user ids; every field is
 * non-null and read-only.
 */
package com.zennorio.xianjian.mi.bean

data class OrderDetailBean(
    val amount: Int,
    val coupon1: Int,
    val currency: String,
    val id: Int,
    val itemName: String,
    val latestTimestamp: Long,
    val pay: Int,
    val placeId: String,
    val platform: String,
    val quantity: Int,
    val status: String,
    val tpUserId: String,
    val userId: String
)
