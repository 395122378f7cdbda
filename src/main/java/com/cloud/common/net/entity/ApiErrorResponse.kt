package com.cloud.common.net.entity

// 返回成功&error
data class ApiErrorResponse<T>(val throwable: HttpThrowable) : ApiResponse<T>(null, throwable.code, throwable.errorMsg, throwable)
