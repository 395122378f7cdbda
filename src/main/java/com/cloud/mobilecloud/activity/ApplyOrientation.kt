/*
 * Sets the activity's requested orientation from the game's verticalScreen flag: 0 locks to sensor
 * landscape, and any other value locks to sensor portrait.
 */
package com.cloud.mobilecloud.activity

import android.content.pm.ActivityInfo
import com.zennorio.xianjian.mi.bean.GameInfo
import me.Logger2

internal fun GameContainerActivity.applyOrientation(gameInfo: GameInfo) {
    requestedOrientation = if (gameInfo.verticalScreen == 0) {
        // 全横屏
        Logger2.d("横屏")
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    } else {
        // 全竖屏
        Logger2.d("竖屏")
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }
}
