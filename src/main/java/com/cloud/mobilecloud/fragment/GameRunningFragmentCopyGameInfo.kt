package com.cloud.mobilecloud.fragment

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.d_2

private fun copyGameInfo(message: String) {
    // Failures are swallowed, so a failed copy shows nothing.
    try {
        d_2.a(message)
        ToastUtils.showShort("复制成功")
    } catch (e: Exception) {
    }
}
