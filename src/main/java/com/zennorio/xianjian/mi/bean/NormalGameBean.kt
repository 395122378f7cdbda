/*
 * Groups game items under a module. Only displayContent can be changed after construction, and
 * gameList may be null.
 */
package com.zennorio.xianjian.mi.bean

data class NormalGameBean(
    val moduleName:String?=null,
    var displayContent:Int,
    val totalCount:Int=0,
    val gameList:List<NormalGameItemBean>?
)
