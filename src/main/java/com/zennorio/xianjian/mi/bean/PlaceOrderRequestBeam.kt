/*
 * Holds parameters for an order request: the price strategy and SKU ids are integers, and the
 * other fields are required strings.
 */
package com.zennorio.xianjian.mi.bean

data class PlaceOrderRequestBeam(
    val fromPage: String,
    val placeId: String,
    val platform: String,
    val priceStrategyId: Int,
    val skuId: Int,
    val tpUserId: String,
    val userId: String
)
