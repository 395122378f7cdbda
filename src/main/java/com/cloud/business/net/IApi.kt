/*
 * Declares the Retrofit service contract for the app's HTTP calls. Each suspend method maps to one
 * GET or POST path and fills it from path segments, query parameters or a request body built by
 * the caller. Most results come wrapped in ApiResponse. subscribeStatus, subscribeMake and
 * ssoLoginToken return their body type directly instead. Several client objects build services
 * from this one interface with different base URLs, so the same method reaches whichever host its
 * service was built for. Paths that start with a slash resolve from that host's root, and the
 * others are appended to the base URL's own path.
 */
package com.cloud.business.net

import com.cloud.common.net.entity.ApiResponse
import com.cloud.core.bean.UserInfoBean
import com.zennorio.xianjian.mi.bean.AppRegisBean
import com.zennorio.xianjian.mi.bean.CheckAuthBean
import com.zennorio.xianjian.mi.bean.CheckInStatus
import com.zennorio.xianjian.mi.bean.CheckQRCodeBean
import com.zennorio.xianjian.mi.bean.DownLoadResource
import com.zennorio.xianjian.mi.bean.DurationRecordBean
import com.zennorio.xianjian.mi.bean.ExchangeGameId
import com.zennorio.xianjian.mi.bean.FeedModuleBeanResult
import com.zennorio.xianjian.mi.bean.GameComplianceInfo
import com.zennorio.xianjian.mi.bean.GameConfigInfo
import com.zennorio.xianjian.mi.bean.GameDeepLinkInfo
import com.zennorio.xianjian.mi.bean.GameInfo
import com.zennorio.xianjian.mi.bean.GameListPageItemBean
import com.zennorio.xianjian.mi.bean.GameRecordBean
import com.zennorio.xianjian.mi.bean.IpAddressBean
import com.zennorio.xianjian.mi.bean.IpInfoBean
import com.zennorio.xianjian.mi.bean.NormalGameBean
import com.zennorio.xianjian.mi.bean.NotifyGameCenterAuthBean
import com.zennorio.xianjian.mi.bean.RealNameRegisterBean
import com.zennorio.xianjian.mi.bean.RealNameVerifyResultInfo
import com.zennorio.xianjian.mi.bean.RefreshServiceTokenBean
import com.zennorio.xianjian.mi.bean.RewardAdConfig
import com.zennorio.xianjian.mi.bean.RewardInfo
import com.zennorio.xianjian.mi.bean.ShelvesBean
import com.zennorio.xianjian.mi.bean.ShortUrlBean
import com.zennorio.xianjian.mi.bean.SubscribeMakeResponse
import com.zennorio.xianjian.mi.bean.SubscribeStatusResponse
import com.zennorio.xianjian.mi.bean.TabItemBean
import com.zennorio.xianjian.mi.bean.TemporaryKey
import com.zennorio.xianjian.mi.bean.TvFeedModuleBean
import com.zennorio.xianjian.mi.bean.TvKeyDescBean
import com.zennorio.xianjian.mi.bean.TvKeyMapInfo
import com.zennorio.xianjian.mi.bean.UserResourcesInfo
import com.zennorio.xianjian.mi.bean.UserStatusBean
import com.zennorio.xianjian.mi.bean.V2SystemConfig

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import okhttp3.RequestBody

/**
 * The two getMemberStatus overloads call the same membership URL, and one of them adds a gameId
 * query. The two getResourcePageInfo overloads call different URLs and differ only in their
 * parameters. Kotlin fills in default values at the call site, so a caller that omits them still
 * sends size=20 to getUserResumeListV2 and checkKickLogic=1 to getUserInfoV2. RequestBody
 * arguments go out unconverted, so the caller sets their content type and encoding. Every method
 * is suspend, so it must be called from a coroutine, and a non-2xx reply surfaces as a thrown
 * HttpException rather than a returned value.
 */
interface IApi {

    /**
     * 获取IP地址
     */
    @GET("x/web-interface/zone")
    suspend fun getIp(): ApiResponse<IpInfoBean>


    /**
     * 获取预约状态
     */
    @POST("subscribeapi/status")
    suspend fun subscribeStatus(@Body json: RequestBody): SubscribeStatusResponse


    /**
     * 创建预约
     */
    @POST("subscribeapi/make")
    suspend fun subscribeMake(@Body json: RequestBody): SubscribeMakeResponse


    /**
     * 请求SSO登陆凭证
     */
    @POST("/misdk/v2/misso")
    suspend fun ssoLoginToken(@Body json: RequestBody): String


    /**
     * 获取IP地址
     */
    @GET("/api/activity/v1/ip-address")
    suspend fun getIpAddress(): ApiResponse<IpAddressBean>


    /**
     * 获取配置
     */
    @GET("api/v2/platforms/mobile/system/config")
    suspend fun configV2(
        @Query("originChannel") originChannel: String,
        @Query("gameId") gameId: String,
        @Query("appId") appId: String,
    ): ApiResponse<V2SystemConfig>

    /**
     * 获取商城商品列表
     */
    @GET("api/v1/platforms/mobile/store/shelves/v2/{shelfId}")
    suspend fun getShelvesList2(
        @Path("shelfId") shelfId: String,
    ): ApiResponse<List<ShelvesBean>>

    /**
     * v1接口, 登录
     */
    @POST("api/v1/platforms/mobile/users/{userId}/login")
    suspend fun login(
        @Path("userId") userId: String,
        @Query("packageName") pkgName: String
    ): ApiResponse<UserResourcesInfo>

    /**
     * v1接口, 分页获取资源变更记录
     */
    @GET("api/v1/platforms/mobile/users/{userId}/resources/changes/pageable")
    suspend fun getUserResumeListV2(
        @Path("userId") userId: String,
        @Query("page") page: Int,
        @Query("resourceId") resourceIds: String,
        @Query("size") size: Int = 20
    ): ApiResponse<DurationRecordBean>

    /**
     * 检查使用权益
     */
    @GET("api/v2/platforms/mobile/cloud/users/{userId}/membership")
    suspend fun getMemberStatus(
        @Path("userId") userId: String
    ): ApiResponse<UserInfoBean>

    /**
     * 检查使用权益
     */
    @GET("api/v2/platforms/mobile/cloud/users/{userId}/membership")
    suspend fun getMemberStatus(
        @Path("userId") userId: String,
        @Query("gameId") gameId: String,
    ): ApiResponse<UserInfoBean>

    /**
     * 获取用户账号信息
     */
    @GET("api/v2/platforms/mobile/cloud/users/{userId}")
    suspend fun getUserInfoV2(
        @Path("userId") userId: String,
        @Query("gameId") gameId: String,
        @Query("checkKickLogic") checkKickLogic: Int = 1
    ): ApiResponse<UserInfoBean>

    /**
     * v2接口，登录
     */
    @POST("api/v2/platforms/mobile/cloud/users/login")
    suspend fun loginV2(
        @Body json: RequestBody
    ): ApiResponse<UserResourcesInfo>

    /**
     * 检查授权
     */
    @POST("/misdk/checkAuth")
    suspend fun checkAuth(
        @Body json: RequestBody
    ): ApiResponse<CheckAuthBean>

    /**
     * 绑定二维码
     */
    @POST("/misdk/bindQRCode")
    suspend fun bindQRCode(
        @Body json: RequestBody
    ): ApiResponse<String>

    /**
     * 刷新servicetoken
     */
    @POST("/misdk/refreshServiceToken")
    suspend fun refreshServiceToken(
        @Body json: RequestBody
    ): ApiResponse<RefreshServiceTokenBean>

    /**
     * 通知游戏中心授权
     */
    @POST("/misdk/notifyGameCenterAuth")
    suspend fun notifyGameCenterAuth(@Body json: RequestBody): ApiResponse<NotifyGameCenterAuthBean>

    /**
     * 检查扫码状态
     */
    @POST("/misdk/checkQRCode")
    suspend fun checkQRCode(@Body json: RequestBody): ApiResponse<CheckQRCodeBean>

    /**
     * 游戏列表模块信息
     */
    @GET("api/activity/v1/platforms/mobile/resource/games/module")
    suspend fun getGameListPageInfo(
        @Query("id") pageId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): ApiResponse<GameListPageItemBean>

    /**
     * 总共页面信息
     */
    @GET("api/activity/v1/platforms/mobile/resource/header")
    suspend fun getResourceHeader(): ApiResponse<List<TabItemBean>>

    /**
     * 每个模块页面信息
     */
    @GET("api/activity/v1/platforms/mobile/resource/games")
    suspend fun getResourcePageInfo(
        @Query("pageId") pageId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): ApiResponse<FeedModuleBeanResult>

    /**
     * 获取短链接
     */
    @POST("api/v1/platforms/mobile/games/{gameId}/shorten-url")
    suspend fun getShortUrl(
        @Path("gameId") gameId: String,
        @Body json: RequestBody,
    ): ApiResponse<ShortUrlBean>


    /**
     * 遥控器按键列表
     */
    @GET("api/activity/v1/platforms/mobile/device/key-mappings/info")
    suspend fun getKeyMapInfo(
        @Query("gameId") gameId: String,
    ): ApiResponse<TvKeyMapInfo>

    /**
     * 获取游戏对应key信息
     */
    @GET("api/activity/v1/platforms/mobile/device/key-mappings/guide")
    suspend fun getGameKeyDescInfo(
        @Query("gameId") gameId: String,
    ): ApiResponse<TvKeyDescBean>

    /**
     * 页面模块信息
     */
    @GET("api/activity/v1/platforms/mobile/resource/header/page-info")
    suspend fun getResourcePageInfo(
        @Query("pageId") pageId: Int,
    ): ApiResponse<List<TvFeedModuleBean>>


    /**
     * 获取游戏信息
     */
    @GET("api/v1/platforms/mobile/games/{gameId}")
    suspend fun getGameInfo(
        @Path("gameId") gameId: String,
    ): ApiResponse<GameInfo>


    /**
     * 获取游戏适龄信息
     */
    @GET("api/activity/v1/platforms/mobile/games/{gameId}/info")
    suspend fun getGameComplianceInfo(
        @Path("gameId") gameId: String,
    ): ApiResponse<GameComplianceInfo>

    /**
     * 获取游戏配置信息
     */
    @GET("api/v1/platforms/mobile/games/{gameId}/config-info")
    suspend fun getGameConfigInfo(
        @Path("gameId") gameId: String,
    ): ApiResponse<GameConfigInfo>

    /**
     * 获取游戏下载资源
     */
    @GET("api/v1/platforms/mobile/games/{gameId}/download-resource")
    suspend fun getDownLoadResource(
        @Path("gameId") gameId: String,
    ): ApiResponse<DownLoadResource>

    /**
     * 获取退出弹窗资源
     */
    @GET("api/activity/v1/platforms/mobile/resource/exit/popup")
    suspend fun getResourcePopup(): ApiResponse<DownLoadResource>

    /**
     * 实名注册
     */
    @POST("api/v1/platforms/mobile/realname/register")
    suspend fun realNameRegister(
        @Body json: RequestBody
    ): ApiResponse<RealNameRegisterBean>

    /**
     * 实名认证结果查询
     */
    @GET("api/v1/platforms/mobile/realname/verify")
    suspend fun realNameVerify(
        @Query("userId") userId: String
    ): ApiResponse<RealNameVerifyResultInfo>

    /**
     *  实名认证状态查询
     */
    @GET("api/v1/platforms/mobile/realname/userStatus")
    suspend fun getUserStatus(): ApiResponse<UserStatusBean>

    /**
     * 获取最近玩的游戏
     */
    @GET("api/v1/platforms/mobile/users/{userId}/cloud/online/games/history")
    suspend fun getGameRecord(
        @Path("userId") userId: String,
        @Query("size") size: Int,
    ): ApiResponse<GameRecordBean>

    /**
     * 获取在线游戏列表
     */
    @GET("api/activity/v1/platforms/mobile/resource/games/online/all")
    suspend fun getPopularGameListPageInfo(
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): ApiResponse<NormalGameBean>

    /**
     * 轻享时长-广告-获取临时key
     */
    @POST("api/activity/v1/platforms/mobile/game-time/add-by-watching-ad/get-temporary-key")
    suspend fun getRandomKey(
        @Body json: RequestBody
    ): ApiResponse<TemporaryKey>

    /**
     * 获取激励广告配置
     */
    @GET("api/activity/v1/platforms/mobile/game-time/ad-reward-video-config")
    suspend fun getRewardAdConfig(
        @Query("billGroupTag") billGroupTag: String,
        @Query("adPositionId") adPositionId: String
    ): ApiResponse<RewardAdConfig>

    /**
     * 观看广告增加时长
     */
    @POST("api/activity/v1/platforms/mobile/game-time/add-by-watching-ad")
    suspend fun addByWatchingAd(
        @Body json: RequestBody
    ): ApiResponse<RewardInfo>

    /**
     * 渠道appId转换游戏id
     */
    @GET("api/v1/platforms/mobile/games/app-exchange")
    suspend fun exchangeGameId(
        @Query("appId") appId: String,
    ): ApiResponse<ExchangeGameId>

    /**
     * Deeplink跳转市场信息
     */
    @GET("api/v1/platforms/mobile/games/{gameId}/getMarketDeeplink")
    suspend fun getMarketDeeplink(
        @Path("gameId") gameId: String,
        @Query("detailStyle") detailStyle: Int,
        @Query("senderPackageName") senderPackageName: String,
        @Query("channelId") channelId: String
    ): ApiResponse<GameDeepLinkInfo>

    /**
     * 获取应用注册信息
     */
    @GET("api/activity/v1/platforms/mobile/app/info")
    suspend fun getAppRegisInfo(
        @Query("packageName") packageName: String
    ): ApiResponse<AppRegisBean>


    /**
     * 获取签到状态
     */
    @GET("api/activity/v1/platforms/mobile/game-time/media-check-in/status")
    suspend fun getCheckInStatus(@Query("mediaType") mediaType: String): ApiResponse<CheckInStatus>
}
