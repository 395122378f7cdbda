/*
 * Mutable bundle of account, package and display values for starting a game, defaulting to empty
 * strings, a zero uid and the "gameCenterPlugin" source; channel is deprecated in favour of
 * ExtraInfo.sourceCid, carried in extraInfo.
 */
package com.cloud.mobilecloud.manager

import com.cloud.router.mobile.GameCenterShortCutInfo

data class GameParams(
    var gameId: String = "",
    var fUid: Long? = 0,
    var mid: String? = "",
    var serviceToken: String? = "",
    var packageName: String? = "",
    var nickname: String? = "",
    var headImgTs: String? = "",
    @Deprecated("使用ExtraInfo中的sourceCid字段")
    var channel: String? = "",
    var isShowNetWarn: Boolean? = false,
    var fromApp: String = "gameCenterPlugin",
    var gameCenterShortCutInfo: GameCenterShortCutInfo? = null,
    var extraInfo: ExtraInfo? = null,
)
