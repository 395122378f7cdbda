/*
 * Immutable order record holding prices, quantity, identifiers and creation time; every field is
 * required and non-null.
 */
package com.zennorio.xianjian.mi.bean

data class PlaceOrderBean(
    val amount: Int,
    val createTimestamp: Long,
    val currency: String,
    val listPrice: Int,
    val orderId: Int,
    val placeId: String,
    val quantity: Int,
    val strikePrice: Int,
    val tpUserId: String,
    val userId: String
)
