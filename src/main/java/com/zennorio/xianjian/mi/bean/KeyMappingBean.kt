/*
 * Holds the settings of one key mapping as an immutable data class, so equality, hashing and
 * copy() come from every constructor field.
 */
package com.zennorio.xianjian.mi.bean

/**
 * Every field has a default, so it can be built with no arguments; positions and joystick values
 * are strings, and the three Int fields default to 0, not null.
 */
data class KeyMappingBean(
    val keyMapping: String? = null,
    val keyMappingDescription: String? = null,
    val keyMappingFunction: String? = null,
    val keyMappingPositionX: String? = null,
    val keyMappingPositionY: String? = null,
    val joystickRadius: String? = null,
    val joystickSensitivity: String? = null,
    val joystickSensitivityY: String? = null,
    val comboKey1: String? = null,
    val comboKey2: String? = null,
    val swipeDirection: String? = null,
    val swipeDistance: Int? = 0,
    val iconDisplay: Int? = 0,
    val iconPositionX: String? = null,
    val iconPositionY: String? = null,
    val comboIconDisplayType: Int? = 0,
    val radialMenuList: List<RadialMenuBean>? = null
)
