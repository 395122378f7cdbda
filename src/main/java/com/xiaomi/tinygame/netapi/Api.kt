/*
 * Resolves the base URLs and the long-link address the app talks to. It picks staging or online
 * hosts from EnvironmentManager.isTest, then passes each HTTP choice through onServer, which the
 * tinygame.server.base system property can point at a single server. getDrariRoIpConfig reads the
 * same property first, so one setting moves both HTTP traffic and the long link. The
 * getRequestUrlBy helpers join a base with a path, and convertHttpPath2Cmd works the other way,
 * turning a built OkHttp request back into a command name. Nothing is cached: the flag and the
 * property are read on each call.
 */
package com.xiaomi.tinygame.netapi

import android.text.TextUtils

import com.mi.drariro.sdk.data.DrariRoIpConfig
import com.mi.drariro.sdk.data.ServerProfile
import com.xiaomi.tinygame.environment.EnvironmentManager

import okhttp3.Request

/**
 * Api URL管理
 */
class Api {
    companion object {
        /**
         * Inside this class these are used only through getBackupBaseUrl, which passes them
         * through onServer.
         */
        const val HTTP_BACKUP_BASE_URL_STAGING = "http://10.38.164.178:10006"
        const val HTTP_BACKUP_BASE_URL_ONLINE = "https://backup.example"
        private const val HTTP_ACCOUNT_BASE_URL_STAGING = "http://10.38.160.167:8340"
        private const val HTTP_ACCOUNT_BASE_URL_ONLINE = "https://account-api.example"

        private const val HTTP_SEARCH_URL_STAGING = "http://10.38.161.115:6098"// 测试环境
        private const val HTTP_SEARCH_URL_ONLINE = "https://search.example"// 正式环境

        // 游戏图标地址
        private const val HTTP_GAME_ICON_URL = "https://thumbnail.example/thumbnail/webp"

        //头像地址
        private const val HTTP_AVATAR_URL_STAGING = "https://avatar-staging.example/"
        private const val HTTP_AVATAR_URL_ONLINE = "https://avatar.example/"

        private const val HTTP_REAL_NAME_AUTH_URL_STAGING =
            "http://dev-static.example/realname-land/index.html"
        private const val HTTP_REAL_NAME_AUTH_URL_ONLINE =
            "https://static.example/game/newAct/realname-land/index.html"

        // 备案网址
        const val HTTP_FILING_WEBSITE = "https://beian.miit.gov.cn"

        // 年龄分级网址
        const val HTTP_GAME_AGE_RATING_STAGING =
            "http://dev-static.example/AgeAppropriateTips/index.html"
        const val HTTP_GAME_AGE_RATING_ONLINE =
            "https://static.example/game/newAct/AgeAppropriateTips/index.html"


        /**
         * getDrariRoIpConfig pairs each domain with a single server profile at the matching IP and
         * port 0.
         */
        private const val LINK_IP_STAGING = "203.0.113.2"
        private const val LINK_IP_ONLINE = "203.0.113.1"
        private const val LINK_DOMAIN_STAGING = "staging.link.example"
        private const val LINK_DOMAIN_ONLINE = "link.tinygame.example"

        const val LINK_APP_ID = 0

        /**
         * The system property "tinygame.server.base" (for example http://127.0.0.1:8090) points
         * every host below at one server, each URL keeping its own path, and the long link at
         * that server's host and port; unset, the environment's hosts stand.
         */
        private fun serverBase(): String? = System.getProperty("tinygame.server.base")?.trimEnd('/')

        /**
         * Returns url unchanged when the property is unset. Otherwise it keeps only url's raw path
         * and puts it after the base, dropping the original scheme, host, port, query and
         * fragment. A bare-host URL has an empty path, so the result is the base alone, and the
         * getRequestUrlBy helpers then append their path; the icon URL keeps /thumbnail/webp.
         * serverBase strips trailing slashes, so the join does not double the slash. The property
         * is read on every call, and a url that java.net.URI cannot parse throws
         * URISyntaxException.
         */
        @JvmStatic
        fun onServer(url: String): String {
            val base = serverBase() ?: return url
            return base + java.net.URI(url).rawPath
        }

        /**
         * convertHttpPath2Cmd matches this exact path and then takes the command from the
         * ServiceCmd header instead of returning a fixed name.
         */
        const val URL_BACKUP_PATH = "/tinygameproxy/mns"
        const val URL_SEARCH_SUG = "/search/tinygame/recommend"
        const val URL_SEARCH_RESULT = "/search/tinygame/search"
        const val URL_SEARCH_SHADE_WORD = "/search/tinygame/shadeword"
        const val CODE_NO_MORE_DATA = 11102

        // 快游戏
        const val QUICK_GAME_DEEP_LINK_PREFIX = "com.miui.hybrid://hybrid.xiaomi.com/app/"

        // 云游戏
        const val CLOUD_GAME_DP_PREFIX = "cloud://launchgame?extra="

        // 游戏apk
        const val GAME_CENTER_DETAILS_DP_PREFIX = "migamecenter://game_info_act?"

        // http 命令
        const val CMD_DEFAULT_AVATAR_LIST = "knights.user.getdefaultavatarlist" // 获取头像
        const val CMD_USER_GET_USER_INFO = "knights.user.getuserinfo" // 获取用户信息
        const val CMD_USER_SET_USER_INFO = "knights.user.setuserinfo" // 设置用户信息
        const val CMD_ACCOUNT_XIAOMI_SSO_LOGIN = "knights.account.missologin" // 单点登录
        const val CMD_KS3_AUTH = "knights.mfas.auth" // 获取mfas认证信息
        const val CMD_GET_CONFIG = "tinygame.sys.config"// 获取配置
        const val CMD_RECOMMEND_GAME_LIST = "tinygame.recommend.gamelist"// 快游戏首页推荐
        const val CMD_CATEGORY_LIST = "tinygame.category.categorylist"// 分类游戏列表(分类页)
        const val CMD_CATEGORY_GAME_LIST = "tinygame.category.gamelist" // 分类游戏列表(分类)
        const val CMD_SEARCH_SUGGEST = "migame.search.recommendTinyGame"// 轻游戏联想词
        const val CMD_SEARCH_RESULT = "migame.search.tinyGame"//轻游戏搜索结果
        const val CMD_SEARCH_SHADE_WORDS = "migame.search.shadeWord"//蔽词
        const val CMD_GET_HOME_RECOMMEND = "tinygame.page.home"// 首页推荐游戏
        const val CMD_MINE_RECENTLY = "tinygame.game.recently"// 最近游戏
        const val CMD_RANKING_LIST = "tinygame.rank.datalist"// 排行榜
        /**
         * These slash-prefixed entries are path suffixes to be joined onto a base URL, not dotted
         * command names like the ones around them.
         */
        const val URL_CANCEL_ACCOUNT = "/stat/user/logoutAccount" // 取消注销
        const val URL_JUDGE_HAS_LOGOUT = "/stat/user/getBaseUserInfo" // 判断是否注销
        const val URL_GET_HOTFIX_FILE = "/tinygameapi/hotfix/checkUpdate" // 热修复文件地址
        const val URL_REPORT_HOTFIX_RESULT = "/tinygameapi/hotfix/report" // 上报热修复结果
        const val CMD_GET_ONE_GAME_INFO = "tinygame.game.get"// 获取单个游戏详情
        const val CMD_SEARCH_NAVIGATION = "tinygame.page.navigation"// 获取搜索导航
        const val CMD_SEARCH_NAVIGATION_SECOND = "tinygame.page.secondNg"// 获取二级搜索导航
        const val CMD_GET_RECOMMEND_SECOND_LIST = "tinygame.page.second"// 获取二级推荐列表
        const val CMD_GET_SHORTCUT_MENU_LIST = "tinygame.shortcut.getmenulist"// 获取快捷菜单
        const val CMD_YIMI_EVENT_REPORT = "tinygame.event.report"// 快游戏运营数据埋点上报
        const val CERTIFICATION_STATUS = "/rn/query"// 实名认证
        const val CMD_GET_RANKING_TYPE_LIST = "tinygame.rank.framework"// 获取排行类型列表
        const val CMD_GET_POOL_LIST = "tinygame.page.getgamepoollist"// 获取游戏池子推荐列表
        const val CMD_VIDEO_GAME_LIST = "tinygame.page.getvideogamelist" // 视频化游戏列表
        const val CMD_GET_RANDOM_GAME = "tinygame.page.randgame" //获取随机游戏





        /**
         * MiLink服务的域名和IP
         */
        @JvmStatic
        fun getDrariRoIpConfig(): DrariRoIpConfig {
            // A set override wins over the environment: its host serves as both the domain and the
            // server address. java.net.URI reports -1 when no port is given, and maxOf turns that
            // into 0, the port the environment profiles use; a base with port 8090 gives a profile
            // on 8090.
            serverBase()?.let {
                val uri = java.net.URI(it)
                return DrariRoIpConfig(uri.host, mutableListOf(ServerProfile(uri.host, maxOf(uri.port, 0))))
            }
            // Only isTest selects the staging domain and IP; otherwise the online pair is used.
            return if(EnvironmentManager.isTest){
                DrariRoIpConfig(LINK_DOMAIN_STAGING, mutableListOf(ServerProfile(LINK_IP_STAGING, 0)))
            }else{
                DrariRoIpConfig(LINK_DOMAIN_ONLINE, mutableListOf(ServerProfile(LINK_IP_ONLINE, 0)))
            }

        }

        /**
         * 兜底服务地址
         */
        @JvmStatic
        private fun getBackupBaseUrl() = onServer(if (EnvironmentManager.isTest) {
            // isTest picks the staging host and onServer handles the result. With an override,
            // this pathless host reduces to the bare base, which getRequestUrlByBackup then
            // extends with its path.
            HTTP_BACKUP_BASE_URL_STAGING
        } else {
            HTTP_BACKUP_BASE_URL_ONLINE
        })

        /**
         * 账号服务API地址
         */
        @JvmStatic
        private fun getAccountBaseUrl() = onServer(if (EnvironmentManager.isTest) {
            HTTP_ACCOUNT_BASE_URL_STAGING
        } else {
            HTTP_ACCOUNT_BASE_URL_ONLINE
        })

        /**
         * 搜索服务地址
         */
        @JvmStatic
        fun getSearchBaseUrl() = onServer(if (EnvironmentManager.isTest) {
            HTTP_SEARCH_URL_STAGING
        } else {
            HTTP_SEARCH_URL_ONLINE
        })

        /**
         * 游戏图像地址
         */
        @JvmStatic
        fun getGameIconUrl() = onServer(HTTP_GAME_ICON_URL)

        /**
         * 默认头像地址
         */
        @JvmStatic
        fun getAvatarUrl() = onServer(if (EnvironmentManager.isTest) {
            // Both avatar bases end in a slash, so with an override the result is the base
            // followed by a single slash.
            HTTP_AVATAR_URL_STAGING
        } else {
            HTTP_AVATAR_URL_ONLINE
        })

        /**
         * 年龄分级网址
         */
        @JvmStatic
        fun getGameAgeRatingUrl(): String {
            // Under an override this page keeps its full path, and the staging and online paths
            // differ, so the resulting URL still depends on isTest.
            return onServer(if (EnvironmentManager.isTest) {
                HTTP_GAME_AGE_RATING_STAGING
            } else {
                HTTP_GAME_AGE_RATING_ONLINE
            })
        }

        /**
         * 实名认证网址
         */
        @JvmStatic
        fun getRealNameAuthBaseUrl(): String {
            // As with the age rating page, the staging and online paths differ, so an override
            // still yields a different URL per environment.
            return onServer(if (EnvironmentManager.isTest) {
                HTTP_REAL_NAME_AUTH_URL_STAGING
            } else {
                HTTP_REAL_NAME_AUTH_URL_ONLINE
            })
        }

        /**
         * 拼接账号服务域名和接口地址
         */
        @JvmStatic
        fun getRequestUrlByAccount(path: String) = getAccountBaseUrl() + path

        /**
         * 拼接搜索服务域名和接口地址
         */
        @JvmStatic
        fun getRequestUrlBySearch(path: String) = getSearchBaseUrl() + path


        /**
         * 获取服务端兜底HTTP请求URL地址
         * @param path 请求地址
         */
        @JvmStatic
        fun getRequestUrlByBackup(path: String) = getBackupBaseUrl() + path


        /**
         * 将http请求路径转换为cmd格式
         */
        fun convertHttpPath2Cmd(httpRequest: Request): String {
            // The encoded path is compared by exact equality. A path with a trailing slash or an
            // extra segment returns an empty string, as does any unmatched path.
            val path = httpRequest.url.encodedPath
            if (TextUtils.isEmpty(path)) {
                return ""
            }
            if (TextUtils.equals(path, URL_BACKUP_PATH)) {
                // A backup request without a ServiceCmd header falls through to the empty result.
                val cmd = httpRequest.header("ServiceCmd")
                if (cmd != null) {
                    return cmd
                }
            } else if (TextUtils.equals(path, URL_SEARCH_RESULT)) {
                return CMD_SEARCH_RESULT
            } else if (TextUtils.equals(path, URL_SEARCH_SUG)) {
                return CMD_SEARCH_SUGGEST
            } else if (TextUtils.equals(path, URL_SEARCH_SHADE_WORD)) {
                return CMD_SEARCH_SHADE_WORDS
            }
            return ""
        }
    }
}
