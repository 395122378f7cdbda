/*
 * Two required strings, declared var so they can be reassigned later.
 */
package com.zennorio.xianjian.mi.bean

data class DeeplinkAbility(
    var detailStyle: String,
    var support: String
)
