/*
 * Logs a message under the load or run tag, setting the tag first.
 */
package com.cloud.common.track.onlinelog

import me.Logger2 as Logger

fun gameLoadLog(message: String) {
    Logger.tag("MiZennoRio_Load")
    Logger.log(message)
}

fun gameRunLog(message: String) {
    Logger.tag("MiZennoRio_Run")
    Logger.log(message)
}
