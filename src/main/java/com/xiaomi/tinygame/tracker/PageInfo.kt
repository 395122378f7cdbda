/*
 * Parcelable tracking record holding the current page identity, the previous page and item
 * position that led here, tracking strings defaulting to "{}", and optional server info.
 */
package com.xiaomi.tinygame.tracker

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PageInfo(
    var pageName: String,
    var pageId: String,
    var moduleId : Int = 0,
    var prePageName: String,
    var prePageId: String,
    var preItemPos : String,
    var preModuleId : Int = 0,
    var trackItemInfo: String = "{}",
    var trackPageInfo: String = "{}",
    var serverInfo: ServerInfo? = null
) : Parcelable {

    /**
     * Omits both tracking strings and serverInfo.
     */
    override fun toString(): String {
        return "PageInfo(pageName='$pageName', pageId='$pageId', moduleId=$moduleId, prePageName='$prePageName', prePageId='$prePageId', preItemPos='$preItemPos', preModuleId=$preModuleId)"
    }

    companion object {

        /**
         * Previous-page fields empty; module ids and tracking strings keep defaults.
         */
        fun create(pageName: String, pageId: String): PageInfo = PageInfo(
            pageName = pageName, pageId = pageId, prePageName = "", prePageId = "", preItemPos = ""
        )
    }
}
