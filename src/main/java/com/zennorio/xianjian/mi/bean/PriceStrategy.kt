/*
 * Describes a priced offer with its name, image, prices, currency and expiration time.
 */
package com.zennorio.xianjian.mi.bean

/**
 * Every field has a zero or empty default, so PriceStrategy() needs no arguments.
 */
data class PriceStrategy(
    val imageWidth: Int = 0,
    val imageUrl: String = "",
    val placeId: String = "",
    val name: String = "",
    val opTag: String = "",
    val expirationTimestamp: Long = 0,
    val currency: String = "",
    val id: Int = 0,
    val introduction: String = "",
    val imageHeight: Int = 0,
    val listPrice: Int = 0,
    val strikePrice: Int = 0
)
