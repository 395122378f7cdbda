package com.cloud.mobilecloud.manager

import kotlinx.coroutines.CoroutineScope

/**
 * 登陆接口
 */
interface ILogin {
    /**
     * 开始登陆
     * @param coroutineScope CoroutineScope
     * @param listener ILoginListener 登陆结果回调
     */
    fun login(coroutineScope: CoroutineScope, listener: ILoginListener)
}
