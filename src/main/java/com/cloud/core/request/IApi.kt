package com.cloud.core.request

import com.cloud.common.net.entity.ApiResponse
import com.cloud.core.bean.GameBilling
import com.cloud.core.bean.GameEndBean
import com.cloud.core.bean.GameStartBean
import com.cloud.core.bean.NodeQueueLength
import com.cloud.core.bean.QueueResourceBean
import com.cloud.core.bean.UserInfoBean
import com.cloud.core.request.HttpConstant.Path
import le.a_2
import le.f_2
import le.o_2
import le.s_2
import le.t_2
import okhttp3.RequestBody

/**
 * The names given to s_2 match the brace placeholders in the Path constants. If a placeholder is
 * renamed, both sides must change together.
 */
interface IApi {

    /**
     * checkKickLogic defaults to 1 when callers leave it out.
     */
    @f_2(Path.PATH_V2_USER_INFO)
    suspend fun getUserInfoV2(@s_2("userId") userId: String,
                              @t_2("gameId") gameId: String,
                              @t_2("checkKickLogic") checkKickLogic: Int = 1): ApiResponse<UserInfoBean>


    /**
     * 开始游戏
     */
    @o_2(Path.PATH_USER_GAME_START)
    suspend fun startGame(@s_2("userId") userId: String,
                          @s_2("gameId") gameId: String,
                          @a_2 json: RequestBody): ApiResponse<GameStartBean>

    /**
     * 结束游戏
     */
    @o_2(Path.PATH_USER_GAME_END)
    suspend fun gameEnd(@s_2("userId") userId: String,
                        @s_2("gameId") gameId: String,
                        @a_2 json: RequestBody): ApiResponse<GameEndBean>

    /**
     * 清理用户的游戏数据
     */
    @o_2(Path.PATH_USER_CLEAR)
    suspend fun clear(@s_2("userId") userId: String): ApiResponse<String>

    /**
     * 清理用户的全部游戏数据
     */
    @o_2(Path.PATH_USER_CLEAR_ALL)
    suspend fun clearAll(@s_2("userId") userId: String): ApiResponse<String>

    /**
     * 上报计费时长
     */
    @o_2(Path.PATH_USER_GAME_BILLING)
    suspend fun gameBilling(@s_2("userId") userId: String,
                            @s_2("gameId") gameId: String,
                            @a_2 json: RequestBody): ApiResponse<GameBilling>

    /**
     * 获取游戏资源
     */
    @o_2(Path.PATH_USER_GAME_GET_RESOURCE)
    suspend fun gameGetResource(@s_2("gameId") gameId: String,
                                @a_2 json: RequestBody): ApiResponse<QueueResourceBean>

    /**
     *  获取当前排队人数
     */
    @o_2(Path.PATH_GAME_STAT_QUEUE)
    suspend fun getStatQueue(@s_2("gameId") gameId: String,
                             @a_2 json: RequestBody): ApiResponse<List<NodeQueueLength>>

    /**
     * 退出排队
     */
    @o_2(Path.PATH_GAME_QUEUE_EXIT)
    suspend fun gameQueueExit(@s_2("gameId") gameId: String,
                              @t_2("connectionId") connectionId: String): ApiResponse<String>

    /**
     * 排队后返回大厅
     */
    @o_2(Path.PATH_GAME_QUEUE_SUCCESS_BACK)
    suspend fun gameQueueSuccessBack(@s_2("gameId") gameId: String,
                                     @t_2("connectionId") connectionId: String): ApiResponse<String>
}
