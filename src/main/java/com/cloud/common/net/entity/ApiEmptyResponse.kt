package com.cloud.common.net.entity

// 空响应
class ApiEmptyResponse<T> : ApiResponse<T>(code = -1)
