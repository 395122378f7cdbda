package com.xiaomi.tinygame.router

/**
 * 模块间，模块内页面跳转时使用的路由路径
 */
class RouterPath {

    /**
     * Each path is a leading slash, a group segment, then a page name.
     */
    companion object {

        /**
         * 小游戏详情 deeplink 前缀
         */
        const val TINY_GAME_DETAILS_DP_PREFIX: String = "mitinygame://"

        const val WEBVIEW = "/h5/webview" //webview


        const val MINE_PERSONAL_INFO = "/mine/personalInfo" //个人信息页

        /**
         * Unlike the other paths, this page name starts with a capital letter, so callers must use
         * the exact same string.
         */
        const val MINE_EDIT_PERSONAL = "/mine/EditPersonal" //编辑个人信息页

        const val MINE_SETTINGS = "/mine/settings" //设置页

        const val MINE_CANCEL_ACCOUNT = "/mine/accountDelete" //注销账号

        const val MINE_PERMISSION_SETTINGS = "/mine/permissionSettings" //我的权限设置页


        /*** 发现--频道页面  start*/
        const val RECOMMEND_VIDEO_LIST = "/recommend/videolist"
        /*** 发现--频道页面  end*/


        /*** 登录页面 start*/

        const val LOGIN_LOGIN_ACTIVITY = "/login/loginActivity" //登录入口列表
        const val LOGIN_ACCOUNT_LOGIN = "/login/accountLoginActivity" //用户账号、密码登录页面
        const val LOGIN_PHONE_LOGIN = "/login/phoneLoginActivity" //手机号登陆页面
        const val LOGIN_WX_BIND = "/login/wxBindActivity" //微信登录绑定页面
        /*** 登录页面 end*/

        /*** 搜索页面 start*/
        const val SEARCH = "/recommend/search" //搜索页面
        /**
         * Search pages sit under the recommend group, as do the game content paths below.
         */
        const val SEARCH_NAV_SECOND = "/recommend/searchnavsecond" //搜索页面二级跳转
        /*** 搜索页面 end*/

        /*** 游戏内容 start*/
        const val QUICK_GAME_STARTER = "/recommend/gamestarter"
        const val RECOMMEND_GAME_LIST = "/recommend/gamelist"
        const val RECOMMEND_GAME_POOL_LIST = "/recommend/gamepoollist"
        /*** 游戏内容 end*/
    }
}
