package com.cloud.mobilecloud.manager

/**
 * 登陆回调接口
 */
interface ILoginListener {
    /**
     * 登陆回调
     * @param code Int
     * @param message String
     */
    fun startLoginCallback(code: Int, message: String)
}
