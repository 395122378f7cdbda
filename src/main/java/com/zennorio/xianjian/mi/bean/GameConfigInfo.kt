/*
 * Groups the game's configuration sections; every field is nullable with no default, so callers
 * must pass each one and check for null before use.
 */
package com.zennorio.xianjian.mi.bean

data class GameConfigInfo(
    val loadingTips: List<String>?, //!< loading tips
    val remainTimeTips: List<RemainTimeTipsItem>?,
    val announcement: List<AnnouncementItem>?, //!< 公告
    val membershipCardInfo: MembershipCardInfo?, //!< 会员卡
    val gameMaintainInfo: GameMaintainInfo?, //!< 游戏维护
    val gameResourceModules: GameResourceModules?
)
