/*
 * Carries an optional oaid and ua pair as one value.
 */
package com.cloud.core.bean

data class ConfigInfoParam(
    val oaid: String?,
    val ua: String?
)
