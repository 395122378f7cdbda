/*
 * Holder for a game's supported input devices, control mode and key-guide entries; every field
 * defaults to null, so it can be built with no arguments.
 */
package com.zennorio.xianjian.mi.bean

data class TvKeyDescBean(
    // 支持的操作设备列表
    val supportInputDeviceList: List<String>? = null,
    // 设备操作模式
    val controlMode: String? = null,
    val keyGuideDetails: List<KeyGuideDetailBean>? = null
) {
    override fun toString(): String {
        return "TvKeyDescBean(supportInputDeviceList=$supportInputDeviceList, controlMode=$controlMode, keyGuideDetails=$keyGuideDetails)"
    }
}
