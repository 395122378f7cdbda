package com.xiaomi.tinygame.login.utils

import android.graphics.Bitmap

/**
 * 获取图片验证码相关信息的监听器
 *
 */

interface PictureTicketListener {
    /**
     * 更新图片的信息
     * @param bitmap 图片
     * @param capTick 验证码ID
     */
    fun updatePictureTicket(bitmap: Bitmap?, capTick: String?)
}
