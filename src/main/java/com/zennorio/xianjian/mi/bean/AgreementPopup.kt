/*
 * Mutable agreement popup data: tip text, two agreement texts, an update time and a show flag.
 */
package com.zennorio.xianjian.mi.bean

data class AgreementPopup(
    var tipsText: String = "",
    var updateTime: Long = 0L,
    var privacyAgreement: String = "",
    var userAgreement: String = "",
    var needShow: Boolean = false
)
