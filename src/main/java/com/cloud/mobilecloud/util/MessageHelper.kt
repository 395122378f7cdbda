package com.cloud.mobilecloud.util

import com.blankj.utilcode.util.ToastUtils

/**
 * Tells the player something while the game page may not be in front, such as the end of the
 * queue.
 */
object MessageHelper {

    @JvmStatic
    fun show(message: String) {
        ToastUtils.showLong(message)
    }
}
