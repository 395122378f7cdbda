package com.zennorio.xianjian.mi.bean

/*
    订阅状态响应
 */
data class SubscribeStatusResponse(
    var errCode: Int,
    var errMsg: String,
    var data: List<Boolean>? = listOf()
)
