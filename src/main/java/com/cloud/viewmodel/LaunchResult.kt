package com.cloud.viewmodel

/**
 * 启动请求返回结果的数据类。
 */
data class LaunchResult(val errCode: Int = -1, val resErrCode: Int = -1, val errMsg: String = "")
