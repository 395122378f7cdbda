package com.cloud.core.pipe

interface IPipeResultCallback {
    /**
     * 收银台结果
     * @param status true：对用户展示的开：false：关
     */
    fun onCashierStatus(status: Boolean)
}
