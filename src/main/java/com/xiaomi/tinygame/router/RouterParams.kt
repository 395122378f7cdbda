/*
 * Bundle key names shared by Router's page starters and the pages that read them, so both sides
 * use the same string for each extra.
 */
package com.xiaomi.tinygame.router

class RouterParams {
    /**
     * These are const vals in a companion object, so Java code reads them as static fields such as
     * RouterParams.PAGE_NAME.
     */
    companion object {
        /**
         * Each value is the literal Bundle key. No two constants may share a value, or one extra
         * would overwrite the other in the same Bundle.
         */
        const val PAGE_NAME = "pageName"
        const val ITEM_POS = "itemPos"
        const val MODULE_ID = "moduleId"
        const val PRE_PAGE_NAME = "prePageName"
        const val PRE_ITEM_POS = "preItemPos"
        const val PRE_MODULE_ID = "preModuleId"
        const val SIMPLE_GAME_BYTES = "simpleGameBytes"
        const val TRACK_ITEM_INFO = "trackItemInfo"
        const val TRACK_SERVER = "trackServer"
        const val PAGE_ID = "pageId"
        const val PRE_PAGE_ID = "prePageId"
        const val TRACK_PAGE_INFO = "trackPageInfo"
        const val CENTER_ANIM = "centerAnim"
        const val SEARCH_HINT = "searchHint"
        const val CLICK_TYPE = "clickType"
        const val BANNER_TYPE = "bannerType"
        const val MODULE_TYPE = "moduleType"
        const val MODULE_NAME = "moduleName"
        const val HAS_CHANGE_BTN = "hasChangeBtn"
        const val CURRENT_POSITION = "currentPosition"
        const val GAME_POOL_ID = "gamePoolId"
        const val GAME_POOL_NAME = "gamePoolName"
        const val GAME_VIDEO_MODULE_ITEM = "gameVideoModuleItem"
        /**
         * No Router method writes the keys from here down. Changing any value here breaks matching
         * with data stored or written under the old literal string.
         */
        const val SNS_BIND_PARAMETER = "snsBindParameter"
        //搜索框的透明度
        const val SEARCH_ALPHA = "searchAlpha"
        //登录的风控链接
        const val LOGIN_RISK_URL = "riskUrl"
        //展示的位置
        const val POSITION = "position"

    }
}
