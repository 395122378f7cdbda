package logging

import logger.AppLogger as LogFacade

/** The log facade under its second name: [logger] is the facade itself, e() a shortcut to it. */
object AppLogger {

    @JvmField
    val logger = LogFacade

    @JvmStatic
    fun e(tag: String, message: String?) = logger.e(tag, message)
}
