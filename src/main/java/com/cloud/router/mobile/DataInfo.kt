/*
 * Holds launch options that @Parcelize lets travel inside a Parcel, such as an Intent extra. Every
 * field has a default, so a sender can set only the fields it needs and a reader still gets a full
 * object. The nullable fields keep their defaults only when omitted, so readers must still handle
 * an explicit null.
 */
package com.cloud.router.mobile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataInfo(
    @Deprecated("游戏中心第一版本加桌功能")
    val autoCreateZennoRio: Int = CREATE_LAUNCHER_PERMISSION_CLOSE,
    @Deprecated("游戏中心第一版本加桌功能")
    val cloud_game_from: String? = "",
    @Deprecated("使用versionCode字段")
    var gameCenterVersionCode: Int? = 0,
    var versionCode: Int? = 0,
    val showNetDialog: Boolean = false,
    @Deprecated("舍弃")
    val showPrivateDialog: Boolean = false,
    val startType: Int = 1,
    val fromPageName: String? = "",
    val globalId: String? = "",
    val sourceCid: String? = "",
    val isShortCut: Boolean? = false,
    val shortCutFromApp: String? = "",
    val shortCutScene: String? = "",
    val shortCutChannelId: String? = "",
    val shortCutEnable: Boolean? = true
) : Parcelable {

    /**
     * These constants are compile-time values reachable without an instance.
     */
    companion object {
        /**
         * Default for autoCreateZennoRio, so it stays closed unless a sender passes OPEN.
         */
        const val CREATE_LAUNCHER_PERMISSION_CLOSE = 2
        const val CREATE_LAUNCHER_PERMISSION_OPEN = 1
        const val MIN_VERSION_CODE = 120700200
        const val CLOUD_GAME_FROM_SHORTCUT = "shortcut"
    }

}
