/*
 * Holds login credentials as four nullable strings, each defaulting to empty rather than null.
 */
package com.cloud.core.bean

data class LoginParams(
    val userId: String? = "",
    val token: String? = "",
    val openId: String? = "",
    val session: String? = ""
)
