/*
 * ARouter provider contract: callers look up the implementation under LOGIN_PROVIDER_PATH and
 * switch its account-change receiver on or off through the register and unregister pair.
 */
package com.xiaomi.tinygame.base.iprovider

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 登录模块对外暴露的接口
 */
interface LoginExportService : IProvider {
    companion object {
        /**
         * 登录Provider路径
         */
        const val LOGIN_PROVIDER_PATH = "/login/LoginExportService"
    }

    fun registerAccountChangeReceiver()

    fun unRegisterAccountChangeReceiver()
}
