/*
 * Describes a named control mode with its type, id and key mappings; the companion holds the
 * gamepad type string.
 */
package com.zennorio.xianjian.mi.bean

data class KeyMapBean(
    val controlModeName: String? = null,
    val controlModeType: String? = null,
    val controlModeId: Int = 0,
    val keyMappingsList: List<KeyMappingBean>? = null,
) {
    companion object {
        const val TYPE_GAME_PAD = "gamepad"
    }
}
