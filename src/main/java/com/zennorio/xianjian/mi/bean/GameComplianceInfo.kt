package com.zennorio.xianjian.mi.bean

/**
 * Every field has a default, so an instance builds even with no data; age alone falls back to 3.
 */
data class GameComplianceInfo(
    val gameId: String? = null,// 游戏id
    val packageName: String? = null,// 对应游戏的包名
    val age: Int? = 3,//能接受的游戏年龄
    val publisherName: String? = null,// 游戏发行方
    val versionName: String? = null,// 游戏版本号
    val introduction: String? = null,// 游戏介绍
    val changeLog: String? = null,// 游戏更新日志
    val permissions: List<String>? = null,// 游戏声明的权限
    val privacyUrl: String? = null,// 游戏隐私协议url
    val registrationNumber: String? = null//游戏备案号
)
