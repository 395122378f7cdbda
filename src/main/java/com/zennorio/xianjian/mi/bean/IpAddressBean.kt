/*
 * Holds one nullable address string that defaults to empty rather than null.
 */
package com.zennorio.xianjian.mi.bean

data class IpAddressBean(
    val addr: String? = "",

    )
