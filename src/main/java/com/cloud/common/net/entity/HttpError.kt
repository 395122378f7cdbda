/*
 * Mutable code-and-message pair, built directly or copied from an HttpExp entry.
 */
package com.cloud.common.net.entity

/**
 * http 错误数据结构对象
 */
data class HttpError(var code: Int, var errorMsg: String) {
    constructor(httpExp: HttpExp) : this(httpExp.code, httpExp.errorMsg)
}
