/*
 * Collects the string values that tracking code reports: page names, names of render-duration
 * measurements, a few event names and item position labels. Every entry is a compile-time const in
 * a companion object, read as TrackPage.NAME with no instance.
 */
package com.xiaomi.tinygame.tracker

class TrackPage {
    companion object {
        //推荐相关
        const val GAME_REC = "GameRec" // 主打推荐
        const val GAME_RANK = "GameRank" // 游戏排行
        const val GAME_CLASS = "GameClass" //游戏分类
        const val GAME_REC_LATERAL = "GameRecLateral" // 横向推荐
        const val GAME_REC_ICON = "GameRecIcon" // 图标推荐
        const val GAME_REC_RANK = "GameRecRank" // 小游戏排行推荐
        const val MineSetup = "MineSetup"
        const val GAME_REC_LIST = "GameRecList"
        const val GAME_VIDEO = "GameVideo"

        //我的
        const val MINE = "Mine"
        const val LOGOUT = "Logout"
        /**
         * The constant's name and its value differ: it reports "Privacy".
         */
        const val CTA_AGREE = "Privacy"

        //搜索
        const val SEARCH = "Search"
        const val SEARCH_ICON = "SearchIcon"
        const val SEARCH_RESULT = "SearchResult"
        const val SEARCH_NAV_LIST = "SearchGameRecList"
        const val SEARCH_SUG = "SearchSug"
        /**
         * The value is "MINE", which differs from MINE's "Mine" only in case, so the two never
         * compare equal as strings.
         */
        const val PAGE_NAME_MINE = "MINE"


        //登录相关
        const val PAGE_LOGIN_PHONE = "LoginPhone"
        const val PAGE_LOGIN_ACCOUNT = "LoginAccount"


        // 登录相关
        const val PAGE_NAME_LOGIN = "Login"

        // mine info
        const val PAGE_MINE_INFO = "MineInfo"

        //线上上报页面加载耗时
        const val CST_GAME_REC_LIST = "GameRecListRender"            //游戏推荐列表加载
        /**
         * The CST_ values end in "Render", except CST_SOS_LOGIN below, which ends in "Duration".
         */
        const val CST_GAME_CLASSIFICATION = "GameClassificationRender"  //游戏分类列表加载
        const val CST_GAME_SEARCH = "GameSearchRender"     //搜索第一步界面耗时
        const val CST_SEARCH_NAV_SECOND = "SearchNavSecondRender"  //搜索导航二楼耗时
        const val CST_SOS_LOGIN = "SOSLoginDuration"
        const val CST_AUTH_RENDER = "AuthRender" //游戏授权
        const val CST_GAME_REC = "GameRecRender" // 主打推荐
        const val CST_GAME_RANK = "GameRankRender" // 游戏排行
        const val CST_GAME_MINE = "MineInfoRender" // 我的信息页加载
        const val CST_GAME_REC_POOL_LIST = "GameRecPoolListRender" //免费游戏库列表加载
        const val CST_GAME_VIDEO = "GameVideoRender"        //游戏视频播放加载
        const val CST_REC_VIDEO = "GameRecVideoRender"      //推荐流视频播放


        const val ERROR_PAGE_REPORT_EVENT = "ErrorPageReport"
        /**
         * Its value repeats its own name in upper case, unlike the PascalCase values around it.
         */
        const val EVENT_MONITOR_DURATION = "EVENT_MONITOR_DURATION"
        const val COLD_START_DURATION_EVENT = "ColdStartDuration"


        //Item pos
        const val ITEM_POS_LOGINACCOUNT_0 = "loginAccount_0"

        // 登录成功
        const val ITEM_POS_LOGIN_0 = "login_0"
        /**
         * Position labels take the form name_index, so these two differ only by the trailing 0 and
         * 1.
         */
        const val ITEM_POS_PRIVACY_PERMIT_0 = "privacyPermit_0"
        const val ITEM_POS_PRIVACY_PERMIT_1 = "privacyPermit_1"
        const val ITEM_POS_MINESETUP_0 = "mineSetup_0"

    }
}
