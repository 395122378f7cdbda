package com.cloud.mobilecloud.util

import com.blankj.utilcode.util.AppUtils

/**
 * 判断是否安装
 *
 * @param packageName 包名
 * @return true 安装 false 反之
 */
fun isInstalled(packageName: String?): Boolean {
    return AppUtils.isAppInstalled(packageName)
}
