/*
 * Holds one game's catalog data as an immutable value that can travel through a Parcel or Java
 * serialization. It also turns raw fields into derived values: a display aspect ratio, whether
 * gamepad-only controls apply, and a normalized publish status.
 */
package com.zennorio.xianjian.mi.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import java.io.Serializable

/**
 * Parcelize generates the Parcel code from the primary constructor, so each constructor property
 * is written and restored.
 */
@Parcelize
data class GameInfo(
    val hansName:String? = "",
    val devAppId: String? = "",
    val vendor: Vendor? = null,
    val id: String = "",
    val staticIconUrl: String? = "",
    val status:Int = 0,
    val verticalScreen: Int = ORIENTATION_LANDSCAPE,
    val controlMode: Int = 0,
    val supportTouch: Int = 0,
    val gamepadMaxSupport: Int = 0,
    val gcDownloadScheme: String? = "",
    val publishType: Int = GAME_DOWNLOAD_DEFAULT,
    val packageName:String? = "",
    val vendorSourceId: String? = "",
    val apkShopAppId: String? = "",
    val billGroupBackgroundLandscapePic: String? = "",
    val billGroupBackgroundVerticalPic: String? = "",
    val bondImageUrl: String? = "",
    val gameInputDeviceControl: GameInputDeviceControl? = null,
    val horizontalBlurredImageUrl: String? = "",
    val verticalScreenRatio: String? = "",
    val redirectUrlOfLowGCVersion: String? = "",
    val redirectUrlOfHighGCVersion: String? = "",
    val superResolutionEnabled: Int = 0,
    val superResolutionDisplayUrl:String
) : Serializable, Parcelable {

    companion object {
        const val GAME_STATUS_MAINTAIN = 5 //游戏维护中
        const val ORIENTATION_LANDSCAPE = 0 //游戏横屏
        const val GAME_DOWNLOAD_STATUS = 6 //游戏可开始体验
        const val GAME_SUBSCRIBE_STATUS = 7//游戏可开始订阅
        const val GAME_DOWNLOAD_DEFAULT = -1//默认
    }

    /**
     * 获取竖版游戏比例
     */
    fun getGameVerticalScreenRatio(): Float {
        // Landscape games always report 16:9 and ignore verticalScreenRatio.
        if (verticalScreen == ORIENTATION_LANDSCAPE) {
            return 16f / 9f
        }
        if (verticalScreenRatio.isNullOrEmpty()) {
            return 1f
        }
        try {
            // verticalScreenRatio is parsed as a JSON object with width and height, e.g.
            // {"width":9,"height":16} gives 0.5625; malformed text throws and falls through to 1.
            val verticalRatioJson = JSONObject(verticalScreenRatio)
            val verticalRatioWidth = verticalRatioJson.optDouble("width")
            val verticalRatioHeight = verticalRatioJson.optDouble("height")
            // A zero height returns 1 instead of dividing into an infinite ratio.
            if (0.0 == verticalRatioHeight) {
                return 1f
            }
            return (verticalRatioWidth / verticalRatioHeight).toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 1f
    }

    fun isNeedShowControl():Boolean{
        val inputDeviceList = gameInputDeviceControl?.supportInputDeviceList
        // True only when "gamepad" is the single supported device; a null, empty or longer list
        // gives false.
        return inputDeviceList != null &&
                inputDeviceList.size == 1 && inputDeviceList[0] =="gamepad"
    }

    fun getGamePublishType(): Int {
        return when (publishType) {
            // Raw publishType 0 or 1 maps to 6, 2 maps to 7, and any other value, including the
            // default -1, maps to -1.
            0,1 -> {
                GAME_DOWNLOAD_STATUS
            }
            2 -> GAME_SUBSCRIBE_STATUS
            else -> {
                GAME_DOWNLOAD_DEFAULT
            }
        }
    }

}
