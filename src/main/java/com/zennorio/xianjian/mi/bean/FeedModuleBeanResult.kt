/*
 * Pairs a non-null module list with a separately supplied totalCount.
 */
package com.zennorio.xianjian.mi.bean

data class FeedModuleBeanResult(
    val totalCount: Int,
    val moduleList: List<FeedModuleBean>
)
