/*
 * Wraps the app's backend requests in suspend functions that return typed results, mostly by
 * running one service call inside executeHttp from BaseRepository. Five IApi providers are created
 * lazily, and each method uses one of them: mService for most game, user, resource and config
 * requests, mPcService for QR-code binding, auth and token refresh, mIpService for getIp,
 * mGcService for subscriptions, and ssoLoginService for SSO login. A few methods build their JSON
 * body here, including an MD5-signed ad-reward request that takes a caller-supplied random key.
 * The rest pass caller-built bodies or query values through unchanged. Callers reach one shared
 * instance through the companion's repository property.
 */
package com.cloud.business.net

import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.util.RequestUtils
import com.cloud.business.net.util.SSOLoginUtils
import com.cloud.business.net.util.toRequestBody
import com.cloud.common.net.base.BaseRepository
import com.cloud.common.net.entity.ApiErrorResponse
import com.cloud.common.net.entity.ApiFailedResponse
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.net.entity.HttpThrowable
import com.cloud.common.net.entity.handlingExceptions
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
import com.zennorio.xianjian.mi.bean.SSOLoginBean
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
import com.welbenia.common.utils.DeviceIdHelper

import kotlin.LazyThreadSafetyMode

import retrofit2.http.Body

import okhttp3.RequestBody

import org.json.JSONObject

class BusinessRepository : BaseRepository() {

    companion object {
        /**
         * Shared instance, built once under a lock on first access; the constructor is still
         * public, so other instances can be created outside this property.
         */
        val repository: BusinessRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED){ createRepository() }

        private fun createRepository(): BusinessRepository{
            return BusinessRepository()
        }

        private fun createMService(): IApi {
            return BusinessServiceProvider()
        }

        private fun createMGcService(): IApi {
            return GcServiceProvider()
        }

        private fun createMIpService(): IApi {
            return IpServiceProvider()
        }

        private fun createMPcService(): IApi {
            return PcServiceProvider()
        }

        private fun createSsoLoginService(): IApi {
            return SsoLoginServiceProvider()
        }
    }

    /**
     * Each provider is built on first use and then kept for this repository's lifetime, so a
     * provider whose methods are never called is never constructed; Kotlin's default lazy mode is
     * synchronized, so concurrent coroutines get the same instance.
     */
    private val mService: IApi by lazy { createMService() }

    private val mGcService: IApi by lazy { createMGcService() }

    private val mIpService: IApi by lazy { createMIpService() }

    private val mPcService:IApi by lazy { createMPcService() }

    private val ssoLoginService:IApi by lazy { createSsoLoginService() }

    suspend fun getAdReward(
        from: Int,
        adPositionId: String,
        userId: String,
        gameId: String,
        curRandomKey: String
    ): ApiResponse<RewardInfo> {
        // Holds the fields that go into the signature. The sign entry is added only after the
        // digest is computed, so it never becomes part of its own input.
        val params = mutableMapOf<String, String>()
        params["userId"] = userId
        params["gameId"] = gameId
        params["billGroupTag"] = "GCGAME"
        params["adPositionId"] = adPositionId
        params["extraData"] = ""
        // The same millisecond timestamp goes into both the signed string and the request body.
        val time = System.currentTimeMillis().toString()
        params["timestamp"] = time
        // The TreeMap copy orders keys by String comparison: adPositionId, billGroupTag,
        // extraData, gameId, timestamp, userId. That is the order they enter the signature,
        // whatever order they were inserted in.
        val resultMap = params.toSortedMap()
        // Sign: secret&, then the sorted params as key=value&, then key=<random key>
        val builder = StringBuilder()
        val httpKey = "YOUR_SIGN_SECRET"
        builder.append(httpKey).append("&")
        for (it in resultMap) {
            builder.append(it.key).append("=").append(it.value).append("&")
        }

        // The digest input ends with key=<curRandomKey> and no trailing ampersand, for example
        // <httpKey>&adPositionId=a1&...&userId=u1&key=r9; its MD5 hex becomes the sign field.
        val md5Str = DeviceIdHelper.md5Hex(builder.append("key=").append(curRandomKey).toString())
        params["sign"] = md5Str
        // The body carries every signed field plus sign, as a flat JSON object of string values.
        val json = JSONObject()
        for (param in params) {
            json.put(param.key, param.value)
        }
        val paramStr = json.toString()
        val body = paramStr.toRequestBody()
        return executeHttp { mService.addByWatchingAd(body) }
    }

    suspend fun getAdTemporaryKey(
        userId: String,
        gameId: String,
        adPositionId: String
    ): ApiResponse<TemporaryKey> {
        // Unlike getAdReward, this body is unsigned and sends no timestamp; it asks getRandomKey
        // for a key for the same user, game and ad position.
        val json = JSONObject()
        json.put("userId", userId)
        json.put("gameId", gameId)
        json.put("adPositionId", adPositionId)
        val body = json.toString().toRequestBody()
        return executeHttp {
            mService.getRandomKey(body)
        }
    }

    /**
     * Overload that also sends gameId; the single-argument version further down calls the service
     * without it.
     */
    suspend fun getMemberStatus(
        userId: String,
        gameId: String
    ): ApiResponse<UserInfoBean> {
        return executeHttp {
            mService.getMemberStatus(userId, gameId)
        }
    }

    /**
     * Paged variant returning a FeedModuleBeanResult; the single-argument overload below returns a
     * plain list of TvFeedModuleBean.
     */
    suspend fun getResourcePageInfo(
        pageId: Int,
        page: Int,
        size: Int
    ): ApiResponse<FeedModuleBeanResult> {
        return executeHttp { mService.getResourcePageInfo(pageId, page, size) }
    }

    /**
     * Every parameter defaults to an empty string, so a caller passes either the userId/token pair
     * or the openId/session pair.
     */
    suspend fun loginCloudServerV2(
        userId: String? = "",
        token: String? = "",
        openId: String? = "",
        session: String? = "",
    ): ApiResponse<UserResourcesInfo> {
        val json = JSONObject()
        json.put("__device__",RequestUtils.getCommonBody())

        // TextUtils.isEmpty is true for null or "", so openId verification (verifyType 1) needs
        // both openId and session non-empty. If only one is set, the request falls back to
        // verifyType 0 with userId and token.
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(session)) {
            json.put("verifyType", 1)
            json.put("openId", openId)
            json.put("session", session)
        } else {
            json.put("verifyType", 0)
            json.put("userId", userId)
            json.put("token", token)
        }

        // The game-center check runs first, so it wins if both plugin checks are true. Note that
        // origin is sent as a string, while verifyType is sent as an int.
        if (AppGlobal.INSTANCE.isGameCenterPlugin()) {
            json.put("origin", "1")
        } else if (AppGlobal.INSTANCE.isTinyGamePlugin()){
            json.put("origin", "2")
        }else {
            json.put("origin", "0")
        }

        // The body is serialized inside the block passed to executeHttp, right before loginV2 is
        // called.
        return executeHttp {
            val jsonBody = json.toString()
            val body = jsonBody.toRequestBody()
            mService.loginV2(body)
        }
    }

    /**
     * Does not use executeHttp, because the service returns an encoded string. The string is
     * decoded with SSOLoginUtils and then parsed with Gson. Each failing stage has its own code:
     * -999999 for an empty response, -999998 for a failed decode, -999997 for a null parse.
     */
    suspend fun ssoLoginToken(@Body json: RequestBody): ApiResponse<SSOLoginBean> {
        try {
            val jsonStr = ssoLoginService.ssoLoginToken(json)
            if (TextUtils.isEmpty(jsonStr)) {
                return ApiFailedResponse(-999999, "sso login response str is null")
            }
            val decodeStr = SSOLoginUtils.responseDataDecode(jsonStr)
            if (TextUtils.isEmpty(decodeStr)) {
                return ApiFailedResponse(-999998, "sso login response str decode fail")
            }
            val bean = GsonUtils.fromJson(decodeStr, SSOLoginBean::class.java)
            if (bean != null) {
                // The parsed bean supplies the response code, falling back to -999999 when its
                // code is null.
                return ApiResponse(bean, bean.code ?: -999999)
            }
            return ApiFailedResponse(-999997, "sso login response str gson fail")
        } catch (e: Exception) {
            // Any exception thrown by the request, the decode or the parse is converted by
            // handlingExceptions into a code and message, then wrapped in an ApiErrorResponse.
            val exceptions = handlingExceptions(e)
            return ApiErrorResponse(HttpThrowable(exceptions.code, exceptions.errorMsg))
        }
    }

    suspend fun getMemberStatus(
        userId: String,
    ): ApiResponse<UserInfoBean> {
        return executeHttp {
            mService.getMemberStatus(userId)
        }
    }

    suspend fun getResourcePageInfo(
        pageId: Int
    ): ApiResponse<List<TvFeedModuleBean>> {
        return executeHttp { mService.getResourcePageInfo(pageId) }
    }

    /**
     * Takes a caller-built body and forwards it unchanged to the service that also handles
     * checkAuth, checkQRCode, notifyGameCenterAuth and refreshServiceToken.
     */
    suspend fun bindQRCode(@Body json: RequestBody): ApiResponse<String> {
        return executeHttp { mPcService.bindQRCode(json) }
    }

    suspend fun checkAuth(@Body json: RequestBody): ApiResponse<CheckAuthBean> {
        return executeHttp { mPcService.checkAuth(json) }
    }

    suspend fun checkQRCode(@Body json: RequestBody): ApiResponse<CheckQRCodeBean> {
        return executeHttp { mPcService.checkQRCode(json) }
    }

    suspend fun exchangeGameIdReq(appId: String): ApiResponse<ExchangeGameId> {
        return executeHttp { mService.exchangeGameId(appId) }
    }

    suspend fun fetchSystemConfig(
        originChannel: String,
        gameId: String,
        appId: String
    ): ApiResponse<V2SystemConfig> {
        return executeHttp { mService.configV2(originChannel, gameId, appId) }
    }

    suspend fun getAppRegisInfo(packageName: String): ApiResponse<AppRegisBean> {
        return executeHttp { mService.getAppRegisInfo(packageName) }
    }

    /**
     * Always sends the fixed value "GC"; callers cannot choose it.
     */
    suspend fun getCheckInStatus(): ApiResponse<CheckInStatus> {
        return executeHttp { mService.getCheckInStatus("GC") }
    }

    /**
     * resourceId defaults to the comma-separated string "500,1000", passed through as is.
     */
    suspend fun getConsumeRecordV2(
        userId: String,
        page: Int,
        resourceId: String = "500,1000"
    ): ApiResponse<DurationRecordBean> {
        return executeHttp {
            mService.getUserResumeListV2(userId, page, resourceId)
        }
    }

    suspend fun getDownLoadResource(gameId: String): ApiResponse<DownLoadResource> {
        return executeHttp { mService.getDownLoadResource(gameId) }
    }

    /**
     * Returns the same DownLoadResource type as getDownLoadResource, but calls getResourcePopup
     * and takes no game id.
     */
    suspend fun getExitPopInfo(): ApiResponse<DownLoadResource> {
        return executeHttp { mService.getResourcePopup() }
    }

    suspend fun getGameComplianceInfo(gameId: String): ApiResponse<GameComplianceInfo> {
        return executeHttp { mService.getGameComplianceInfo(gameId) }
    }

    suspend fun getGameConfigInfo(gameId: String): ApiResponse<GameConfigInfo> {
        return executeHttp { mService.getGameConfigInfo(gameId) }
    }

    suspend fun getGameKeyDescInfo(gameId: String): ApiResponse<TvKeyDescBean> {
        return executeHttp { mService.getGameKeyDescInfo(gameId) }
    }

    suspend fun getGameListPageInfo(
        pageId: Int,
        page: Int,
        size: Int
    ): ApiResponse<GameListPageItemBean> {
        return executeHttp { mService.getGameListPageInfo(pageId, page, size) }
    }

    suspend fun getGameRecord(userId: String, size: Int): ApiResponse<GameRecordBean> {
        return executeHttp { mService.getGameRecord(userId, size) }
    }

    /**
     * Reads the value directly from GCServerClient without a network call, which is why it is not
     * a suspend function.
     */
    fun getGcBaseUrl(): String = GCServerClient.gc_base_url

    /**
     * Uses the dedicated IP provider; getNewIp below asks the main service instead and returns a
     * different bean type.
     */
    suspend fun getIp(): ApiResponse<IpInfoBean> {
        return executeHttp { mIpService.getIp() }
    }

    suspend fun getKeyMapInfo(gameId: String): ApiResponse<TvKeyMapInfo> {
        return executeHttp { mService.getKeyMapInfo(gameId) }
    }

    suspend fun getMarketDeeplink(
        gameId: String,
        pkgName: String,
        guideChannelId: String
    ): ApiResponse<GameDeepLinkInfo> {
        return executeHttp {
            // The fixed value 5 is always passed as the second argument, between gameId and
            // pkgName.
            mService.getMarketDeeplink(gameId, 5, pkgName, guideChannelId)
        }
    }

    suspend fun getNewIp(): ApiResponse<IpAddressBean> {
        return executeHttp { mService.getIpAddress() }
    }

    suspend fun getPopularGameListPageInfo(
        page: Int,
        size: Int
    ): ApiResponse<NormalGameBean> {
        return executeHttp {
            mService.getPopularGameListPageInfo(page, size)
        }
    }

    suspend fun getResourceHeader(): ApiResponse<List<TabItemBean>> {
        return executeHttp { mService.getResourceHeader() }
    }

    suspend fun getRewardAdConfig(
        billGroupTag: String,
        adPositionId: String
    ): ApiResponse<RewardAdConfig> {
        return executeHttp { mService.getRewardAdConfig(billGroupTag, adPositionId) }
    }

    suspend fun getShelvesList(): ApiResponse<List<ShelvesBean>>{
        // Always passes the fixed value "6" to getShelvesList2.
        return executeHttp { mService.getShelvesList2("6") }
    }

    suspend fun getShortUrl(
        gameId: String,
        json: RequestBody
    ): ApiResponse<ShortUrlBean> {
        return executeHttp { mService.getShortUrl(gameId, json) }
    }

    /**
     * checkKickLogic defaults to 1 and is forwarded unchanged to getUserInfoV2.
     */
    suspend fun getUserInfo(
        base64Uuid: String,
        gameId: String,
        checkKickLogic: Int = 1
    ): ApiResponse<UserInfoBean> {
        return executeHttp {
            mService.getUserInfoV2(base64Uuid, gameId, checkKickLogic)
        }
    }

    suspend fun getUserStatus(): ApiResponse<UserStatusBean> {
        return executeHttp { mService.getUserStatus() }
    }

    suspend fun notifyGameCenterAuth(@Body json: RequestBody): ApiResponse<NotifyGameCenterAuthBean> {
        return executeHttp { mPcService.notifyGameCenterAuth(json) }
    }

    suspend fun realNameRegister(json: RequestBody): ApiResponse<RealNameRegisterBean> {
        return executeHttp { mService.realNameRegister(json) }
    }

    suspend fun realNameVerify(userId: String): ApiResponse<RealNameVerifyResultInfo> {
        return executeHttp { mService.realNameVerify(userId) }
    }

    suspend fun refreshServiceToken(@Body json: RequestBody): ApiResponse<RefreshServiceTokenBean> {
        return executeHttp { mPcService.refreshServiceToken(json) }
    }

    /**
     * Goes through executeHttpGameCenter rather than executeHttp, so the result is the nullable
     * response type itself, not an ApiResponse wrapper.
     */
    suspend fun subscribeMake(requestBody: RequestBody): SubscribeMakeResponse? {
        return executeHttpGameCenter { mGcService.subscribeMake(requestBody) }
    }

    /**
     * Same pattern as subscribeMake: the body is forwarded unchanged, and the caller gets a
     * nullable SubscribeStatusResponse.
     */
    suspend fun subscribeStatus(requestBody: RequestBody): SubscribeStatusResponse? {
        return executeHttpGameCenter { mGcService.subscribeStatus(requestBody) }
    }

}
