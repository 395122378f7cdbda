package com.obrevo.http

/**
 * Local codes are negative so they never collide with HTTP status codes, which also reach
 * onFailure.
 */
object HttpErrorCode {

    const val CODE_HTTP_REQUEST_FAIL = -1103;

    /**
     * http request 超时
     */
    const val CODE_HTTP_TIMEOUT = -1104;

    /**
     * bean 为空
     */
    const val CODE_RESULT_BEAN_ISNULL = -1100
    /**
     * result String 为空
     */
    const val CODE_RESULT_STRING_ISNULL = -1101;

    /**
     * onSuccess() 处理结果内执行异常中 handle了error case
     */
    const val CODE_ONSUCCESS_HAS_ERROR = -1102;

}
