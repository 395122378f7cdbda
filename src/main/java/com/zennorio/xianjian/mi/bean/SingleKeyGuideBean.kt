/*
 * Groups a key mapping with two guide descriptions; each is nullable and defaults to null.
 */
package com.zennorio.xianjian.mi.bean

data class SingleKeyGuideBean(
    val keyMapping: String? = null,
    val keyGuideDescription1: String? = null,
    val keyGuideDescription2: String? = null
)
