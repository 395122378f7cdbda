/*
 * Decides screen orientation. The landscape check accepts a landscape device or an activity that
 * requests landscape. The portrait check reads the current configuration and, on multi-display
 * setups, also requires a normal-screen display.
 */
package com.welbenia.common.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration

import app.bus.CommonUtils

object ScreenUtils {
    fun isAppLand(activity: Activity?): Boolean {
        // A null activity makes both requestedOrientation tests false, so the result then rests on
        // the device check alone.
        return com.blankj.utilcode.util.ScreenUtils.isLandscape()
                ||  activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    fun isPortraitAdapterL18(context : Context?) : Boolean {
        val resources = context?.resources
        val isPortrait = context != null && resources != null
                && resources.configuration != null
                && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        return if (!CommonUtils.isMultiDisplay()) {
            isPortrait
        } else {
            isPortrait && CommonUtils.isNormalScreenMultiDisplay()
        }
    }
}
