/*
 * Mutable video settings; each field is a var with an empty, zero or false default.
 */
package com.zennorio.xianjian.mi.bean

data class RemoteVideoDataConfig(
    var nalType: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var angle: Int = 0,
    var cameraId: Int = 0,
    var useSystemAudio: Boolean = false
)
