/*
 * Carries the inputs for loading a game; the last four fields may be omitted, defaulting to null
 * or false.
 */
package com.cloud.core.bean

data class LoadGameParam(
    val fUid: Long,
    val base64Uuid: String,
    val token: String,
    val mid: String?,
    val gameId: String,
    val vendorSourceId: String,
    val screenResolution: String,
    val ipAddress: String? = null,
    val needKick: Boolean = false,
    val oaid: String? = null,
    val tvDeviceId:String? =null
)
