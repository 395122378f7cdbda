/*
 * Immutable value of a resource's remaining quantity and seconds; every field defaults to zero or
 * empty.
 */
package com.cloud.core.bean

data class SpendingRight(
    val resourceId: Int = 0,
    val resourceName: String = "",
    val remainQuantity: Int = 0,
    val remainSeconds: Long = 0
)
