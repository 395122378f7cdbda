package com.xiaomi.tinygame.netapi

import com.mi.drariro.sdk.data.ServerStatus
import com.mi.network.data.Download
import com.mi.network.data.LinkData
import com.xiaomi.tinygame.net.entities.BaseUserInfo
import com.xiaomi.tinygame.net.entities.PageRsp
import com.xiaomi.tinygame.proto.account.Account
import com.xiaomi.tinygame.proto.account.AuthUploadFile
import com.xiaomi.tinygame.proto.account.User
import com.xiaomi.tinygame.proto.common.CategoryOuterClass
import com.xiaomi.tinygame.proto.config.c2s.ConfigC2S
import com.xiaomi.tinygame.proto.eventreport.EventReport
import com.xiaomi.tinygame.proto.game.c2s.GameC2S
import com.xiaomi.tinygame.proto.page.c2s.PageC2S
import com.xiaomi.tinygame.proto.rank.c2s.RankC2S
import com.xiaomi.tinygame.proto.recommend.c2s.RecommendC2S
import com.xiaomi.tinygame.proto.search.Search
import io.reactivex.rxjava3.core.Observable
import java.util.UUID

/**
 * The request service that ApiService uses: each call is built for the long link and for HTTP
 * under one composedUuid, and CombineRequestStrategy sends it over the long link while that
 * server is available, with HTTP as the fallback. Calls that have no long-link command go by HTTP;
 * calls that have no HTTP api go by the long link.
 */
class CombineRequestService : RequestService {

    private val drariRoRequestService = DrariRoRequestService()

    private val httpRequestService = HttpRequestService()

    private val requestStrategy: RequestStrategy = CombineRequestStrategy()

    /**
     * Starts as the link client's own status starts (JalneDexClient.serverStatus, AVAILABLE), which
     * reports only changes: the long link is tried first, and a call it fails goes by HTTP.
     */
    @Volatile
    private var serverStatus: ServerStatus? = ServerStatus.AVAILABLE

    //设置milink服务状态
    fun setDrariRoServerStatus(status: ServerStatus) {
        serverStatus = status
    }

    private fun isDrariRoServerAvailable(): Boolean {
        return serverStatus == ServerStatus.AVAILABLE
    }

    private fun composedUuid(): String = UUID.randomUUID().toString()

    override fun getDefaultAvatarList(uuid: Long): Observable<LinkData<Account.GetDefaultAvatarListRsp>> {
        val composedUuid = composedUuid()
        // HttpRequestService has no HTTP api for this call (it throws when asked): long link only.
        return drariRoRequestService.getDefaultAvatarList(composedUuid, uuid)
    }

    override fun miSsoLogin(mid: Long, miServiceToken: String, isAutoLogin: Boolean): Observable<LinkData<Account.MiSsoLoginRsp>> {
        val composedUuid = composedUuid()
        // HttpRequestService has no HTTP api for this call (it throws when asked): long link only.
        return drariRoRequestService.miSsoLogin(composedUuid, mid, miServiceToken, isAutoLogin)
    }

    override fun cancelAccount(serviceToken: String): Observable<Boolean> {
        val composedUuid = composedUuid()
        // No long-link command exists for this call: it goes by HTTP only.
        return httpRequestService.cancelAccount(composedUuid, serviceToken)
    }

    override fun judgeHasLogout(serviceToken: String): Observable<BaseUserInfo> {
        val composedUuid = composedUuid()
        // No long-link command exists for this call: it goes by HTTP only.
        return httpRequestService.judgeHasLogout(composedUuid, serviceToken)
    }

    override fun getConfig(): Observable<LinkData<ConfigC2S.GetSysConfigResp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getConfig(composedUuid),
            httpRequestService.getConfig(composedUuid)
        )
    }

    override fun getMineRecentGames(enableZennoRio: Boolean): Observable<LinkData<GameC2S.RecentlyGameResp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getMineRecentGames(composedUuid, enableZennoRio),
            httpRequestService.getMineRecentGames(composedUuid, enableZennoRio)
        )
    }

    override fun getMineRecommendGameList(): Observable<LinkData<RecommendC2S.GetRecommendGameListResp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getMineRecommendGameList(composedUuid),
            httpRequestService.getMineRecommendGameList(composedUuid)
        )
    }

    override fun downLoad(directory: String, fileName: String, url: String): Observable<Download> {
        val composedUuid = composedUuid()
        // No long-link command exists for this call: it goes by HTTP only.
        return httpRequestService.downLoad(composedUuid, directory, fileName, url)
    }

    override fun getKs3AuthToken(uuid: Long, rid: Long, fileMd5: String, contentType: String, suffix: String, authType: AuthUploadFile.AuthType): Observable<LinkData<AuthUploadFile.AuthResponse>> {
        val composedUuid = composedUuid()
        // HttpRequestService has no HTTP api for this call (it throws when asked): long link only.
        return drariRoRequestService.getKs3AuthToken(composedUuid, uuid, rid, fileMd5, contentType, suffix, authType)
    }

    override fun getUserInfo(userId: Long): Observable<LinkData<User.GetUserInfoRsp>> {
        val composedUuid = composedUuid()
        // HttpRequestService has no HTTP api for this call (it throws when asked): long link only.
        return drariRoRequestService.getUserInfo(composedUuid, userId)
    }

    override fun setUserIfo(userId: Long, headImgTs: Long, nickName: String, changeHeadImg: Boolean): Observable<LinkData<User.SetUserInfoRsp>> {
        val composedUuid = composedUuid()
        // HttpRequestService has no HTTP api for this call (it throws when asked): long link only.
        return drariRoRequestService.setUserIfo(composedUuid, userId, headImgTs, nickName, changeHeadImg)
    }

    override fun getOneGameInfo(gameId: Long): Observable<LinkData<GameC2S.GetSimpleGameResp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getOneGameInfo(composedUuid, gameId),
            httpRequestService.getOneGameInfo(composedUuid, gameId)
        )
    }

    override fun getHomeRecommendList(page: Int, enableRecommend: Boolean, enableZennoRio: Boolean, pageId: Int, localGameIdList: List<Long>): Observable<LinkData<PageRsp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getHomeRecommendList(composedUuid, page, enableRecommend, enableZennoRio, pageId, localGameIdList),
            httpRequestService.getHomeRecommendList(composedUuid, page, enableRecommend, enableZennoRio, pageId, localGameIdList)
        )
    }

    override fun getRecommendRandomGame(gamePoolId: String): Observable<LinkData<PageC2S.GetRandGameRsp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getRecommendRandomGame(composedUuid, gamePoolId),
            httpRequestService.getRecommendRandomGame(composedUuid, gamePoolId)
        )
    }

    override fun getHomeCategoryList(): Observable<LinkData<CategoryOuterClass.GetCategoryListRsp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getHomeCategoryList(composedUuid),
            httpRequestService.getHomeCategoryList(composedUuid)
        )
    }

    override fun getHomeCategoryGameList(categoryId: String, orderType: CategoryOuterClass.CategoryGameOrderType, pageNum: Int): Observable<LinkData<CategoryOuterClass.GetCategoryGamesRsp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getHomeCategoryGameList(composedUuid, categoryId, orderType, pageNum),
            httpRequestService.getHomeCategoryGameList(composedUuid, categoryId, orderType, pageNum)
        )
    }

    override fun getHomeVideoGameList(): Observable<LinkData<PageC2S.GetVideoGameListRsp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getHomeVideoGameList(composedUuid),
            httpRequestService.getHomeVideoGameList(composedUuid)
        )
    }

    override fun getSearchShadeWords(count: Int): Observable<LinkData<Search.ShadeWordRsp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getSearchShadeWords(composedUuid, count),
            httpRequestService.getSearchShadeWords(composedUuid, count)
        )
    }

    override fun getSearchSuggest(words: String?, searchId: String?, rcomm: Boolean, count: Int): Observable<LinkData<Search.TinyGameRecommendRsp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getSearchSuggest(composedUuid, words, searchId, rcomm, count),
            httpRequestService.getSearchSuggest(composedUuid, words, searchId, rcomm, count)
        )
    }

    override fun getSearchResult(words: String?, searchId: String?, rcomm: Boolean, offset: Int, count: Int): Observable<LinkData<Search.TinyGameSearchRsp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getSearchResult(composedUuid, words, searchId, rcomm, offset, count),
            httpRequestService.getSearchResult(composedUuid, words, searchId, rcomm, offset, count)
        )
    }

    override fun getSearchNavigation(page: Int, recommend: Boolean): Observable<LinkData<PageRsp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getSearchNavigation(composedUuid, page, recommend),
            httpRequestService.getSearchNavigation(composedUuid, page, recommend)
        )
    }

    override fun getSearchSecondNavigation(pageId: Int, moduleId: Int, recommend: Boolean, page: Int): Observable<LinkData<PageRsp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getSearchSecondNavigation(composedUuid, pageId, moduleId, recommend, page),
            httpRequestService.getSearchSecondNavigation(composedUuid, pageId, moduleId, recommend, page)
        )
    }

    override fun getSecondRecommendList(moduleId: Int, pageId: Int, page: Int, enableRecommend: Boolean): Observable<LinkData<PageRsp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getSecondRecommendList(composedUuid, moduleId, pageId, page, enableRecommend),
            httpRequestService.getSecondRecommendList(composedUuid, moduleId, pageId, page, enableRecommend)
        )
    }

    override fun getShortcutMenus(localGameIdList: List<Long>): Observable<LinkData<PageC2S.GetShortcutMenuRsp>> {
        val composedUuid = composedUuid()
        // HttpRequestService has no HTTP api for this call (it throws when asked): long link only.
        return drariRoRequestService.getShortcutMenus(composedUuid, localGameIdList)
    }

    override fun getSecondRecommendPoolGameList(gamePoolId: String, pageIndex: Int): Observable<LinkData<PageC2S.GetGamePoolListRsp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getSecondRecommendPoolGameList(composedUuid, gamePoolId, pageIndex),
            httpRequestService.getSecondRecommendPoolGameList(composedUuid, gamePoolId, pageIndex)
        )
    }

    override fun reportActiveEvent(oaid: String?): Observable<LinkData<EventReport.EventReportRsp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.reportActiveEvent(composedUuid, oaid),
            httpRequestService.reportActiveEvent(composedUuid, oaid)
        )
    }

    override fun getRankingTypeList(): Observable<LinkData<RankC2S.GetRankFrameworkResp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getRankingTypeList(composedUuid),
            httpRequestService.getRankingTypeList(composedUuid)
        )
    }

    override fun getRankingListByType(type: Int, requestId: String, sessionId: String, page: Int): Observable<LinkData<RankC2S.GetRankDataListResp>> {
        val composedUuid = composedUuid()
        return requestStrategy.request(
            isDrariRoServerAvailable(),
            drariRoRequestService.getRankingListByType(composedUuid, type, requestId, sessionId, page),
            httpRequestService.getRankingListByType(composedUuid, type, requestId, sessionId, page)
        )
    }
}
