/*
 * Copies the given text to the clipboard, then shows a short toast only if copying did not throw.
 */
package com.cloud.mobilecloud.fragment

import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils

internal fun copyGameInfo(message: String) {
    try {
        ClipboardUtils.copyText(message)
        ToastUtils.showShort("复制成功")
    } catch (e: Exception) {
    }
}
