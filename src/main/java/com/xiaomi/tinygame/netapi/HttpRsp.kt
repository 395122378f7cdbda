package com.xiaomi.tinygame.netapi

import com.mi.network.data.LinkData
import com.xiaomi.tinygame.net.entities.GLinkData

/**
 * The JSON body of an HTTP answer: its error code and message, and the response itself in data.
 */
class HttpRsp<T> {
    var errCode: Int = 0
    var errMsg: String? = null
    var data: T? = null
}

/**
 * The HTTP answer as the long link would give it: same command, codes and data.
 */
fun <T> HttpRsp<T>.toLinkResp(cmd: String): LinkData<T> {
    val linkRsp = GLinkData<T>()
    linkRsp.setCmd(cmd)
    linkRsp.setErrCode(errCode)
    linkRsp.setErrMsg(errMsg.orEmpty())
    linkRsp.setData(data)
    return linkRsp
}
