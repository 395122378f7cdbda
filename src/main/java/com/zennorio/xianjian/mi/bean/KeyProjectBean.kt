/*
 * Wraps a single, required control mode id in a data class.
 */
package com.zennorio.xianjian.mi.bean

data class KeyProjectBean(
    val controlModeId: Int
)
