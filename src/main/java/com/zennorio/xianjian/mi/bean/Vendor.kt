/*
 * Serializable data class whose three fields default to an empty string or zero.
 */
package com.zennorio.xianjian.mi.bean

import java.io.Serializable

data class Vendor(
        val name: String = "",
        val id: Int = 0,
        val tenantKey: String = ""
):Serializable
