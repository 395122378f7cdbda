/*
 * Holds two channel strings, each empty when not supplied.
 */
package com.zennorio.xianjian.mi.bean

data class ChannelInfo(
    val mediaChannel: String = "",
    val originPkgChannel: String = ""
)
