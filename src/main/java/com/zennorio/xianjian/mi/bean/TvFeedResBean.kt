/*
 * Parcelable record for one feed item, holding game fields, an action URL and type, and page
 * fields side by side, all nullable. The companion constants list the accepted codes for
 * resourceType, actionType and pageType, and toString prints every field.
 */
package com.zennorio.xianjian.mi.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TvFeedResBean(
    var moduleId: Int?,
    val resourceId: String?, // 资源ID
    val imageUrl: String?, // 图片地址
    val resourceType: Int?, // 资源类型 - 0游戏 - 1行为 - 2页面
    val gameId: String?,
    val gameName: String?,
    val icon: String?, // 游戏icon
    val brief: String?, // 游戏简介
    val supportInputDevices: List<String>?, // 支持的控制器
    val actionUrl: String?, // 行为地址
    val actionType: String?,
    val pageId: Int?, // 页面ID
    val pageType: Int?, // 页面类型
    val pageName: String?, // 页面名称
) : Parcelable {
    companion object {
        /**
         * Accepted resourceType values.
         */
        const val RESOURCE_TYPE_GAME = 0 // 游戏
        const val RESOURCE_TYPE_ACTION = 1 // 行为
        const val RESOURCE_TYPE_PAGE = 2 // 页面

        /**
         * Accepted actionType strings.
         */
        const val ACTION_TYPE_SCHEME = "scheme"
        const val ACTION_TYPE_COMPONENT = "component"

        /**
         * Accepted pageType values.
         */
        const val PAGE_TYPE_TAB = 0 // 页面类型-首页tab
        const val PAGE_TYPE_SUBJECT = 1 // 页面类型-专题页面
    }

    /**
     * Lists all fourteen constructor fields in declaration order, so a field added to the
     * constructor must also be added here to show up in this text.
     */
    override fun toString(): String {
        return "TvFeedResBean(moduleId=$moduleId, resourceId=$resourceId, imageUrl=$imageUrl, " +
            "resourceType=$resourceType, gameId=$gameId, gameName=$gameName, icon=$icon, " +
            "brief=$brief, supportInputDevices=$supportInputDevices, actionUrl=$actionUrl, " +
            "actionType=$actionType, pageId=$pageId, pageType=$pageType, pageName=$pageName)"
    }
}
