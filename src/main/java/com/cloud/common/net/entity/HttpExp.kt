/*
 * Fixed failure kinds, each pairing an ApiException code with a message that HttpError copies.
 */
package com.cloud.common.net.entity

/**
 * http 错误码
 */
enum class HttpExp(var code: Int, var errorMsg: String) {
    // 服务器问题
    HTTP_UNKNOWN_HOST(ApiException.CODE_NET_ERROR, "http: unknown host exception"),
    HTTP_TIMEOUT(ApiException.CODE_TIMEOUT, "http: socket Timeout"),
    HTTP_JSON_PARSE_ERROR(ApiException.CODE_JSON_PARSE_ERROR, "http: json parse exception"),
    HTTP_SERVER_ERROR(ApiException.CODE_SERVER_ERROR, "http: server error"),
    /**
     * Cancellation uses the long-inactivity code, 35.
     */
    HTTP_CANCELLATION(ApiException.CODE_LONGTIME_NO_ACTION, "http: cancellation exception"),
    /**
     * Shares the server-error message text but has its own code, 36.
     */
    HTTP_CONNECT_TIME_OUT(ApiException.CODE_CONNECT_TIME_OUT, "http: server error"),


    ;
}
