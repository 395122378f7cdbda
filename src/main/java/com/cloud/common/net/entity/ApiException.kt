/*
 * Exception holding a numeric code, plus the error codes that HttpExp reuses.
 */
package com.cloud.common.net.entity

class ApiException(val code: Int, override val message: String = "", override val cause: Throwable? = null) :
    RuntimeException(message, cause) {
    companion object {
        const val CODE_NET_ERROR = 31
        /**
         * Each code is the previous one plus one, so the values run from 31 to 36.
         */
        const val CODE_TIMEOUT = CODE_NET_ERROR + 1

        const val CODE_JSON_PARSE_ERROR = CODE_TIMEOUT + 1  //解析数据失败
        const val CODE_SERVER_ERROR = CODE_JSON_PARSE_ERROR + 1
        const val CODE_LONGTIME_NO_ACTION = CODE_SERVER_ERROR + 1

        const val CODE_CONNECT_TIME_OUT = CODE_LONGTIME_NO_ACTION + 1
    }

    /**
     * The cause is dropped; only the code and message carry over.
     */
    fun <T> toResponse(): ApiFailedResponse<T> {
        return ApiFailedResponse(code, message)
    }
}
