/*
 * Holds the display settings that ExitBuyVipView.bindData applies: texts, drawable and color ids,
 * a text skew, and flags for badge and button size.
 */
package com.cloud.mobilecloud.widget

import com.cloud.mobilecloud.R

/**
 * Every field has a default, so a caller can override only what differs.
 */
data class ExitBuyViewModel(
    var topText: String = "开通云玩卡",
    var topBg: Int = R.drawable.shape_exit_buy_vip_top_vip,
    var topTextColor: Int = R.color.color_26547D_p80,
    var infoText: String = "享优先进入、不限时畅玩",
    var newVisible: Boolean = true,
    var newText: String = "首充",
    var continueText: String = "立即开通",
    var skewX: Float = -0.1f,
    var mainBg: Int = R.drawable.shape_exit_buy_vip_center_bg,
    var isOpen: Boolean = true
){

}
