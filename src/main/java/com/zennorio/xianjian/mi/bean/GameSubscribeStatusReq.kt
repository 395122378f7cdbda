/*
 * Request data holding mid, fuid, lists of game ids and package names, appKey and sign.
 */
package com.zennorio.xianjian.mi.bean

data class GameSubscribeStatusReq(
    var mid: String,
    var fuid: String,
    var gameIds: List<Long>,
    var packageNames: List<String>,
    val appKey: String,
    val sign: String
)
