/*
 * Pairs a payment type label with its payload string, both required.
 */
package com.cloud.core.bean

data class PayInfo(
    val payType: String,
    val payData: String
)
