/*
 * Collects shared constants: numeric result codes, relative endpoint paths built from versioned
 * prefixes, and paths for the game-center endpoints. Everything is a compile-time constant except
 * apiPathList, a mutable list that CloudServerClient.apiPathList() returns as is. Many paths
 * contain placeholders in braces, such as {userId}, {gameId} or {shelfId}, which callers must
 * substitute before a request.
 */
package com.cloud.business.net

/**
 * The constants live in companion objects of nested classes, so they are read as
 * HttpConstant.Code.CODE_SUCCESS without creating any instance.
 */
class HttpConstant {
    class Code {
        companion object {
            const val CODE_SUCCESS = 0 //  返回code,正常
            const val ERROR_GAME_MAINTAIN = 52
            const val NEED_REAL_NAME = 51
            const val CODE_CONNECT_TIME_OUT = 36 //连接超时
            const val CODE_LONGTIME_NO_ACTION = 35 // 长时间无操作
            const val ERROR_GAME_KICK_DISCONNECT = 54
            const val ERROR_GAME_NEED_PAYMENT = 53
            const val ERROR_GAME_PAGE_RECREATE_ERROR = 55


            //------------------------服务端错误码------------------------------------------------
            const val ERROR_USER_IN_OTHER_DEVICE = 5000 //该用户在另外一台设备上玩游戏
            const val ERROR_USER_IN_OTHER_GAME = 5001 // 该用户已经在玩其它游戏
            const val ERROR_USER_NO_REAL_NAME = 5002 // "该用户还未实名认证",
            const val ERROR_USER_TIME_TOO_LONG = 5003 //游戏时长过长
            const val ERROR_USER_ID_NOT_FOUND = 5004 //找不到用户Id
            const val ERROR_USER_GAME_STATUS_INVALID = 5005 // 用户游戏状态无效
            const val ERROR_USER_FORBIDDEN_LOGIN = 5006 // 该用户被禁止登录
            const val CODE_ERROR_ANTI_ADDICTION_LIMIT = 5007 // 防沉迷限制
            const val ERROR_KICK_USER = 5012 //踢用户
            const val ERROR_APP_NOT_FOUND = 6000
            const val ERROR_PKG_ERROR = 6001
            const val ERROR_ORDER_LIMIT = 7000 // 订单频率过快
            const val ERROR_TOKEN_EMPTY = 61 // token为空
            /**
             * 5201 to 5203 together with 61 make up the four token-related codes in this block.
             */
            const val ERROR_TOKEN_INVALID = 5201 //   :token无效。
            const val ERROR_TOKEN_EXPIRED = 5202 // token过期
            const val ERROR_TOKEN_ERROR = 5203 // token错误
            /**
             * The codes are plain Ints, so names with equal values compare equal.
             * CODE_ERROR_ANTI_ADDICTION_LIMIT and ERROR_ANTI_ADDICTION_LIMIT are both 5007, and a
             * when over these constants cannot tell them apart.
             */
            const val ERROR_ANTI_ADDICTION_LIMIT = 5007 // 防沉迷限制
        }
    }

    class Path {
        companion object {
            /**
             * The private prefixes exist only to build the public paths by string templates.
             * Because every part is const, each result is also a compile-time constant and can be
             * used in annotation arguments.
             */
            private const val V1_COMMON_PATH = "api/v1/platforms/mobile" //common v1 接口
            /**
             * This prefix puts an activity segment between api and v1. For example,
             * GET_RESOURCE_HEADER expands to api/activity/v1/platforms/mobile/resource/header.
             */
            private const val V1_ACTIVITY_COMMON_PATH = "api/activity/v1/platforms/mobile" //activity v1 接口
            private const val V2_COMMON_PATH = "api/v2/platforms/mobile" //common v2 接口
            /**
             * PATH_LOGIN expands to api/v1/platforms/mobile/users/{userId}/login. The V1 and V2
             * prefixes differ only in their version segment.
             */
            const val PATH_LOGIN = "${V1_COMMON_PATH}/users/{userId}/login" // 接入V1登录
            const val PATH_MARKET_DEEP_LINK = "${V1_COMMON_PATH}/games/{gameId}/getMarketDeeplink" //获取应用市场 deeplink
            const val PATH_V2_LOGIN = "${V2_COMMON_PATH}/cloud/users/login" // 接入V2登录
            const val PATH_USER_RESUME_LIST = "${V1_COMMON_PATH}/users/{userId}/resources/changes/pageable" // 查找用户进度
            const val ZENNORIO_HISTORY = "${V1_COMMON_PATH}/users/{userId}/cloud/online/games/history" // 历史游戏
            const val DOWNLOAD_RESOURCE = "${V1_COMMON_PATH}/games/{gameId}/download-resource" //  资源包下载接口
            const val PATH_USER_GAME_INFO = "${V1_COMMON_PATH}/games/{gameId}" // 获取游戏详情接口
            const val PATH_GAME_CONFIG_INFO = "${V1_COMMON_PATH}/games/{gameId}/config-info" // 获取游戏配置项
            const val PATH_V2_CONFIG = "${V2_COMMON_PATH}/system/config" //云游戏公共配置接口
            const val PATH_REALNAME_VERIFY = "${V1_COMMON_PATH}/realname/verify" // 校验实名
            const val PATH_REALNAME_REGISTER = "${V1_COMMON_PATH}/realname/register" // 实名登记

            const val APP_EXCHANGE = "${V1_COMMON_PATH}/games/app-exchange" // app交换接口


            const val PATH_PAYMENT_SHELVES_LIST_V2 =
                "${V1_COMMON_PATH}/store/shelves/v2/{shelfId}" // 获取商品货架列表
            const val GET_GAME_COMPLIANCE_INFO =
                "${V1_ACTIVITY_COMMON_PATH}/games/{gameId}/info" // 获取游戏合规信息
            const val GET_MEMBERSHIP = "${V2_COMMON_PATH}/cloud/users/{userId}/membership" // 获取会员信息
            const val GET_USER_STATUS = "${V1_COMMON_PATH}/realname/userStatus" //用户实名信息查看

            const val ADD_BY_WATCHING_AD =
                "${V1_ACTIVITY_COMMON_PATH}/game-time/add-by-watching-ad" //观看广告获得游戏时长
            const val CHECK_IN_STATUS =
                "${V1_ACTIVITY_COMMON_PATH}/game-time/media-check-in/status" //签到活动状态获取
            /**
             * Unlike the paths around it, GET_IP uses none of the platform prefixes.
             */
            const val GET_IP = "x/web-interface/zone" // 获取ip所在地区

            const val PATH_KEY_MAP_INFO =
                "${V1_ACTIVITY_COMMON_PATH}/device/key-mappings/info" // 按键映射信息
            const val PATH_GAME_KEY_DESC_INFO =
                "${V1_ACTIVITY_COMMON_PATH}/device/key-mappings/guide" // 按键指引
            /**
             * Extends the ADD_BY_WATCHING_AD path by one more segment, get-temporary-key.
             */
            const val GET_TEMPORARY_KEY =
                "${V1_ACTIVITY_COMMON_PATH}/game-time/add-by-watching-ad/get-temporary-key" // 获取临时key
            const val AD_REWARD_VIDEO_CONFIG =
                "${V1_ACTIVITY_COMMON_PATH}/game-time/ad-reward-video-config" // 获取激励广告配置
            const val GET_SHORT_URL =
                "${V1_COMMON_PATH}/games/{gameId}/shorten-url" // 获取游戏短链

            const val GET_APP_REGISTRATION_NUMBER =
                "${V1_ACTIVITY_COMMON_PATH}/app/info"// 获取应用备案号

            /**
             * Equals GET_RESOURCE_HEADER below with page-info appended.
             */
            const val PATH_GET_RESOURCE_PAGE_INFO = "${V1_ACTIVITY_COMMON_PATH}/resource/header/page-info"

            const val GET_RESOURCE_HEADER = "${V1_ACTIVITY_COMMON_PATH}/resource/header" //  header轮播图接口
            /**
             * Both game-list paths extend GET_RESOURCE_PAGE_INFO. They differ only in their last
             * segments: module, or online/all.
             */
            const val GET_GAME_LIST_PAGE_INFO = "${V1_ACTIVITY_COMMON_PATH}/resource/games/module" // 游戏列表接口
            const val GET_POPULAR_GAME_LIST_PAGE_INFO =
                "${V1_ACTIVITY_COMMON_PATH}/resource/games/online/all" // 获取当前在线用户数最多游戏名单
            const val GET_RESOURCE_POPUP = "${V1_ACTIVITY_COMMON_PATH}/resource/exit/popup" // 游戏弹窗 - 离开游戏
            const val GET_RESOURCE_PAGE_INFO =
                "${V1_ACTIVITY_COMMON_PATH}/resource/games" // 获取V1资源列表信息接口（游戏列表接口：GET_GAME_LIST_PAGE_INFO）

            // 获取IP地址
            const val IP_ADDRESS = "/api/activity/v1/ip-address"


            //--------------------登录与安全--------------------
            const val CHECKAUTH = "/misdk/checkAuth" // 校验授权
            /**
             * Like IP_ADDRESS, these misdk paths start with a slash. Under standard relative URL
             * resolution, a leading slash replaces the base URL's own path instead of appending to
             * it.
             */
            const val NOTIFYGAMECENTERAUTH = "/misdk/notifyGameCenterAuth" // 通知游戏中心授权
            const val REFRESH_SERVICE_TOKEN = "/misdk/refreshServiceToken" // 刷新 serviceToken
            const val CHECK_QR_CODE = "/misdk/checkQRCode" // 获取是否扫码的状态
            const val BIND_QR_CODE = "/misdk/bindQRCode" // 绑定二维码

            //--------------------SSO 登录--------------------
            const val SSO_LOGIN_TOKEN = "/misdk/v2/misso" // SSO 登录

            /**
             * The $ form without braces expands the same way as ${}, giving
             * api/v2/platforms/mobile/cloud/users/{userId}. This path is also an entry in
             * apiPathList below, a mutableListOf whose single shared instance can be changed at
             * runtime.
             */
            const val PATH_V2_USER_INFO = "$V2_COMMON_PATH/cloud/users/{userId}" //根据uid获取用户信息

            /**
             * 由 apiPathList() 返回的接口路径
             */
            val apiPathList = mutableListOf(
                PATH_LOGIN,
                PATH_GAME_CONFIG_INFO,
                PATH_USER_GAME_INFO,
                PATH_GAME_CONFIG_INFO,
                PATH_MARKET_DEEP_LINK,
                PATH_USER_RESUME_LIST,
                PATH_V2_USER_INFO,
                PATH_V2_LOGIN,
                PATH_V2_CONFIG
            )
        }
    }

    /**
     * Game-center paths, which use no version prefix and no leading slash.
     */
    class GameCenterPath {
        companion object {
            const val PATH_SUBSCRIBEAPI_MAKE = "subscribeapi/make"

            const val PATH_SUBSCRIBEAPI_STATUS = "subscribeapi/status" //查询购买状态
        }
    }
}
