/*
 * One link of the message chain, matched by its cmd string.
 */
package com.cloud.core.pipe

import com.cloud.core.bean.PipeBaseDataBean

interface  IPipeHandler {

    fun handle(data: PipeBaseDataBean):Boolean

    fun setNextHandler(nextHandler: IPipeHandler?)

    fun getCmd():String
}
