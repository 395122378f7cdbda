package com.zennorio.xianjian.mi.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One resource (game card) of a feed module. The page and module it sits in are set after it is
 * parsed, through setPageInfo and setModuleInfo.
 */
@Parcelize
data class FeedResBean(
    var seasonId: String? = null,
    var title: String? = null,
    var screenshot: String? = null,
    var brief: String? = null,
    var index: Int = 0,
    var pageId: Int = 0,
    var pageName: String? = null,
    var moduleId: Int? = null,
    var moduleType: Int? = null,
    var isShowTitle: Boolean = false,
    var moduleSize: Int = 0,
    var firstModule: Boolean = false
) : Parcelable {

    fun setPageInfo(pageId: Int, pageName: String?) {
        this.pageId = pageId
        this.pageName = pageName
    }

    fun setModuleInfo(moduleId: Int?, moduleType: Int?, isShowTitle: Boolean, index: Int, size: Int, firstModule: Boolean) {
        this.moduleId = moduleId
        this.moduleType = moduleType
        this.isShowTitle = isShowTitle
        this.index = index
        this.moduleSize = size
        this.firstModule = firstModule
    }
}
