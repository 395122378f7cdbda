/*
 * Immutable launch metadata; defaults are start type 1, version code -1 and empty strings.
 */
package com.cloud.mobilecloud.manager

data class ExtraInfo(
    val startType: Int = 1,
    val fromPageName: String? = "",
    val appId: String? = "",
    val globalId: String? = "",
    val versionCode: Int = -1,
    val sourceCid: String? = "",
)
