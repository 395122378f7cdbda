/*
 * Resource record with effective and expiration timestamps; Gson reads the JSON key remainQuantity
 * into _remainQuantity.
 */
package com.zennorio.xianjian.mi.bean

import com.google.gson.annotations.SerializedName

data class ResourcesItem(
    val resourceId: String = "",
    val effectiveTimestamp: Long = 0,
    val resourceName: String = "",
    val expirationTimestamp: Long = 0,
    @SerializedName("remainQuantity")
    val _remainQuantity: Long = 0,
    val isSubscribing: Boolean = false
)
