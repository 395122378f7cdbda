package com.zennorio.xianjian.mi.bean

/**
 * 云游网络
 */
data class GameNetInfo(
    val bandWidth: Int = 0, val packetLossTime: Int = 0, val fps: Int = 0, val bitrate: Int = 0,
    val decodeFps: Int = 0, val decodecTime: Int = 0, val errorMsg: String = "", val nowTime: Long = 0,
    val packetLossCont: Int = 0, //丢包次数。
    val netWorkDelay: Int = 0, // 网络延时。
    val netWorkDelayUDP: Int = 0, // UDP网络延时。
    val packetLossRate: Double = 0.0, // 丢包率。
    val renderFps: Int = 0, // 渲染帧率。
    val serverFps: Int = 0, // 服务器帧率。
    var strengthLevel: Int = 0, // 网络信号强度
    var latency: Int = 0, // 延时
    var jank: Int = 0, // 抖动
    var bigJank: Int = 0, // 大抖动
    var singal: Int = 0 // 信号
)
