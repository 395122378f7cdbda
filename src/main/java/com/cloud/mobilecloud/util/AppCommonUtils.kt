/*
 * Small app-wide helpers for exiting the process, opening a feedback screen, setting view margins
 * and posting an exit-tracking event. Exiting and feedback both branch on flags read from
 * AppGlobal.INSTANCE, so the app's hosting mode decides which path runs.
 */
package com.cloud.mobilecloud.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.hwangjr.rxbus.RxBus
import com.blankj.utilcode.util.ActivityUtils
import com.cloud.business.net.manager.AppGlobal
import com.cloud.mobilecloud.R
import com.cloud.router.mobile.AppNavigator
import com.zennorio.xianjian.mi.bean.event.TrackExitEvent
import com.welbenia.common.Constants
import com.welbenia.common.plugin.CloudPluginManager
import com.welbenia.common.utils.ResourceUtils

fun exitApp() {
    // When isFromSelfApp() is true nothing happens and the process stays up; otherwise every
    // activity is finished before System.exit(0) ends the process.
    if (!AppGlobal.INSTANCE.isFromSelfApp()) {
        ActivityUtils.finishAllActivities()
        System.exit(0)
    }
}

/* 跳转反馈页面
 */
fun jumpFeedbackPage(activity: Activity?) {
    // The checks run in order: game-center plugin first, then tiny-game plugin, with the web
    // feedback page as the fallback. A null activity makes the game-center branch do nothing.
    if (AppGlobal.INSTANCE.isGameCenterPlugin()) {
        activity?.let {
            AppNavigator.instance.navigateGameCenterSobotChat(it)
        }
    } else if (AppGlobal.INSTANCE.isTinyGamePlugin()) {
        CloudPluginManager.getInstance().openFeedbackPage()
    } else {
        val customUrl = Constants.customUrl
        AppNavigator.instance.navigateFeedbackPage(ResourceUtils.getResString(R.string.base_custom_url_title), customUrl)
    }
}

/* 设置ConstraintLayout的margin
 */
fun setMargins(v: View, l: Int = 0, t: Int = 0, r: Int = 0, b: Int = 0) {
    // Margins are applied only when the params are ConstraintLayout ones; a view under any other
    // parent is left untouched. requestLayout makes the new margins take effect.
    if (v.layoutParams is ConstraintLayout.LayoutParams) {
        val p = v.layoutParams as ViewGroup.MarginLayoutParams
        p.setMargins(l, t, r, b)
        v.requestLayout()
    }
}

fun postExitGameEvent() {
    // Subscribers match on the "track_exit_game" tag, so the tag must stay the same on both sides.
    RxBus.get().post("track_exit_game", TrackExitEvent())
}
