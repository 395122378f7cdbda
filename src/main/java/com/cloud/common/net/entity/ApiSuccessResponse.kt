package com.cloud.common.net.entity

// 返回成功&无error
data class ApiSuccessResponse<T>(val response: T) : ApiResponse<T>(response, code = 0)
