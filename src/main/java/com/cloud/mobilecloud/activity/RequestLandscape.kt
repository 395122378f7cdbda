/*
 * Forces sensor landscape, which lets the device flip between the two landscape sides.
 */
package com.cloud.mobilecloud.activity

import android.content.pm.ActivityInfo

internal fun GameContainerActivity.requestLandscape() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
}
