package com.cloud.common.net.entity

// 返回成功&失败
data class ApiFailedResponse<T>(override val code: Int,override val message: String) : ApiResponse<T>(null,code,message)
