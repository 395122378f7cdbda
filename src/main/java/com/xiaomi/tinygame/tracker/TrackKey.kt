/*
 * Holds the string keys used as field names in tracking event payloads, grouped by subject; a
 * prepage_ prefix marks a field that describes the previous page. All keys live in a companion
 * object, so callers read them as TrackKey.NAME without an instance. Two entries are ready-made
 * key/value pairs that supply an empty JSON object as a default value.
 */
package com.xiaomi.tinygame.tracker

/**
 * 通用埋点字段，需要关注所有前缀相关的“prepage_”为页面的上一页等等
 */
class TrackKey {
    companion object {
        // 页面id
        const val PRE_PAGE_ID = "prepage_id"
        const val PAGE_ID = "page_id"

        // 搜索相关
        const val SEARCH_ID = "search_id"


        // 页面名称 建议使用页面类名
        const val PRE_PAGE_NAME = "prepage_name"
        const val PAGE_NAME = "page_name"

        //item 相关
        const val ITEM_ID = "item_id"
        const val ITEM_POS = "item_pos"
        const val ITEM_TEXT = "item_text"
        const val ITEM_KEYWORD = "item_keyword"
        const val ITEM_TRACE_ID = "item_traceid"
        const val ITEM_INFO = "item_info"
        /**
         * This is a Pair rather than a const because a Pair is not a compile-time constant; it
         * yields item_info paired with "{}", an empty JSON object.
         */
        val ITEM_INFO_DEF = ITEM_INFO to "{}"
        const val ITEM_TAG = "item_tag"
        const val ITEM_EID = "eid"


        //上一页item相关
        const val PRE_PAGE_ITEM_ID = "prepage_item_id"
        const val PRE_PAGE_ITEM_POS = "prepage_item_pos"

        // 游戏视频相关
        const val VIDEO_DURATION = "video_duration"
        const val VIDEO_IS_AUTO = "video_isAuto"
        const val VIDEO_TOTAL = "video_total"
        const val VIDEO_STATUS = "video_status"

        // 登录相关
        const val LOGIN_METHOD = "login_method"
        const val LOGIN_STATUS = "login_status"
        const val LOGIN_FAIL_INFO = "login_failinfo"
        const val F_UID = "fuid"

        const val DURATION = "duration"
        const val GAME_ID = "gameid"
        const val TYPE = "type"
        const val BANNER_TYPE = "banner_type"
        const val LABEL_TYPE = "label_type"
        const val CLICK_TYPE = "click_type"
        const val IS_CLOUD_GAME = "is_zennorio"
        const val CLIENT = "client"
        const val REF = "ref"
        const val PAGE_INFO = "page_info"
        /**
         * Same shape as ITEM_INFO_DEF, but for page_info; note that the name is spelled
         * PAGE_INF_DEF.
         */
        val PAGE_INF_DEF = PAGE_INFO to "{}"


        //排序顺序
        const val SORT_ORDER = "sort_order"

        //加载速度
        const val LOAD_SPEED = "load_speed"

        // 加载错误信息
        const val LOAD_FAILREASON = "load_failreason"

        // 加载时长
        const val LOAD_DURATION = "load_duration"
    }

}
