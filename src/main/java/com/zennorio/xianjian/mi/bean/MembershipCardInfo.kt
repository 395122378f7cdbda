/*
 * Holds a membership card's link address plus landscape and vertical pictures, all nullable.
 */
package com.zennorio.xianjian.mi.bean

data class MembershipCardInfo(
    val linkAddress: String?, val landscapePic: String?, val verticalPic: String?
)
