/*
 * Describes a control mode's key guide: input device, mode type and id, and single and combo key
 * lists, all nullable.
 */
package com.zennorio.xianjian.mi.bean

data class KeyGuideDetailBean(
    val supportInputDevice: String? = null,
    val controlModeType: String? = null,
    val controlModeId: Int? = 0,
    val singleKeyGuideList: List<SingleKeyGuideBean>? = null,
    val comboKeyGuideList: List<ComboKeyGuideBean>? = null,
)
