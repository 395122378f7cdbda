/*
 * Holds a game's input-device settings in parcelable, serializable form and answers which control
 * mode applies and how fast the remote cursor moves. The mode checks compare controlMode against
 * the companion constants.
 */
package com.zennorio.xianjian.mi.bean

import android.os.Parcelable
import android.text.TextUtils
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class GameInputDeviceControl(
    val controlMode: String? = "",
    var defaultMode: String = MODE_MOUSE,
    //鼠标边缘移动限制
    val mouseEdgeMovementLimiter: MouseEdgeMovementLimiter? = null,
    //支持多个设备
    val supportInputDeviceList: MutableList<String>? = null,
    val remoteCursorSpeed: String? = null
): Parcelable, Serializable {
    companion object {
        const val MODE_GAMEPAD = "gamepad"
        const val MODE_MOUSE = "mouse"
        const val MODE_MOUSE_AND_GAMEPAD = "mouseAndGamepad"
    }

    /**
     * A null, empty or unparsable value falls back to 0.6 when vertical and 1 otherwise; for
     * example "1.5" gives 1.5f, and "abc" with isVertical gives 0.6f.
     */
    fun getRemoteCursorSpeed(isVertical: Boolean) = if (remoteCursorSpeed.isNullOrEmpty()) {
        if (isVertical) 0.6f else 1f
    } else {
        remoteCursorSpeed?.toFloatOrNull() ?: if (isVertical) 0.6f else 1f
    }

    fun dualMode() : Boolean{
        return TextUtils.equals(controlMode, MODE_MOUSE_AND_GAMEPAD)
    }

    fun onlyMouseMode() : Boolean {
        return TextUtils.equals(controlMode, MODE_MOUSE)
    }

    /**
     * True for both mouse-only and mouse-and-gamepad modes; a null controlMode matches neither.
     */
    fun supportMouseMode() : Boolean {
        return TextUtils.equals(controlMode, MODE_MOUSE_AND_GAMEPAD) ||
                TextUtils.equals(controlMode, MODE_MOUSE)
    }
}
