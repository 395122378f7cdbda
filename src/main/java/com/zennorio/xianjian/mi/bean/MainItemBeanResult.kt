/*
 * Pairs a nullable total count with a mutable, nullable list of MainItemBean entries.
 */
package com.zennorio.xianjian.mi.bean

data class MainItemBeanResult(var totalCount: Int?, var moduleList: MutableList<MainItemBean>?)
