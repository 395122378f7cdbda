/*
 * Defines the endpoint paths that the IApi methods are annotated with. It collects all ten of
 * them, each once, into one mutable list that CloudServerClient returns from apiPathList(). The
 * public paths are built on private version prefixes and keep brace placeholders that Retrofit
 * fills from @Path arguments.
 */
package com.cloud.core.request

class HttpConstant {
    class Path {
        companion object {
            private const val V2_COMMON_PATH = "api/v2/platforms/mobile"
            private const val V1_COMMON_PATH = "api/v1/platforms/mobile"
            private const val V1_ACTIVITY_COMMON_PATH = "api/activity/v1/platforms/mobile"

            /**
             * 排队阶段游戏状态接口
             */
            const val PATH_GAME_STAT_QUEUE = "$V1_COMMON_PATH/games/{gameId}/stat-queue"

            /**
             * 清理用户的游戏数据
             */
            const val PATH_USER_CLEAR = "$V1_COMMON_PATH/users/{userId}/clear"

            /**
             * 清理用户的全部游戏数据
             */
            const val PATH_USER_CLEAR_ALL = "$V1_COMMON_PATH/users/{userId}/clear-all"

            /**
             * 获取游戏入口
             */
            const val PATH_USER_GAME_START = "$V1_COMMON_PATH/users/{userId}/games/{gameId}/start"

            /**
             * 结束游戏
             */
            const val PATH_USER_GAME_END = "$V1_COMMON_PATH/users/{userId}/games/{gameId}/end"

            /**
             * 获取游戏资源
             */
            const val PATH_USER_GAME_GET_RESOURCE = "$V1_COMMON_PATH/games/{gameId}/get-resource"

            /**
             * 上报计费时长
             */
            const val PATH_USER_GAME_BILLING = "$V1_COMMON_PATH/users/{userId}/games/{gameId}/billing"

            /**
             * 主动退出排队
             */
            const val PATH_GAME_QUEUE_EXIT = "$V1_COMMON_PATH/games/{gameId}/quit-queue"

            /**
             * 排队后返回大厅
             */
            const val PATH_GAME_QUEUE_SUCCESS_BACK = "$V1_COMMON_PATH/games/{gameId}/back"

            /**
             * 获取用户信息
             */
            const val PATH_V2_USER_INFO = "$V2_COMMON_PATH/cloud/users/{userId}"

            /**
             * 用于保存api path的list
             */
            val apiPathList: MutableList<String> = mutableListOf(
                    PATH_GAME_STAT_QUEUE,
                    PATH_USER_CLEAR,
                    PATH_USER_CLEAR_ALL,
                    PATH_USER_GAME_START,
                    PATH_USER_GAME_END,
                    PATH_USER_GAME_GET_RESOURCE,
                    PATH_USER_GAME_BILLING,
                    PATH_GAME_QUEUE_EXIT,
                    PATH_GAME_QUEUE_SUCCESS_BACK,
                    PATH_V2_USER_INFO
            )
        }
    }
}
