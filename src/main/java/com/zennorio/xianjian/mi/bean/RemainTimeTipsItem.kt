/*
 * Tip entry whose fields all default to zero or an empty string.
 */
package com.zennorio.xianjian.mi.bean

data class RemainTimeTipsItem(
    val activateTime: Int = 0,
    val guide: Int = 0,
    val content: String = ""
)
