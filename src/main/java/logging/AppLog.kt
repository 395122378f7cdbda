package logging

import logger.AppLogger as LogFacade

/** The log facade under the name the network API layer calls: debug() writes at debug level. */
object AppLog {

    @JvmStatic
    fun debug(tag: String, message: String?) = LogFacade.d(tag, message)
}
