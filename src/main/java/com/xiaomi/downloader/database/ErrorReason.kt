/*
 * Integer codes for why a download failed, held in a class that cannot be instantiated; they start
 * at 1000, and 1003 is not among them.
 */
package com.xiaomi.downloader.database

class ErrorReason private constructor() {

    companion object {
        const val UNKNOWN = 1000
        const val DETECT_FAILURE = 1001
        const val UNHANDLED_HTTP_CODE = 1002
        const val HTTP_CONNECT_ERROR = 1004
        const val SOCKET_EXCEPTION = 1005
        const val IO_EXCEPTION = 1006
        const val INSUFFICIENT_SPACE = 1007
        const val FILE_NOT_EXIST = 1008
        const val DELETED_BY_USER = 1009
    }

}
