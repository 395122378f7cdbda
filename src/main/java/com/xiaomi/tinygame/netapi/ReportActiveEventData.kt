package com.xiaomi.tinygame.netapi

import com.mi.network.data.DataType

/**
 * @desc : 上报活跃事件
 */
class ReportActiveEventData : DataType<String> {
}
