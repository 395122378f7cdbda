/*
 * Immutable data class pairing a joystick type code with float x and y values.
 */
package com.zennorio.xianjian.mi.bean

data class VirtualAxisEvent(
    val joystickType: Int,
    val xValue: Float,
    val yValue: Float
)
