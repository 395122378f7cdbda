/*
 * Turns each service call into a protobuf request message, serializes it with toByteArray and
 * sends it through a fresh RxFastNet.link() builder that names the remote command with get and
 * types the reply with just and an anonymous DataType of the response message. The class holds no
 * fields, so calls share no state and need no set order. Options differ per call: most tinygame.*
 * and all migame.* commands add setExtra("HTTP"), the knights.* commands never do, and only the
 * recent-games and user-info calls add setNeedLogin(true). Four page calls (home, navigation,
 * second navigation and second recommend) map their own response types into the shared PageRsp
 * through toLinkPageRsp and toPageRsp. Most builders log the request only when EnvironmentManager
 * reports debug enabled.
 */
package com.xiaomi.tinygame.netapi

import app.log.TinyGameLog
import com.mi.network.data.DataType
import com.mi.network.data.Download
import com.mi.network.data.LinkData
import com.mi.network.rx.RxFastNet
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.net.entities.BaseUserInfo
import com.xiaomi.tinygame.net.entities.PageRsp
import com.xiaomi.tinygame.net.entities.toLinkPageRsp
import com.xiaomi.tinygame.net.entities.toPageRsp
import com.xiaomi.tinygame.proto.account.Account
import com.xiaomi.tinygame.proto.account.AuthUploadFile
import com.xiaomi.tinygame.proto.account.User
import com.xiaomi.tinygame.proto.account.UserInfoOuterClass
import com.xiaomi.tinygame.proto.common.CategoryOuterClass
import com.xiaomi.tinygame.proto.config.c2s.ConfigC2S
import com.xiaomi.tinygame.proto.eventreport.EventReport
import com.xiaomi.tinygame.proto.game.c2s.GameC2S
import com.xiaomi.tinygame.proto.navigation.c2s.NavigationC2S
import com.xiaomi.tinygame.proto.page.c2s.PageC2S
import com.xiaomi.tinygame.proto.rank.c2s.RankC2S
import com.xiaomi.tinygame.proto.recommend.c2s.RecommendC2S
import com.xiaomi.tinygame.proto.search.Search
import io.reactivex.rxjava3.core.Observable

/**
 * Serves every RequestService call over DrariRo. Each overload without composedUuid forwards to the
 * one that takes it. composedUuid is attached with setTag, so responses can be matched to the
 * caller that sent them. Cancel, download and logout checks throw UnsupportedOperationException
 * instead of returning an Observable.
 */
class DrariRoRequestService : RequestService, RequestServiceComposable {
    /**
     * Throws at call time rather than returning an erroring Observable, so an Rx onError handler
     * never sees this; a caller must catch it around the call itself or avoid calling it on this
     * service.
     */
    override fun cancelAccount(serviceToken: String): Observable<Boolean> {
        throw UnsupportedOperationException("cancelAccount no drariro api.")
    }

    /**
     * Fails the same way as the overload above, before any request is built, whatever composedUuid
     * is passed.
     */
    override fun cancelAccount(
        composedUuid: String,
        serviceToken: String
    ): Observable<Boolean> {
        throw UnsupportedOperationException("cancelAccount no drariro api.")
    }

    /**
     * Like cancelAccount, this throws synchronously, so no download chain is started and nothing
     * is created under directory.
     */
    override fun downLoad(directory: String, fileName: String, url: String): Observable<Download> {
        throw UnsupportedOperationException("download no drariro api.")
    }

    override fun downLoad(
        composedUuid: String,
        directory: String,
        fileName: String,
        url: String
    ): Observable<Download> {
        throw UnsupportedOperationException("download no drariro api.")
    }

    /**
     * Forwards with an empty composedUuid, so every call made through this and the other plain
     * overloads passes the same value to setTag and cannot be told apart from the others by tag.
     */
    override fun getConfig(): Observable<LinkData<ConfigC2S.GetSysConfigResp>> {
        return getConfig(
            composedUuid = ""
        )
    }

    override fun getDefaultAvatarList(uuid: Long): Observable<LinkData<Account.GetDefaultAvatarListRsp>> {
        return getDefaultAvatarList(
            composedUuid = "",
            uuid = uuid
        )
    }

    /**
     * composedUuid and categoryId are both String, so the named arguments keep them from being
     * swapped silently if the composed signature ever changes order.
     */
    override fun getHomeCategoryGameList(categoryId: String, orderType: CategoryOuterClass.CategoryGameOrderType, pageNum: Int):
            Observable<LinkData<CategoryOuterClass.GetCategoryGamesRsp>> = getHomeCategoryGameList(
        composedUuid = "", categoryId = categoryId, orderType = orderType, pageNum = pageNum
    )

    /**
     * words and searchId stay nullable here; the composed overload is where a null becomes an
     * empty string before it reaches the protobuf builder.
     */
    override fun getSearchResult(
        words: String?,
        searchId: String?,
        rcomm: Boolean,
        offset: Int,
        count: Int
    ): Observable<LinkData<Search.TinyGameSearchRsp>> = getSearchResult(
        composedUuid = "", words = words, searchId = searchId, rcomm = rcomm, offset = offset, count = count
    )

    override fun getSearchShadeWords(count: Int): Observable<LinkData<Search.ShadeWordRsp>> {
        return getSearchShadeWords(
            composedUuid = "", count = count
        )
    }

    /**
     * Throws like cancelAccount; no BaseUserInfo is ever produced by this class.
     */
    override fun judgeHasLogout(serviceToken: String): Observable<BaseUserInfo> {
        throw UnsupportedOperationException("JudgeHasLogout no drariro api.")
    }

    override fun judgeHasLogout(composedUuid: String, serviceToken: String): Observable<BaseUserInfo> {
        throw UnsupportedOperationException("JudgeHasLogout no drariro api.")
    }

    override fun getSearchSuggest(
        words: String?,
        searchId: String?,
        rcomm: Boolean,
        count: Int
    ): Observable<LinkData<Search.TinyGameRecommendRsp>> = getSearchSuggest(
        composedUuid = "", words = words, searchId = searchId, rcomm = rcomm, count = count
    )

    /**
     * oaid may be null here; the composed reportActiveEvent turns null into an empty string before
     * building the request.
     */
    override fun reportActiveEvent(oaid: String?): Observable<LinkData<EventReport.EventReportRsp>> {
        return reportActiveEvent(
            composedUuid = "", oaid = oaid
        )
    }

    override fun getHomeCategoryList(): Observable<LinkData<CategoryOuterClass.GetCategoryListRsp>> {
        return getHomeCategoryList(
            composedUuid = ""
        )
    }

    /**
     * localGameIdList is passed on as is; the composed overload adds its elements with
     * addAllLocalRecentGameIDs, and an empty list simply adds none.
     */
    override fun getHomeRecommendList(
        page: Int,
        enableRecommend: Boolean,
        enableZennoRio: Boolean,
        pageId: Int,
        localGameIdList: List<Long>
    ): Observable<LinkData<PageRsp>> {
        return getHomeRecommendList(
            composedUuid = "",
            page = page,
            enableRecommend = enableRecommend,
            enableZennoRio = enableZennoRio,
            pageId = pageId,
            localGameIdList = localGameIdList
        )
    }

    override fun getHomeVideoGameList(): Observable<LinkData<PageC2S.GetVideoGameListRsp>> {
        return getHomeVideoGameList(
            composedUuid = ""
        )
    }

    /**
     * All six values go through unchanged; the composed overload adds fixed fields (HTTP verb PUT,
     * empty date and empty canonicalized headers) that callers cannot set.
     */
    override fun getKs3AuthToken(
        uuid: Long,
        rid: Long,
        fileMd5: String,
        contentType: String,
        suffix: String,
        authType: AuthUploadFile.AuthType
    ): Observable<LinkData<AuthUploadFile.AuthResponse>> {
        return getKs3AuthToken(
            composedUuid = "",
            uuid = uuid,
            rid = rid,
            fileMd5 = fileMd5,
            contentType = contentType,
            suffix = suffix,
            authType = authType
        )
    }

    override fun getMineRecentGames(enableZennoRio: Boolean): Observable<LinkData<GameC2S.RecentlyGameResp>> {
        return getMineRecentGames(
            composedUuid = "",
            enableZennoRio = enableZennoRio
        )
    }

    override fun getMineRecommendGameList(): Observable<LinkData<RecommendC2S.GetRecommendGameListResp>> {
        return getMineRecommendGameList(
            composedUuid = ""
        )
    }

    override fun getOneGameInfo(gameId: Long): Observable<LinkData<GameC2S.GetSimpleGameResp>> {
        return getOneGameInfo(
            composedUuid = "",
            gameId = gameId
        )
    }

    /**
     * requestId and sessionId are plain strings here; the composed overload appends the ranking
     * type to sessionId before sending.
     */
    override fun getRankingListByType(
        type: Int,
        requestId: String,
        sessionId: String,
        page: Int
    ): Observable<LinkData<RankC2S.GetRankDataListResp>> {
        return getRankingListByType(
            composedUuid = "",
            type = type,
            requestId = requestId,
            sessionId = sessionId,
            page = page
        )
    }

    override fun getRankingTypeList(): Observable<LinkData<RankC2S.GetRankFrameworkResp>> {
        return getRankingTypeList(
            composedUuid = ""
        )
    }

    override fun getRecommendRandomGame(gamePoolId: String): Observable<LinkData<PageC2S.GetRandGameRsp>> {
        return getRecommendRandomGame(
            composedUuid = "",
            gamePoolId = gamePoolId
        )
    }

    override fun getSearchNavigation(page: Int, recommend: Boolean): Observable<LinkData<PageRsp>> {
        return getSearchNavigation(
            composedUuid = "",
            page = page,
            recommend = recommend
        )
    }

    /**
     * pageId and moduleId are both Int, so only the named arguments keep them in the right slots
     * of the composed overload.
     */
    override fun getSearchSecondNavigation(
        pageId: Int,
        moduleId: Int,
        recommend: Boolean,
        page: Int
    ): Observable<LinkData<PageRsp>> {
        return getSearchSecondNavigation(
            composedUuid = "",
            pageId = pageId,
            moduleId = moduleId,
            recommend = recommend,
            page = page
        )
    }

    /**
     * Here moduleId comes before pageId, the reverse of getSearchSecondNavigation; both are Int,
     * so the named arguments are what guard against swapping them.
     */
    override fun getSecondRecommendList(
        moduleId: Int,
        pageId: Int,
        page: Int,
        enableRecommend: Boolean
    ): Observable<LinkData<PageRsp>> {
        return getSecondRecommendList(
            composedUuid = "",
            moduleId = moduleId,
            pageId = pageId,
            page = page,
            enableRecommend = enableRecommend
        )
    }

    override fun getSecondRecommendPoolGameList(
        gamePoolId: String,
        pageIndex: Int
    ): Observable<LinkData<PageC2S.GetGamePoolListRsp>> {
        return getSecondRecommendPoolGameList(
            composedUuid = "",
            gamePoolId = gamePoolId,
            pageIndex = pageIndex
        )
    }

    override fun getShortcutMenus(localGameIdList: List<Long>): Observable<LinkData<PageC2S.GetShortcutMenuRsp>> {
        return getShortcutMenus(
            composedUuid = "",
            localGameIdList = localGameIdList
        )
    }

    override fun getUserInfo(userId: Long): Observable<LinkData<User.GetUserInfoRsp>> {
        return getUserInfo(
            composedUuid = "",
            userId = userId
        )
    }

    override fun miSsoLogin(
        mid: Long,
        miServiceToken: String,
        isAutoLogin: Boolean
    ): Observable<LinkData<Account.MiSsoLoginRsp>> {
        return miSsoLogin(
            composedUuid = "",
            mid = mid,
            miServiceToken = miServiceToken,
            isAutoLogin = isAutoLogin
        )
    }

    /**
     * changeHeadImg decides, in the composed overload, whether headImgTs is sent at all and what
     * isDefaultAvatar becomes.
     */
    override fun setUserIfo(
        userId: Long,
        headImgTs: Long,
        nickName: String,
        changeHeadImg: Boolean
    ): Observable<LinkData<User.SetUserInfoRsp>> {
        return setUserIfo(
            composedUuid = "",
            userId = userId,
            headImgTs = headImgTs,
            nickName = nickName,
            changeHeadImg = changeHeadImg
        )
    }

    /**
     * GetSysConfigReq is built with no fields set, so the body is the bytes of a default message
     * and the command string alone selects what is fetched.
     */
    override fun getConfig(composedUuid: String): Observable<LinkData<ConfigC2S.GetSysConfigResp>> {
        val req = ConfigC2S.GetSysConfigReq.newBuilder().build()
        // Each call starts a new link() chain: get names the command, setData carries the
        // serialized request, setTag attaches composedUuid, and just with an anonymous DataType of
        // the response message fixes the Observable element as LinkData of that message.
        return RxFastNet.link()
            .get("tinygame.sys.config")
            .setData(req.toByteArray())
            .setExtra("HTTP")
            .setTag(composedUuid)
            .just(object : DataType<ConfigC2S.GetSysConfigResp> {})
    }

    override fun getDefaultAvatarList(
        composedUuid: String,
        uuid: Long
    ): Observable<LinkData<Account.GetDefaultAvatarListRsp>> {
        // uuid from the caller goes into the uid field with no check, so a zero or negative id is
        // sent as given.
        val req = Account.GetDefaultAvatarListReq.newBuilder()
            .setUid(uuid)
            .build()
        // This knights.* command, like every knights.* command in this class, goes out without
        // setExtra, unlike most tinygame.* commands.
        return RxFastNet.link()
            .get("knights.user.getdefaultavatarlist")
            .setData(req.toByteArray())
            .setTag(composedUuid)
            .just(object : DataType<Account.GetDefaultAvatarListRsp> {})
    }

    override fun getHomeCategoryGameList(
        composedUuid: String,
        categoryId: String,
        orderType: CategoryOuterClass.CategoryGameOrderType,
        pageNum: Int
    ): Observable<LinkData<CategoryOuterClass.GetCategoryGamesRsp>> {
        // categoryId goes to setCategoryUUID and pageNum to setPageNum unchanged; nothing here
        // offsets the page, so paging starts wherever the caller's pageNum starts.
        val req = CategoryOuterClass.GetCategoryGamesReq.newBuilder().setCategoryUUID(categoryId).setOrderType(orderType)
            .setPageNum(pageNum).build()
        // The guard keeps the request's toString from being built into a log message when debug is
        // off; the message reads getCategoryGameList, which is the text to search for in logs.
        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug("RequestService", "getCategoryGameList req:$req")
        }
        return RxFastNet.link()
            .get("tinygame.category.gamelist")
            .setData(req.toByteArray())
            .setExtra("HTTP")
            .setTag(composedUuid)
            .just(object : DataType<CategoryOuterClass.GetCategoryGamesRsp> {})
    }

    override fun getHomeCategoryList(composedUuid: String): Observable<LinkData<CategoryOuterClass.GetCategoryListRsp>> {
        // The category list takes no parameters from the caller, so the request is an empty
        // message.
        val req = CategoryOuterClass.GetCategoryListReq.newBuilder().build()
        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug("RequestService", "getCategoryList reg:$req")
        }
        return RxFastNet.link()
            .get("tinygame.category.categorylist")
            .setData(req.toByteArray())
            .setExtra("HTTP")
            .setTag(composedUuid)
            .just(object : DataType<CategoryOuterClass.GetCategoryListRsp> {})
    }

    /**
     * One of the four page calls whose server response type differs from its return type; the
     * result is rewritten into the shared PageRsp so callers of all four handle one type.
     */
    override fun getHomeRecommendList(
        composedUuid: String,
        page: Int,
        enableRecommend: Boolean,
        enableZennoRio: Boolean,
        pageId: Int,
        localGameIdList: List<Long>
    ): Observable<LinkData<PageRsp>> {
        // Every argument is copied into its own field; localGameIdList is added with
        // addAllLocalRecentGameIDs, so an empty list leaves the repeated field empty.
        val req = PageC2S.HomePageReq.newBuilder().setPage(page).setPageId(pageId).setEnableRecommend(enableRecommend)
            .setEnableZennoRio(enableZennoRio).addAllLocalRecentGameIDs(localGameIdList).build()
        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug("RequestService", "getHomeRecommendList req:$req")
        }
        // The reply is requested as HomePageResp and then mapped through toLinkPageRsp; its lambda
        // gets the payload as nullable, and it?.toPageRsp() keeps a null payload null instead of
        // throwing.
        return RxFastNet.link()
            .get("tinygame.page.home")
            .setData(req.toByteArray())
            .setExtra("HTTP")
            .setTag(composedUuid)
            .just(object : DataType<PageC2S.HomePageResp> {})
            .map { rsp -> rsp.toLinkPageRsp { it?.toPageRsp() } }
    }

    override fun getHomeVideoGameList(composedUuid: String): Observable<LinkData<PageC2S.GetVideoGameListRsp>> {
        // Takes no caller parameters, so the request is built empty like the one in getConfig.
        val req = PageC2S.GetVideoGameListReq.newBuilder().build()
        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug("RequestService", "getVideoGameList req:$req")
        }
        return RxFastNet.link()
            .get("tinygame.page.getvideogamelist")
            .setData(req.toByteArray())
            .setExtra("HTTP")
            .setTag(composedUuid)
            .just(object : DataType<PageC2S.GetVideoGameListRsp> {})
    }

    override fun getKs3AuthToken(
        composedUuid: String,
        uuid: Long,
        rid: Long,
        fileMd5: String,
        contentType: String,
        suffix: String,
        authType: AuthUploadFile.AuthType
    ): Observable<LinkData<AuthUploadFile.AuthResponse>> {
        // vuid comes from uuid, the HTTP verb is always PUT, fileMd5 is set as the content MD5
        // exactly as given without being computed or checked here, and date and canonicalized
        // headers are always empty strings.
        val req = AuthUploadFile.AuthRequest.newBuilder().setVuid(uuid).setRid(rid).setHttpVerb("PUT").setContentMd5(fileMd5)
            .setContentType(contentType).setDate("").setCanonicalizedHeaders("").setSuffix(suffix).setAuthType(authType)
            .build()
        // Goes out without setExtra or any debug log, so the request fields never reach the log.
        return RxFastNet.link()
            .get("knights.mfas.auth")
            .setData(req.toByteArray())
            .setTag(composedUuid)
            .just(object : DataType<AuthUploadFile.AuthResponse> {})
    }

    override fun getMineRecentGames(
        composedUuid: String,
        enableZennoRio: Boolean
    ): Observable<LinkData<GameC2S.RecentlyGameResp>> {
        // enableZennoRio is the only field set; the request carries nothing else from the caller.
        val req = GameC2S.RecentlyGameReq.newBuilder().setEnableZennoRio(enableZennoRio).build()
        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug("RequestService", "getMineRecentGames req $req")
        }
        // setNeedLogin(true) is set here and in getUserInfo only; every other request in this
        // class leaves it unset.
        return RxFastNet.link().get("tinygame.game.recently")
            .setData(req.toByteArray())
            .setNeedLogin(true)
            .setExtra("HTTP")
            .setTag(composedUuid)
            .just(object : DataType<GameC2S.RecentlyGameResp> {})
    }

    override fun getMineRecommendGameList(composedUuid: String): Observable<LinkData<RecommendC2S.GetRecommendGameListResp>> {
        // An empty request: the recommended list takes no parameters from the caller.
        val req =
            RecommendC2S.GetRecommendGameListReq.newBuilder().build()
        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug("RequestService", "getRecommendGameList req:$req")
        }
        return RxFastNet.link()
            .get("tinygame.recommend.gamelist")
            .setData(req.toByteArray())
            .setExtra("HTTP")
            .setTag(composedUuid)
            .just(object : DataType<RecommendC2S.GetRecommendGameListResp> {})
    }

    override fun getOneGameInfo(composedUuid: String, gameId: Long): Observable<LinkData<GameC2S.GetSimpleGameResp>> {
        val req = GameC2S.GetSimpleGameReq.newBuilder().setGameId(gameId).build()
        // Logs through ApiService.logger instead of TinyGameLog; the safe call means nothing is
        // logged when that logger is null, even with debug enabled.
        if (EnvironmentManager.isDebugEnabled()) ApiService.logger?.d(
            "RequestService",
            "getOneGameInfo req:$req"
        )
        // No setExtra here although the command is tinygame.*; tinygame.shortcut.getmenulist and
        // tinygame.event.report also go out without it.
        return RxFastNet.link().get("tinygame.game.get")
            .setData(req.toByteArray())
            .setTag(composedUuid)
            .just(object : DataType<GameC2S.GetSimpleGameResp> {})
    }

    override fun getRankingListByType(
        composedUuid: String,
        type: Int,
        requestId: String,
        sessionId: String,
        page: Int
    ): Observable<LinkData<RankC2S.GetRankDataListResp>> {
        // sessionId is suffixed with a dash and the type, e.g. sessionId abc with type 3 is sent
        // as abc-3, and the page size is always 20 whatever the caller wants.
        val req =
            RankC2S.GetRankDataListReq.newBuilder().setType(type).setPage(page).setRequestId(requestId)
                .setSessionId("$sessionId-$type").setSize(20).build()
        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug("RequestService", "getRankingListByType req:$req")
        }
        return RxFastNet.link()
            .get("tinygame.rank.datalist")
            .setData(req.toByteArray())
            .setExtra("HTTP")
            .setTag(composedUuid)
            .just(object : DataType<RankC2S.GetRankDataListResp> {})
    }

    override fun getRankingTypeList(composedUuid: String): Observable<LinkData<RankC2S.GetRankFrameworkResp>> {
        // The request is built inline and is never logged, unlike getRankingListByType.
        return RxFastNet.link()
            .get("tinygame.rank.framework")
            .setData(RankC2S.GetRankFrameworkReq.newBuilder().build().toByteArray())
            .setExtra("HTTP")
            .setTag(composedUuid)
            .just(object : DataType<RankC2S.GetRankFrameworkResp> {})
    }

    override fun getRecommendRandomGame(
        composedUuid: String,
        gamePoolId: String
    ): Observable<LinkData<PageC2S.GetRandGameRsp>> {
        // gamePoolId is copied in as given; an empty pool id is not rejected here.
        val req =
            PageC2S.GetRandGameReq.newBuilder().setGamePoolId(gamePoolId).build()
        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug("RequestService", "getRecommendRandomGame req:$req")
        }
        return RxFastNet.link().get("tinygame.page.randgame")
            .setData(req.toByteArray())
            .setExtra("HTTP")
            .setTag(composedUuid)
            .just(object : DataType<PageC2S.GetRandGameRsp> {})
    }

    override fun getSearchNavigation(
        composedUuid: String,
        page: Int,
        recommend: Boolean
    ): Observable<LinkData<PageRsp>> {
        // recommend fills enableRecommend and page is sent unchanged.
        val req =
            NavigationC2S.NavigationPageReq.newBuilder().setPage(page).setEnableRecommend(recommend).build()
        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug("RequestService", "getSearchNavigation req:$req")
        }
        // Requests NavigationPageResp and maps it into PageRsp the same way getHomeRecommendList
        // does, with a null payload staying null.
        return RxFastNet.link().get("tinygame.page.navigation")
            .setData(req.toByteArray())
            .setExtra("HTTP")
            .setTag(composedUuid)
            .just(object : DataType<NavigationC2S.NavigationPageResp> {})
            .map { rsp -> rsp.toLinkPageRsp { it?.toPageRsp() } }
    }

    override fun getSearchResult(
        composedUuid: String,
        words: String?,
        searchId: String?,
        rcomm: Boolean,
        offset: Int,
        count: Int
    ): Observable<LinkData<Search.TinyGameSearchRsp>> {
        // Protobuf builder setters throw on null strings, so null words or searchId are replaced
        // by empty strings; offset and count are sent unchecked.
        val req = Search.TinyGameSearchReq.newBuilder().setKeyWords(words ?: "").setSearchId(searchId ?: "")
            .setRecommend(rcomm).setOffset(offset).setCount(count).build()
        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug("RequestService", "search result req:$req")
        }
        return RxFastNet.link()
            .get("migame.search.tinyGame")
            .setData(req.toByteArray())
            .setExtra("HTTP")
            .setTag(composedUuid)
            .just(object : DataType<Search.TinyGameSearchRsp> {})
    }

    override fun getSearchSecondNavigation(
        composedUuid: String,
        pageId: Int,
        moduleId: Int,
        recommend: Boolean,
        page: Int
    ): Observable<LinkData<PageRsp>> {
        // Each argument goes to its own field; the order of the setter calls does not change the
        // built message.
        val req =
            NavigationC2S.SecondNavigationPageReq.newBuilder().setPageId(pageId).setPage(page)
                .setEnableRecommend(recommend).setModuleId(moduleId).build()
        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug("RequestService", "getSearchNavigationSecond req:$req")
        }
        // Requests SecondNavigationPageResp and maps it into PageRsp through toLinkPageRsp, so
        // callers see the same type as from the other page calls.
        return RxFastNet.link().get("tinygame.page.secondNg")
            .setData(req.toByteArray())
            .setExtra("HTTP")
            .setTag(composedUuid)
            .just(object : DataType<NavigationC2S.SecondNavigationPageResp> {})
            .map { rsp -> rsp.toLinkPageRsp { it?.toPageRsp() } }
    }

    override fun getSearchShadeWords(
        composedUuid: String,
        count: Int
    ): Observable<LinkData<Search.ShadeWordRsp>> {
        // count is sent as given, with no lower or upper bound enforced here, and the request is
        // not logged.
        val req = Search.ShadeWordReq.newBuilder().setCount(count).build()
        return RxFastNet.link()
            .get("migame.search.shadeWord")
            .setData(req.toByteArray())
            .setExtra("HTTP")
            .setTag(composedUuid)
            .just(object : DataType<Search.ShadeWordRsp> {})
    }

    override fun getSearchSuggest(
        composedUuid: String,
        words: String?,
        searchId: String?,
        rcomm: Boolean,
        count: Int
    ): Observable<LinkData<Search.TinyGameRecommendRsp>> {
        // Same null handling as getSearchResult: null words or searchId become empty strings so
        // the protobuf setters do not throw.
        val req =
            Search.TinyGameRecommendReq.newBuilder().setKeyWords(words ?: "").setSearchId(
                searchId ?: ""
            ).setRecommend(rcomm).setCount(count).build()
        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug("RequestService", "search suggest req:$req")
        }
        return RxFastNet.link()
            .get("migame.search.recommendTinyGame")
            .setData(req.toByteArray())
            .setExtra("HTTP")
            .setTag(composedUuid)
            .just(object : DataType<Search.TinyGameRecommendRsp> {})
    }

    override fun getSecondRecommendList(
        composedUuid: String,
        moduleId: Int,
        pageId: Int,
        page: Int,
        enableRecommend: Boolean
    ): Observable<LinkData<PageRsp>> {
        // moduleId, pageId, page and enableRecommend are copied into their fields unchanged.
        val req =
            PageC2S.SecondPageReq.newBuilder().setModuleId(moduleId).setPageId(pageId).setPage(page)
                .setEnableRecommend(enableRecommend).build()
        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug("RequestService", "getRecommendSecondList req:$req")
        }
        // Requests SecondPageResp and maps it into PageRsp through toLinkPageRsp, keeping a null
        // payload null.
        return RxFastNet.link()
            .get("tinygame.page.second")
            .setData(req.toByteArray())
            .setExtra("HTTP")
            .setTag(composedUuid)
            .just(object : DataType<PageC2S.SecondPageResp> {})
            .map { rsp -> rsp.toLinkPageRsp { it?.toPageRsp() } }
    }

    override fun getSecondRecommendPoolGameList(
        composedUuid: String,
        gamePoolId: String,
        pageIndex: Int
    ): Observable<LinkData<PageC2S.GetGamePoolListRsp>> {
        // pageIndex is written into the pageNum field; the value is not shifted, so the caller's
        // numbering is what the server receives.
        val req = PageC2S.GetGamePoolListReq.newBuilder().setGamePoolId(gamePoolId).setPageNum(pageIndex).build()
        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug("RequestService", "getRecommendSecondList2 req:$req")
        }
        return RxFastNet.link()
            .get("tinygame.page.getgamepoollist")
            .setData(req.toByteArray())
            .setExtra("HTTP")
            .setTag(composedUuid)
            .just(object : DataType<PageC2S.GetGamePoolListRsp> {})
    }

    override fun getShortcutMenus(
        composedUuid: String,
        localGameIdList: List<Long>
    ): Observable<LinkData<PageC2S.GetShortcutMenuRsp>> {
        // The request is built inline from localGameIdList, is not logged and goes out without
        // setExtra.
        return RxFastNet.link().get("tinygame.shortcut.getmenulist")
            .setData(PageC2S.GetShortcutMenuReq.newBuilder().addAllLocalRecentGameIDs(localGameIdList).build().toByteArray())
            .setTag(composedUuid)
            .just(object : DataType<PageC2S.GetShortcutMenuRsp> {})
    }

    override fun getUserInfo(composedUuid: String, userId: Long): Observable<LinkData<User.GetUserInfoRsp>> {
        // userId goes into the uuid field of the request.
        val req = User.GetUserInfoReq.newBuilder().setUuid(userId).build()
        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug("RequestService", "getUserInfo req $req")
        }
        // Marked setNeedLogin(true), like getMineRecentGames and no other request in this class.
        return RxFastNet.link().get("knights.user.getuserinfo")
            .setData(req.toByteArray())
            .setNeedLogin(true)
            .setTag(composedUuid)
            .just(object : DataType<User.GetUserInfoRsp> {})
    }

    override fun miSsoLogin(
        composedUuid: String,
        mid: Long,
        miServiceToken: String,
        isAutoLogin: Boolean
    ): Observable<LinkData<Account.MiSsoLoginRsp>> {
        // The account type is the same fixed value of 4 on every call; mid and miServiceToken are
        // copied in as given, and this request is not logged even in debug.
        val req = Account.MiSsoLoginReq.newBuilder().setAccountType(4).setMid(mid).setMiServiceToken(miServiceToken).build()
        return RxFastNet.link()
            .get("knights.account.missologin")
            .setData(req.toByteArray())
            .setTag(composedUuid)
            .just(object : DataType<Account.MiSsoLoginRsp> {})
    }

    override fun reportActiveEvent(
        composedUuid: String,
        oaid: String?
    ): Observable<LinkData<EventReport.EventReportRsp>> {
        // The event is always Active; a null oaid becomes an empty string because the protobuf
        // setter throws on null.
        val req =
            EventReport.EventReportReq.newBuilder().setEvent(EventReport.Event.Active).setOaid(oaid ?: "").build()
        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug("RequestService", "event report req:$req")
        }
        // Goes out without setExtra, and its reply is returned as LinkData of EventReportRsp
        // without mapping.
        return RxFastNet.link()
            .get("tinygame.event.report")
            .setData(req.toByteArray())
            .setTag(composedUuid)
            .just(object : DataType<EventReport.EventReportRsp> {})
    }

    override fun setUserIfo(
        composedUuid: String,
        userId: Long,
        headImgTs: Long,
        nickName: String,
        changeHeadImg: Boolean
    ): Observable<LinkData<User.SetUserInfoRsp>> {
        // The nested UserInfo always carries userId and nickName; headImgTs is added below only
        // when the avatar changes.
        val userInfoBuilder =
            UserInfoOuterClass.UserInfo.newBuilder().setUuid(userId).setNickname(nickName)
        // With changeHeadImg false, headImgTs stays unset in UserInfo and isDefaultAvatar is sent
        // as true; with true, headImgTs is set and isDefaultAvatar is false.
        if (changeHeadImg) {
            userInfoBuilder.headImgTs = headImgTs
        }
        // userId is written twice, once on the outer request and once inside UserInfo, so both
        // always carry the same id.
        val req = User.SetUserInfoReq.newBuilder().setUuid(userId).setUserInfo(userInfoBuilder.build())
            .setIsDefaultAvatar(!changeHeadImg).build()
        return RxFastNet.link()
            .get("knights.user.setuserinfo")
            .setData(req.toByteArray())
            .setTag(composedUuid)
            .just(object : DataType<User.SetUserInfoRsp> {})
    }
}
