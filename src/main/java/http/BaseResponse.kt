/*
 * The business result that every response subclass must expose: a success flag, an error code and
 * a nullable message.
 */
package http

abstract class BaseResponse {
    /**
     * 业务成功标识
     */
    abstract val isResponseSuccess: Boolean

    /**
     * 业务错误码
     */
    abstract val errorCode: Int

    /**
     * 业务错误信息
     */
    abstract val errorMsg: String?
}
