package com.zennorio.xianjian.mi.bean.event

/**
 * 类描述：排队事件
 */

data class QueueEvent(
        var queue:Int,
        var queueLength:Int
)
