/*
 * Holds a short URL string that defaults to empty but may still be null.
 */
package com.zennorio.xianjian.mi.bean

data class ShortUrlBean(
    val shortUrl: String? = ""
)
