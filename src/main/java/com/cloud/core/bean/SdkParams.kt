/*
 * Immutable holder of IDs and optional custom data; only customData has no default and must be
 * passed.
 */
package com.cloud.core.bean

data class SdkParams(
    val gameId: String = "",
    val vendorId: Int = 0,
    val customData: CustomData?,
    //用户ID
    val userId: String = ""
)
