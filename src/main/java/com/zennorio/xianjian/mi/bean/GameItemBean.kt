package com.zennorio.xianjian.mi.bean

// 游戏信息
data class GameItemBean(
    val resourceId: String? = "",
    val imageUrl: String? = "",
    val resourceType: Int? = 0,
    val gameId: String?= "",
    val gameName: String?= "",
    val icon: String? = "",
    val brief: String? = "",
    val supportInputDevices: String? = "",
    val actionUrl: String? = "",
    val pageId: Int? = -1,
    val pageType: Int? = 0,
    val pageName: String? = ""
)
