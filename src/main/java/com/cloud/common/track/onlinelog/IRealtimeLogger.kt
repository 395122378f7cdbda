/*
 * Contract for tagged logs: start opens one, append adds messages, end closes it.
 */
package com.cloud.common.track.onlinelog

interface IRealtimeLogger {
    fun start(tag: String)

    fun end(tag: String)

    fun append(tag: String, message: String)
}
