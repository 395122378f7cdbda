/*
 * Gives the app one place to make its network requests, passing each call to a shared
 * CombineRequestService and returning its Observable. Most request methods go through withInit,
 * which holds the request back until initFinished completes clientFuture, or until a ten-second
 * wait runs out. getRecommendSecondList, getRecommendRandomGame, getRecommendSecondList2,
 * downLoad, cancelAccount, judgeHasLogout and getDefaultAvatarList skip that wait. A single
 * RequestReporter collects monitoring callbacks. The reporter and requestService both receive
 * DrariRo server status changes once observeDrariRoServerStatusListener has been called.
 */
package com.xiaomi.tinygame.netapi

import app.log2.LoggerRegistry

import com.ellelor.apimonitor.bean.ApiMonitorDataBean
import com.ellelor.apimonitor.bean.NetState
import com.mi.drariro.monitor.bean.DrariRoMonitorData
import com.mi.drariro.sdk.data.LoginStatus
import com.mi.network.data.Download
import com.mi.network.data.LinkData
import com.mi.network.rx.RxFastNet
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.net.NetLogger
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
import app.future.ResultFuture
import io.reactivex.rxjava3.core.Observable
import logging.AppLog
import drariro.client.DrariRoClient
import java.util.concurrent.TimeUnit

object ApiService {
    private const val TAG = "ApiService"

    /**
     * The wait is counted in seconds, because checkInit passes TimeUnit.SECONDS alongside it.
     */
    private const val DEFAULT_INIT_WAIT_TIME = 10L

    /**
     * Only initFinished completes this future, and only ever with true. A value of false comes
     * from checkInit, never from the future itself.
     */
    private val clientFuture = ResultFuture<Boolean>()
    /**
     * Blocks the calling thread for up to DEFAULT_INIT_WAIT_TIME. A timeout, an interrupt or any
     * other Throwable is caught and turned into false.
     */
    private fun checkInit(): Boolean {
        return try {
            clientFuture[DEFAULT_INIT_WAIT_TIME, TimeUnit.SECONDS]
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * isDone is read once, when withInit is called, not when the Observable is subscribed. If it
     * was false then, checkInit runs on the subscribing thread and may block it for up to ten
     * seconds. flatMap calls block whether the mapped value is true or false, so the request runs
     * after a timeout as well. block() is only invoked after that step, so the request Observable
     * is not built until the wait ends.
     */
    private fun <T> withInit(block: () -> Observable<LinkData<T>>): Observable<LinkData<T>> {
        return Observable
            .just(clientFuture.isDone)
            // 如果已经初始化，省略await步骤
            .map { if (it) true else checkInit() }
            .flatMap { block() }
    }

    // ########################
    // 通用

    fun initLogger(netLogger: NetLogger?) {
        // Replaces any earlier logger. Passing null clears it.
        logger = netLogger
    }

    /**
     * Nullable and readable inside the module, so users must handle the case where initLogger has
     * not been called.
     */
    internal var logger: NetLogger? = null

    private val requestService = CombineRequestService()

    private val requestReporter = RequestReporter()

    /**
     * Until this runs, each withInit request first waits in checkInit. Afterwards, new calls see
     * isDone as true and skip the wait.
     */
    fun initFinished() {
        if (isDebugEnabled()) {
            AppLog.debug(TAG, "ApiService init finished.")
        }
        clientFuture.complete(true)
    }

    /**
     * Hands the callback to the shared reporter and returns that same instance, not a new one.
     */
    fun drariRoReporter(
        block: ((DrariRoMonitorData, com.mi.drariro.core.bean.NetState, Boolean) -> Unit)?
    ): RequestReporter {
        return requestReporter.applyDrariRoReport(block)
    }

    fun httpReporter(
        block: ((ApiMonitorDataBean, NetState, Boolean) -> Unit)?
    ): RequestReporter {
        // Works like drariRoReporter but for HTTP monitoring data, on the same shared reporter
        // instance.
        return requestReporter.applyHttpReport(block)
    }

    fun observeDrariRoServerStatusListener(client: DrariRoClient) {
        // Removing every existing server status listener first means repeated calls never stack
        // duplicate forwarding listeners. It also drops any listeners registered elsewhere on this
        // proxy.
        client.proxy.serverStatusListeners.clear()
        // Each status change goes to requestService first and then to requestReporter.
        client.addOnServerStatusChangedListener { status ->
            requestService.setDrariRoServerStatus(status)
            requestReporter.setDrariRoServerStatus(status)
        }
    }

    private fun isDebugEnabled() = EnvironmentManager.isDebugEnabled()

    fun linkLogin(
        userId: String,
        serviceToken: String,
        sSecurity: String,
        isAccountLogin: Boolean
    ) {
        // Passes the credentials straight to the link layer, with no withInit wait and no result
        // returned to the caller.
        RxFastNet.link().login(userId, serviceToken, sSecurity, isAccountLogin)
    }

    fun linkLogout() {
        // Without a DrariRo client nothing happens, not even the log line.
        RxFastNet.drariroClient()?.let { client ->
            val proxy = client.proxy
            // Logs through the logger registered under the proxy's options id, so the line lands
            // in that client's log.
            LoggerRegistry.getLogger(proxy.options.id).i(
                "ProxyDrariRoClient",
                "logout..."
            )
            // Moves the proxy to LoginStatus.UNLOGIN. The two false flags are passed through
            // unchanged.
            proxy.jalneDex.logoutInternal2(LoginStatus.UNLOGIN, false, false)
        }
    }

    // #########################
    // 账号相关
    fun miSsoLogin(mid: Long, miServiceToken: String, isAutoLogin: Boolean): Observable<LinkData<Account.MiSsoLoginRsp>> =
        withInit {
            // Like the other withInit calls, the request is not built until the init wait has
            // finished.
            requestService.miSsoLogin(mid, miServiceToken, isAutoLogin)
        }

    // #########################
    // 用户相关
    fun getUserInfo(userId: Long): Observable<LinkData<User.GetUserInfoRsp>> = withInit {
        requestService.getUserInfo(userId)
    }

    fun setUserIfo(userId: Long, headImgTs: Long, nickName: String, changeHeadImg: Boolean): Observable<LinkData<User.SetUserInfoRsp>> =
        withInit {
            requestService.setUserIfo(userId, headImgTs, nickName, changeHeadImg)
        }

    // #########################


    fun getSearchNavigation(
        page: Int,
        recommend: Boolean
    ): Observable<LinkData<PageRsp>> = withInit {
        requestService.getSearchNavigation(page, recommend)
    }

    fun getSearchNavigationSecond(
        pageId: Int,
        moduleId: Int,
        recommend: Boolean,
        page: Int
    ): Observable<LinkData<PageRsp>> = withInit {
        requestService.getSearchSecondNavigation(
            pageId,
            moduleId,
            recommend,
            page
        )
    }

    /**
     * count defaults to 20 when the caller leaves it out. words and searchId may be null and are
     * passed through as they are.
     */
    fun searchSuggest(
        words: String?,
        searchId: String?,
        rcomm: Boolean,
        count: Int = 20
    ): Observable<LinkData<Search.TinyGameRecommendRsp>> = withInit {
        requestService.getSearchSuggest(words, searchId, rcomm, count)
    }

    /**
     * Paging is driven by offset, with count defaulting to 20 as in searchSuggest.
     */
    fun searchResult(
        words: String?,
        searchId: String?,
        rcomm: Boolean,
        offset: Int,
        count: Int = 20
    ): Observable<LinkData<Search.TinyGameSearchRsp>> = withInit {
        requestService.getSearchResult(words, searchId, rcomm, offset, count)
    }

    fun getShadeWords(count: Int): Observable<LinkData<Search.ShadeWordRsp>> = withInit {
        requestService.getSearchShadeWords(count)
    }

    /**
     * Every argument, including authType, is passed to requestService unchanged, and the response
     * comes back as an AuthUploadFile.AuthResponse.
     */
    fun getKs3AuthToken(
        uuid: Long,
        rid: Long,
        fileMd5: String,
        contentType: String,
        suffix: String,
        authType: AuthUploadFile.AuthType
    ): Observable<LinkData<AuthUploadFile.AuthResponse>> = withInit {
        requestService.getKs3AuthToken(uuid, rid, fileMd5, contentType, suffix, authType)
    }

    fun getVideoGameList(
    ): Observable<LinkData<PageC2S.GetVideoGameListRsp>> = withInit {
        requestService.getHomeVideoGameList()
    }


    /**
     * An empty list is sent when the caller passes no local game ids.
     */
    fun getShortcutMenus(
        localGameIdList: List<Long> = emptyList()
    ): Observable<LinkData<PageC2S.GetShortcutMenuRsp>> = withInit {
        requestService.getShortcutMenus(localGameIdList)
    }

    fun getCategoryList(): Observable<LinkData<CategoryOuterClass.GetCategoryListRsp>> = withInit {
        requestService.getHomeCategoryList()
    }

    fun getCategoryGameList(
        categoryId: String,
        orderType: CategoryOuterClass.CategoryGameOrderType,
        pageNum: Int
    ): Observable<LinkData<CategoryOuterClass.GetCategoryGamesRsp>> = withInit {
        requestService.getHomeCategoryGameList(categoryId, orderType, pageNum)
    }


    // #########################
    // 游戏相关
    fun getOneGameInfo(gameId: Long): Observable<LinkData<GameC2S.GetSimpleGameResp>> = withInit {
        requestService.getOneGameInfo(gameId)
    }

    fun getHomeRecommendList(
        page: Int,
        enableRecommend: Boolean,
        enableZennoRio: Boolean,
        pageId: Int,
        localGameIdList: List<Long> = emptyList()
    ): Observable<LinkData<PageRsp>> = withInit {
        requestService.getHomeRecommendList(
            page,
            enableRecommend,
            enableZennoRio,
            pageId,
            localGameIdList
        )
    }

    fun getRecommendSecondList(
        moduleId: Int,
        pageId: Int,
        page: Int,
        enableRecommend: Boolean
    ): Observable<LinkData<PageRsp>> {
        // Not wrapped in withInit, so this request can start before initFinished has been called.
        return requestService.getSecondRecommendList(
            moduleId,
            pageId,
            page,
            enableRecommend
        )
    }


    /**
     * Also skips the init wait and goes straight to requestService.
     */
    fun getRecommendRandomGame(gamePoolId: String): Observable<LinkData<PageC2S.GetRandGameRsp>> {
        return requestService.getRecommendRandomGame(gamePoolId)
    }

    fun getRecommendSecondList2(
        gamePoolId: String,
        pageIndex: Int
    ): Observable<LinkData<PageC2S.GetGamePoolListRsp>> {
        return requestService.getSecondRecommendPoolGameList(gamePoolId, pageIndex)
    }


    fun getRecommendGameList(): Observable<LinkData<RecommendC2S.GetRecommendGameListResp>> = withInit {
        requestService.getMineRecommendGameList()
    }

    fun getMineRecentGames(
        enableZennoRio: Boolean
    ): Observable<LinkData<GameC2S.RecentlyGameResp>> = withInit {
        requestService.getMineRecentGames(enableZennoRio)
    }

    fun getRankingTypeList(
    ): Observable<LinkData<RankC2S.GetRankFrameworkResp>> = withInit {
        requestService.getRankingTypeList()
    }

    fun getRankingListByType(
        type: Int,
        requestId: String,
        sessionId: String,
        page: Int
    ): Observable<LinkData<RankC2S.GetRankDataListResp>> = withInit {
        requestService.getRankingListByType(type, requestId, sessionId, page)
    }

    /**
     * Returns Download progress rather than LinkData. It is not gated by withInit.
     */
    fun downLoad(
        directory: String,
        fileName: String,
        url: String
    ): Observable<Download> {
        return requestService.downLoad(
            directory = directory,
            fileName = fileName,
            url = url
        )
    }

    /**
     * Emits a plain Boolean and does not wait for initFinished.
     */
    fun cancelAccount(serviceToken: String): Observable<Boolean> {
        return requestService.cancelAccount(serviceToken)
    }

    /**
     * Emits a BaseUserInfo built from the token, without the init wait.
     */
    fun judgeHasLogout(serviceToken: String): Observable<BaseUserInfo> {
        return requestService.judgeHasLogout(serviceToken)
    }

    /**
     * oaid may be null and is forwarded as the active-event report.
     */
    fun EventReport(oaid: String?): Observable<LinkData<EventReport.EventReportRsp>> = withInit {
        requestService.reportActiveEvent(oaid)
    }

    fun getConfig(): Observable<LinkData<ConfigC2S.GetSysConfigResp>> = withInit {
        requestService.getConfig()
    }

    /**
     * Like the other ungated calls, this goes straight to requestService without waiting for
     * initFinished.
     */
    fun getDefaultAvatarList(uuid: Long): Observable<LinkData<Account.GetDefaultAvatarListRsp>> {
        return requestService.getDefaultAvatarList(uuid)
    }
}
