/*
 * Holds game center shortcut settings as an immutable Parcelable value; @Parcelize generates the
 * parceling code, and every field defaults to an empty string or zero.
 */
package com.cloud.router.mobile

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class GameCenterShortCutInfo(
    val shortCutSuccessTip: String="",
    val desktopStart: Int = 0,
    val autoDesktop:Int=0,
    val autoDesktopSpecificArea: Int=0,
    val autoDesktopSpecificAreaStart: Int=0,
    val desktopIcon: Int = 0
): Parcelable{
    companion object {
        const val DEFAULT_GAME_CENTER_SHORT_CUT = 0
    }
}
