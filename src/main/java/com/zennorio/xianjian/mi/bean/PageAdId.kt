/*
 * Pairs a page's landscape and vertical ad IDs as non-null strings.
 */
package com.zennorio.xianjian.mi.bean

data class PageAdId(
    //横版广告ID
    val landscape: String,
    //竖版广告ID
    val vertical: String
)
