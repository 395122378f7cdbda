/*
 * Immutable game entry whose four fields are all nullable and have no defaults.
 */
package com.zennorio.xianjian.mi.bean

data class NormalGameItemBean(
    val gameId : String?,
    val gameName:String?,
    val icon:String?,
    val brief: String?
)
