/*
 * Pairs a price strategy with a SKU; either may be null.
 */
package com.zennorio.xianjian.mi.bean

data class PaymentBean(
    val priceStrategy: PriceStrategy?,
    val sku: Sku?
)
