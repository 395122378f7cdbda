/*
 * Serializable base extended by the empty, success, failed and error response classes, each
 * presetting some of its data, code, message or error fields.
 */
package com.cloud.common.net.entity

import java.io.Serializable

/**
 * 网络接口响应通用数据，实现序列化接口
 */
open class ApiResponse<T>(
    open var data: T? = null,
    open val code: Int = -1,
    open val message: String = "",
    open val error: Throwable? = null
) : Serializable {
    companion object {
        const val CODE_SSO_LOGIN_NO_DATA = -999999
        const val CODE_SSO_LOGIN_GSON_FAIL = -999997
        const val CODE_SSO_LOGIN_DECODE_FAIL = -999998

    }

    /**
     * Any nonzero code, including the default -1, counts as failure.
     */
    val isSucceed get() = code == 0
    val isSuccess get() = isSucceed

    override fun toString(): String {
        return "ApiResponse(data=$data, errorCode=$code, errorMsg=$message, error=$error)"
    }


}
