/*
 * Declares the cloud game server's endpoints as suspend functions; Retrofit implements them when
 * CloudServerClient builds its service. Each call resolves one HttpConstant.Path against the
 * client's base URL and substitutes userId and gameId into the path. It then appends any @Query
 * values and returns the server reply wrapped in ApiResponse. Bodies arrive as ready-made
 * RequestBody objects, so callers such as BillingTask build their JSON themselves. Queue exit and
 * return-to-lobby send connectionId as a query value and carry no body.
 */
package com.cloud.core.request

import com.cloud.common.net.entity.ApiResponse
import com.cloud.core.bean.GameBilling
import com.cloud.core.bean.GameEndBean
import com.cloud.core.bean.GameStartBean
import com.cloud.core.bean.NodeQueueLength
import com.cloud.core.bean.QueueResourceBean
import com.cloud.core.bean.UserInfoBean
import com.cloud.core.request.HttpConstant.Path
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import okhttp3.RequestBody

/**
 * The names given to @Path match the brace placeholders in the Path constants. If a placeholder is
 * renamed, both sides must change together.
 */
interface IApi {

    /**
     * checkKickLogic defaults to 1 on the Kotlin side, so callers that omit it still send
     * checkKickLogic=1 as a query parameter. userId fills the path, while gameId travels as a
     * query value, unlike the other user-scoped calls.
     */
    @GET(Path.PATH_V2_USER_INFO)
    suspend fun getUserInfoV2(@retrofit2.http.Path("userId") userId: String,
                              @Query("gameId") gameId: String,
                              @Query("checkKickLogic") checkKickLogic: Int = 1): ApiResponse<UserInfoBean>


    /**
     * 开始游戏
     */
    @POST(Path.PATH_USER_GAME_START)
    suspend fun startGame(@retrofit2.http.Path("userId") userId: String,
                          @retrofit2.http.Path("gameId") gameId: String,
                          @Body json: RequestBody): ApiResponse<GameStartBean>

    /**
     * 结束游戏
     */
    @POST(Path.PATH_USER_GAME_END)
    suspend fun gameEnd(@retrofit2.http.Path("userId") userId: String,
                        @retrofit2.http.Path("gameId") gameId: String,
                        @Body json: RequestBody): ApiResponse<GameEndBean>

    /**
     * 清理用户的游戏数据
     */
    @POST(Path.PATH_USER_CLEAR)
    suspend fun clear(@retrofit2.http.Path("userId") userId: String): ApiResponse<String>

    /**
     * 清理用户的全部游戏数据
     */
    @POST(Path.PATH_USER_CLEAR_ALL)
    suspend fun clearAll(@retrofit2.http.Path("userId") userId: String): ApiResponse<String>

    /**
     * 上报计费时长
     */
    @POST(Path.PATH_USER_GAME_BILLING)
    suspend fun gameBilling(@retrofit2.http.Path("userId") userId: String,
                            @retrofit2.http.Path("gameId") gameId: String,
                            @Body json: RequestBody): ApiResponse<GameBilling>

    /**
     * 获取游戏资源
     */
    @POST(Path.PATH_USER_GAME_GET_RESOURCE)
    suspend fun gameGetResource(@retrofit2.http.Path("gameId") gameId: String,
                                @Body json: RequestBody): ApiResponse<QueueResourceBean>

    /**
     *  获取当前排队人数
     */
    @POST(Path.PATH_GAME_STAT_QUEUE)
    suspend fun getStatQueue(@retrofit2.http.Path("gameId") gameId: String,
                             @Body json: RequestBody): ApiResponse<List<NodeQueueLength>>

    /**
     * 退出排队
     */
    @POST(Path.PATH_GAME_QUEUE_EXIT)
    suspend fun gameQueueExit(@retrofit2.http.Path("gameId") gameId: String,
                              @Query("connectionId") connectionId: String): ApiResponse<String>

    /**
     * 排队后返回大厅
     */
    @POST(Path.PATH_GAME_QUEUE_SUCCESS_BACK)
    suspend fun gameQueueSuccessBack(@retrofit2.http.Path("gameId") gameId: String,
                                     @Query("connectionId") connectionId: String): ApiResponse<String>
}
