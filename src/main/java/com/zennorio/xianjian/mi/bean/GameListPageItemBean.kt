/*
 * Holds one listed module: its optional id, type and name, a required total count, and a nullable
 * list of GameItemBean entries.
 */
package com.zennorio.xianjian.mi.bean

data class GameListPageItemBean(val moduleId:Int? = null, val moduleType:Int? = null, val moduleName:String? = null, val totalCount:Int,val resourceList: List<GameItemBean>?)
