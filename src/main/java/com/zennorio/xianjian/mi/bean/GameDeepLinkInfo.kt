package com.zennorio.xianjian.mi.bean

/**
 * Both fields are non-null and have no defaults, so each must be supplied.
 */
data class GameDeepLinkInfo(
    val gameStatus: Int, //游戏状态
    val deeplink: String //唤起游戏的 deeplink
)
