/*
 * An item with code, name, image URL and size, and text; every field defaults to zero or empty.
 */
package com.zennorio.xianjian.mi.bean

data class Sku(
    val imageWidth: Int = 0,
    val code: String = "",
    val imageUrl: String = "",
    val name: String = "",
    val opTag: String = "",
    val id: Int = 0,
    val introduction: String = "",
    val imageHeight: Int = 0,
)
