package com.zennorio.xianjian.mi.bean

/*
    订阅结果响应
 */
data class SubscribeMakeResponse(
    var errCode: Int,
    var errMsg: String
)
