/*
 * Base for a chain of pipe message handlers: each subclass claims one cmd, and sendDataToGame logs
 * a reply string before passing it to MICloudClient.
 */
package com.cloud.core.pipe

import com.cloud.common.track.onlinelog.gameRunLog
import com.cloud.core.MICloudClient
import com.cloud.core.bean.PipeBaseDataBean

abstract class BasePipeHandler : IPipeHandler {

    var mNextHandler: IPipeHandler? = null

    override fun handle(data: PipeBaseDataBean): Boolean {
        if (getCmd() == data.cmd) {
            process(data)
            return true
        }
        // An unmatched cmd goes to the next handler; with no next handler the message counts as
        // unhandled.
        return mNextHandler?.handle(data) ?: false
    }

    abstract fun process(data: PipeBaseDataBean)

    override fun setNextHandler(nextHandler: IPipeHandler?) {
        mNextHandler = nextHandler
    }

    fun sendDataToGame(data: String) {
        gameRunLog(data)
        MICloudClient.sendDataToGame(data)
    }

}
