/*
 * Builds the app's network calls as RxJava Observables on top of RxFastNet, with one pair of
 * overloads per operation. Most operations POST JSON to the single URL from tinyGameUrl. The
 * backend operation is named only by the ServiceCmd entry in the map that tinyGameHeader builds,
 * which also carries uid, service token, device info and request source. Search calls go to the
 * search host and put searchCommonParams in the body instead of headers; cancelAccount and
 * judgeHasLogout use the account host. Operations with no HTTP route throw
 * UnsupportedOperationException when called rather than returning an Observable.
 */
package com.xiaomi.tinygame.netapi

import com.mi.network.data.Download
import com.mi.network.data.LinkData
import com.mi.network.rx.RxFastNet
import com.mi.network.rx.ktx.just
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.tinygame.environment.EnvironmentManager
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

/**
 * HTTP请求服务实现
 *
 */
class HttpRequestService : RequestService, RequestServiceComposable {

    /**
     * Throws as soon as it is called, before any Observable exists, so a subscriber's onError
     * never sees this exception; the caller gets it directly.
     */
    override fun getShortcutMenus(
        localGameIdList: List<Long>
    ): Observable<LinkData<PageC2S.GetShortcutMenuRsp>> {
        throw UnsupportedOperationException("getShortcutMenus no http api.")
    }

    /**
     * Same as the overload above; composedUuid and the id list are ignored because the call throws
     * first.
     */
    override fun getShortcutMenus(
        composedUuid: String,
        localGameIdList: List<Long>
    ): Observable<LinkData<PageC2S.GetShortcutMenuRsp>> {
        throw UnsupportedOperationException("getShortcutMenus no http api.")
    }

    /**
     * Forwards with an empty composedUuid, so the request is still built but tagged with "".
     */
    override fun getMineRecommendGameList(): Observable<LinkData<RecommendC2S.GetRecommendGameListResp>> {
        return getMineRecommendGameList("")
    }

    /**
     * Sends no body parameters; only the header map selects the operation, and uid and token in
     * that map are read from AccountCacheManager at call time, not when the Observable is
     * subscribed.
     */
    override fun getMineRecommendGameList(
        composedUuid: String
    ): Observable<LinkData<RecommendC2S.GetRecommendGameListResp>> {
        // Resolved again on every call, so whatever Api.getRequestUrlByBackup returns at this
        // moment is the host used.
        val url = tinyGameUrl()

        // The builder order is post, media type, headers, tag, then just(...), which ends the
        // builder and yields the Observable; .map then turns each emitted item into the declared
        // LinkData type.
        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .addHeader(tinyGameHeader("tinygame.recommend.gamelist"))
            .setTag(composedUuid)
            .just(MineRecommendGameListInlinedJust())
            .map(MineRecommendGameListLambda)
    }

    /**
     * Forwards every argument in the same order with an empty composedUuid.
     */
    override fun getHomeRecommendList(
        page: Int,
        enableRecommend: Boolean,
        enableZennoRio: Boolean,
        pageId: Int,
        localGameIdList: List<Long>,
    ): Observable<LinkData<PageRsp>> {
        return getHomeRecommendList("", page, enableRecommend, enableZennoRio, pageId, localGameIdList)
    }

    /**
     * The home page request carries five body fields on top of the proxy header, including the
     * caller's local recent game ids as a list value.
     */
    override fun getHomeRecommendList(
        composedUuid: String,
        page: Int,
        enableRecommend: Boolean,
        enableZennoRio: Boolean,
        pageId: Int,
        localGameIdList: List<Long>,
    ): Observable<LinkData<PageRsp>> {
        val url = tinyGameUrl()

        // For page=2, enableRecommend=true, enableZennoRio=false, pageId=7, the body gets page=2,
        // enableRecommend=true, enableZennoRio=false, pageId=7 and localRecentGameIDs with the
        // given list; "page" is written literally here but equals KEY_PAGE.
        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .addHeader(tinyGameHeader("tinygame.page.home"))
            .addParams("page", page)
            .addParams(KEY_ENABLE_RECOMMEND, enableRecommend)
            .addParams(KEY_ENABLE_ZENNORIO, enableZennoRio)
            .addParams(KEY_PAGE_ID, pageId)
            .addParams(KEY_LOCAL_RECENT_GAME_IDS, localGameIdList)
            .setTag(composedUuid)
            .just(HomeRecommendListInlinedJust())
            .map(HomeRecommendListLambda)
    }

    /**
     * The parameter order is moduleId, pageId, page, enableRecommend, which differs from
     * getHomeRecommendList; the delegate keeps this order.
     */
    override fun getSecondRecommendList(
        moduleId: Int,
        pageId: Int,
        page: Int,
        enableRecommend: Boolean
    ): Observable<LinkData<PageRsp>> {
        return getSecondRecommendList("", moduleId, pageId, page, enableRecommend)
    }

    /**
     * Sends the same fields as the home page request, but with moduleId in place of the local game
     * id list and with the "tinygame.page.second" command.
     */
    override fun getSecondRecommendList(
        composedUuid: String,
        moduleId: Int,
        pageId: Int,
        page: Int,
        enableRecommend: Boolean
    ): Observable<LinkData<PageRsp>> {
        val url = tinyGameUrl()

        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .addHeader(tinyGameHeader("tinygame.page.second"))
            .addParams("page", page)
            .addParams(KEY_ENABLE_RECOMMEND, enableRecommend)
            .addParams(KEY_MODULE_ID, moduleId)
            .addParams(KEY_PAGE_ID, pageId)
            .setTag(composedUuid)
            .just(SecondRecommendListInlinedJust())
            .map(SecondRecommendListLambda)
    }

    /**
     * Forwards with an empty composedUuid.
     */
    override fun getHomeCategoryList(): Observable<LinkData<CategoryOuterClass.GetCategoryListRsp>> {
        return getHomeCategoryList("")
    }

    /**
     * Has no body parameters; the category list is chosen only by the
     * "tinygame.category.categorylist" command in the header map.
     */
    override fun getHomeCategoryList(
        composedUuid: String
    ): Observable<LinkData<CategoryOuterClass.GetCategoryListRsp>> {
        val url = tinyGameUrl()

        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .addHeader(tinyGameHeader("tinygame.category.categorylist"))
            .setTag(composedUuid)
            .just(HomeCategoryListInlinedJust())
            .map(HomeCategoryListLambda)
    }

    /**
     * Forwards with an empty composedUuid; orderType must be a real enum value because its number
     * is read later.
     */
    override fun getHomeCategoryGameList(
        categoryId: String,
        orderType: CategoryOuterClass.CategoryGameOrderType,
        pageNum: Int
    ): Observable<LinkData<CategoryOuterClass.GetCategoryGamesRsp>> {
        return getHomeCategoryGameList("", categoryId, orderType, pageNum)
    }

    /**
     * categoryId is sent under the key "categoryUUID", and the sort order is sent as its protobuf
     * number, not its name.
     */
    override fun getHomeCategoryGameList(
        composedUuid: String,
        categoryId: String,
        orderType: CategoryOuterClass.CategoryGameOrderType,
        pageNum: Int
    ): Observable<LinkData<CategoryOuterClass.GetCategoryGamesRsp>> {
        val url = tinyGameUrl()

        // Example: categoryId "c1", pageNum 3 and an order type whose number is 1 produce the body
        // fields categoryUUID="c1", pageNum=3, orderType=1.
        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .addHeader(tinyGameHeader("tinygame.category.gamelist"))
            .addParams(KEY_CATEGORY_UUID, categoryId)
            .addParams(KEY_PAGE_NUM, pageNum)
            .addParams(KEY_ORDER_TYPE, orderType.number)
            .setTag(composedUuid)
            .just(HomeCategoryGameListInlinedJust())
            .map(HomeCategoryGameListLambda)
    }

    /**
     * Forwards with an empty composedUuid.
     */
    override fun getConfig(): Observable<LinkData<ConfigC2S.GetSysConfigResp>> {
        return getConfig("")
    }

    /**
     * Builds the header map before the request builder; the result is the same as building it
     * inline, as the other proxy calls do.
     */
    override fun getConfig(composedUuid: String): Observable<LinkData<ConfigC2S.GetSysConfigResp>> {
        val url = tinyGameUrl()
        val header = tinyGameHeader("tinygame.sys.config")

        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .addHeader(header)
            .setTag(composedUuid)
            .just(GetConfigInlinedJust())
            .map(GetConfigLambda)
    }

    /**
     * Has no HTTP route and throws at the call site; user info can't be changed through this
     * class.
     */
    override fun setUserIfo(
        userId: Long,
        headImgTs: Long,
        nickName: String,
        changeHeadImg: Boolean
    ): Observable<LinkData<User.SetUserInfoRsp>> {
        throw UnsupportedOperationException("setUserIfo no http api.")
    }

    /**
     * Same as the overload above; composedUuid is ignored.
     */
    override fun setUserIfo(
        composedUuid: String,
        userId: Long,
        headImgTs: Long,
        nickName: String,
        changeHeadImg: Boolean
    ): Observable<LinkData<User.SetUserInfoRsp>> {
        throw UnsupportedOperationException("setUserIfo no http api.")
    }

    /**
     * Has no HTTP route and throws at the call site for either overload.
     */
    override fun getUserInfo(userId: Long): Observable<LinkData<User.GetUserInfoRsp>> {
        throw UnsupportedOperationException("getUserInfo no http api.")
    }

    override fun getUserInfo(composedUuid: String, userId: Long): Observable<LinkData<User.GetUserInfoRsp>> {
        throw UnsupportedOperationException("getUserInfo no http api.")
    }

    /**
     * Has no HTTP route and throws at the call site for either overload.
     */
    override fun getDefaultAvatarList(uuid: Long): Observable<LinkData<Account.GetDefaultAvatarListRsp>> {
        throw UnsupportedOperationException("getDefaultAvatarList no http api.")
    }

    override fun getDefaultAvatarList(
        composedUuid: String,
        uuid: Long
    ): Observable<LinkData<Account.GetDefaultAvatarListRsp>> {
        throw UnsupportedOperationException("getDefaultAvatarList no http api.")
    }

    /**
     * Forwards with an empty composedUuid.
     */
    override fun getRecommendRandomGame(gamePoolId: String): Observable<LinkData<PageC2S.GetRandGameRsp>> {
        return getRecommendRandomGame("", gamePoolId)
    }

    /**
     * The pool id goes into the body as the only parameter besides the proxy header.
     */
    override fun getRecommendRandomGame(
        composedUuid: String,
        gamePoolId: String
    ): Observable<LinkData<PageC2S.GetRandGameRsp>> {
        val url = tinyGameUrl()

        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .addHeader(tinyGameHeader("tinygame.page.randgame"))
            .addParams(KEY_GAME_POOL_ID, gamePoolId)
            .setTag(composedUuid)
            .just(RecommendRandomGameInlinedJust())
            .map(RecommendRandomGameLambda)
    }

    /**
     * Has no HTTP route for either overload; the call throws before any of its arguments are used.
     */
    override fun getKs3AuthToken(
        uuid: Long,
        rid: Long,
        fileMd5: String,
        contentType: String,
        suffix: String,
        authType: AuthUploadFile.AuthType
    ): Observable<LinkData<AuthUploadFile.AuthResponse>> {
        throw UnsupportedOperationException("getKs3AuthToken no http api.")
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
        throw UnsupportedOperationException("getKs3AuthToken no http api.")
    }

    /**
     * Forwards with an empty composedUuid; the token is passed through unchanged.
     */
    override fun cancelAccount(serviceToken: String): Observable<Boolean> {
        return cancelAccount("", serviceToken)
    }

    override fun cancelAccount(composedUuid: String, serviceToken: String): Observable<Boolean> {

        // This goes to the account host, not the tiny game proxy, so none of the ServiceCmd
        // headers are sent. The token travels as the lowercase serviceToken parameter instead of
        // the ServiceToken header. The answer is true only when its JSON code is 9998.
        val url = Api.getRequestUrlByAccount("/stat/user/logoutAccount")

        // Unlike the proxy calls, no media type or header map is set, so only the serviceToken
        // parameter identifies the user.
        return RxFastNet.http()
            .post(url)
            .addParams(KEY_SERVICE_TOKEN2, serviceToken)
            .setTag(composedUuid)
            .just(CancelAccountInlinedJust())
            .map(CancelAccountLambda)
    }

    /**
     * Forwards with an empty composedUuid.
     */
    override fun judgeHasLogout(
        serviceToken: String
    ): Observable<BaseUserInfo> {
        return judgeHasLogout("", serviceToken)
    }

    override fun judgeHasLogout(
        composedUuid: String,
        serviceToken: String
    ): Observable<BaseUserInfo> {

        // This is a GET to the account host. The body is parsed straight into BaseUserInfo, with
        // no envelope and no command constant.
        val url = Api.getRequestUrlByAccount("/stat/user/getBaseUserInfo")

        // There is no .map step, so whatever just(JudgeHasLogoutData()) emits is returned as is,
        // already typed as BaseUserInfo.
        return RxFastNet.http()
            .get(url)
            .addParams(KEY_SERVICE_TOKEN2, serviceToken)
            .setTag(composedUuid)
            .just(JudgeHasLogoutData())
    }

    /**
     * Forwards with an empty composedUuid; words and searchId may be null.
     */
    override fun getSearchResult(
        words: String?,
        searchId: String?,
        rcomm: Boolean,
        offset: Int,
        count: Int
    ): Observable<LinkData<Search.TinyGameSearchRsp>> {
        return getSearchResult("", words, searchId, rcomm, offset, count)
    }

    /**
     * No tinyGameHeader is added, so there is no ServiceCmd or ServiceToken header; uid travels in
     * the body through searchCommonParams.
     */
    override fun getSearchResult(
        composedUuid: String,
        words: String?,
        searchId: String?,
        rcomm: Boolean,
        offset: Int,
        count: Int
    ): Observable<LinkData<Search.TinyGameSearchRsp>> {
        val url = Api.getRequestUrlBySearch("/search/tinygame/search")

        // Null words or searchId become "", while count and offset are sent as strings and rcomm
        // stays a Boolean. For example, words=null, offset=20 and count=10 give keyWords="",
        // offset="20", count="10".
        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .addParams(searchCommonParams())
            .addParams(KEY_KEY_WORDS, words ?: "")
            .addParams(KEY_COUNT, count.toString())
            .addParams(KEY_OFFSET, offset.toString())
            .addParams(KEY_SEARCH_ID, searchId ?: "")
            .addParams(KEY_RECOMMEND, rcomm)
            .setTag(composedUuid)
            .just(SearchResultInlinedJust())
            .map(SearchResultLambda)
    }

    /**
     * Forwards with an empty composedUuid.
     */
    override fun getSearchNavigation(
        page: Int,
        recommend: Boolean
    ): Observable<LinkData<PageRsp>> {
        return getSearchNavigation("", page, recommend)
    }

    /**
     * Sends the recommend flag under enableRecommend, the same key the page requests use, along
     * with the page number.
     */
    override fun getSearchNavigation(
        composedUuid: String,
        page: Int,
        recommend: Boolean
    ): Observable<LinkData<PageRsp>> {
        val url = tinyGameUrl()

        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .addHeader(tinyGameHeader("tinygame.page.navigation"))
            .addParams(KEY_ENABLE_RECOMMEND, recommend)
            .addParams(KEY_PAGE, page)
            .setTag(composedUuid)
            .just(SearchNavigationInlinedJust())
            .map(SearchNavigationLambda)
    }

    /**
     * The parameter order is pageId, moduleId, recommend, page; the delegate keeps it.
     */
    override fun getSearchSecondNavigation(
        pageId: Int,
        moduleId: Int,
        recommend: Boolean,
        page: Int
    ): Observable<LinkData<PageRsp>> {
        return getSearchSecondNavigation("", pageId, moduleId, recommend, page)
    }

    /**
     * Uses the "tinygame.page.secondNg" command and sends pageId, moduleId, enableRecommend and
     * page in the body.
     */
    override fun getSearchSecondNavigation(
        composedUuid: String,
        pageId: Int,
        moduleId: Int,
        recommend: Boolean,
        page: Int
    ): Observable<LinkData<PageRsp>> {
        val url = tinyGameUrl()

        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .setMediaType("application/json; charset=utf-8")
            .addHeader(tinyGameHeader("tinygame.page.secondNg"))
            .addParams(KEY_PAGE_ID, pageId)
            .addParams(KEY_MODULE_ID, moduleId)
            .addParams(KEY_ENABLE_RECOMMEND, recommend)
            .addParams(KEY_PAGE, page)
            .setTag(composedUuid)
            .just(SearchSecondNavigationInlinedJust())
            .map(SearchSecondNavigationLambda)
    }

    /**
     * Forwards with an empty composedUuid.
     */
    override fun getSearchSuggest(
        words: String?,
        searchId: String?,
        rcomm: Boolean,
        count: Int
    ): Observable<LinkData<Search.TinyGameRecommendRsp>> {
        return getSearchSuggest("", words, searchId, rcomm, count)
    }

    /**
     * Built like getSearchResult, but with no offset and the "/search/tinygame/recommend" path;
     * null words or searchId become "", and count is sent as a string.
     */
    override fun getSearchSuggest(
        composedUuid: String,
        words: String?,
        searchId: String?,
        rcomm: Boolean,
        count: Int
    ): Observable<LinkData<Search.TinyGameRecommendRsp>> {
        val url = Api.getRequestUrlBySearch("/search/tinygame/recommend")

        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .addParams(searchCommonParams())
            .addParams(KEY_KEY_WORDS, words ?: "")
            .addParams(KEY_COUNT, count.toString())
            .addParams(KEY_SEARCH_ID, searchId ?: "")
            .addParams(KEY_RECOMMEND, rcomm)
            .setTag(composedUuid)
            .just(SearchSuggestInlinedJust())
            .map(SearchSuggestLambda)
    }

    /**
     * Forwards with an empty composedUuid.
     */
    override fun getSearchShadeWords(
        count: Int
    ): Observable<LinkData<Search.ShadeWordRsp>> {
        return getSearchShadeWords("", count)
    }

    /**
     * This is a GET with no media type and no common search parameters, so count is the only
     * parameter sent.
     */
    override fun getSearchShadeWords(
        composedUuid: String,
        count: Int
    ): Observable<LinkData<Search.ShadeWordRsp>> {
        val url = Api.getRequestUrlBySearch("/search/tinygame/shadeword")

        // Here count is passed as an Int, while the POST search calls pass it as a string.
        return RxFastNet.http()
            .get(url)
            .addParams(KEY_COUNT, count)
            .setTag(composedUuid)
            .just(SearchShadeWordsInlinedJust())
            .map(SearchShadeWordsLambda)
    }

    /**
     * Forwards with an empty composedUuid.
     */
    override fun getMineRecentGames(
        enableZennoRio: Boolean
    ): Observable<LinkData<GameC2S.RecentlyGameResp>> {
        return getMineRecentGames("", enableZennoRio)
    }

    /**
     * The only body field is the enableZennoRio flag; the user is identified by the uid and token
     * in the header map.
     */
    override fun getMineRecentGames(
        composedUuid: String,
        enableZennoRio: Boolean
    ): Observable<LinkData<GameC2S.RecentlyGameResp>> {
        val url = tinyGameUrl()

        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .addHeader(tinyGameHeader("tinygame.game.recently"))
            .addParams(KEY_ENABLE_ZENNORIO, enableZennoRio)
            .setTag(composedUuid)
            .just(MineRecentGamesInlinedJust())
            .map(MineRecentGamesLambda)
    }

    /**
     * Forwards with an empty composedUuid.
     */
    override fun getOneGameInfo(
        gameId: Long
    ): Observable<LinkData<GameC2S.GetSimpleGameResp>> {
        return getOneGameInfo("", gameId)
    }

    /**
     * Sends the Long gameId as the single body field under the "tinygame.game.get" command.
     */
    override fun getOneGameInfo(
        composedUuid: String,
        gameId: Long
    ): Observable<LinkData<GameC2S.GetSimpleGameResp>> {
        val url = tinyGameUrl()

        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .addHeader(tinyGameHeader("tinygame.game.get"))
            .addParams(KEY_GAME_ID, gameId)
            .setTag(composedUuid)
            .just(OneGameInfoInlinedJust())
            .map(OneGameInfoLambda)
    }

    /**
     * Forwards with an empty composedUuid.
     */
    override fun getHomeVideoGameList(): Observable<LinkData<PageC2S.GetVideoGameListRsp>> {
        return getHomeVideoGameList("")
    }

    /**
     * Has no body parameters; only the "tinygame.page.getvideogamelist" command selects the
     * operation.
     */
    override fun getHomeVideoGameList(
        composedUuid: String
    ): Observable<LinkData<PageC2S.GetVideoGameListRsp>> {
        val url = tinyGameUrl()

        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .addHeader(tinyGameHeader("tinygame.page.getvideogamelist"))
            .setTag(composedUuid)
            .just(HomeVideoGameListInlinedJust())
            .map(HomeVideoGameListLambda)
    }

    /**
     * Forwards with an empty composedUuid.
     */
    override fun getSecondRecommendPoolGameList(
        gamePoolId: String,
        pageIndex: Int
    ): Observable<LinkData<PageC2S.GetGamePoolListRsp>> {
        return getSecondRecommendPoolGameList("", gamePoolId, pageIndex)
    }

    /**
     * pageIndex is sent under the key "pageNum", the same key the category game list uses for its
     * page.
     */
    override fun getSecondRecommendPoolGameList(
        composedUuid: String,
        gamePoolId: String,
        pageIndex: Int
    ): Observable<LinkData<PageC2S.GetGamePoolListRsp>> {
        val url = tinyGameUrl()

        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .addHeader(tinyGameHeader("tinygame.page.getgamepoollist"))
            .addParams(KEY_GAME_POOL_ID, gamePoolId)
            .addParams(KEY_PAGE_NUM, pageIndex)
            .setTag(composedUuid)
            .just(SecondRecommendPoolGameListData())
            .map(SecondRecommendPoolGameListMapper)
    }


    /**
     * Has no HTTP route and throws at the call site.
     */
    override fun miSsoLogin(
        mid: Long,
        miServiceToken: String,
        isAutoLogin: Boolean
    ): Observable<LinkData<Account.MiSsoLoginRsp>> {
        throw UnsupportedOperationException("miSsoLogin no http api.")
    }

    /**
     * Same as the overload above; the token and the auto-login flag are never read.
     */
    override fun miSsoLogin(
        composedUuid: String,
        mid: Long,
        miServiceToken: String,
        isAutoLogin: Boolean
    ): Observable<LinkData<Account.MiSsoLoginRsp>> {
        throw UnsupportedOperationException("miSsoLogin no http api.")
    }

    /**
     * Forwards with an empty composedUuid.
     */
    override fun getRankingTypeList(): Observable<LinkData<RankC2S.GetRankFrameworkResp>> {
        return getRankingTypeList("")
    }

    /**
     * Has no body parameters; only the "tinygame.rank.framework" command selects the operation.
     */
    override fun getRankingTypeList(composedUuid: String): Observable<LinkData<RankC2S.GetRankFrameworkResp>> {
        val url = tinyGameUrl()

        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .addHeader(tinyGameHeader("tinygame.rank.framework"))
            .setTag(composedUuid)
            .just(RankingTypeListInlinedJust())
            .map(RankingTypeListLambda)
    }

    /**
     * Forwards with an empty composedUuid, keeping the order type, requestId, sessionId, page.
     */
    override fun getRankingListByType(
        type: Int,
        requestId: String,
        sessionId: String,
        page: Int,
    ): Observable<LinkData<RankC2S.GetRankDataListResp>> {
        return getRankingListByType("", type, requestId, sessionId, page)
    }

    override fun getRankingListByType(
        composedUuid: String,
        type: Int,
        requestId: String,
        sessionId: String,
        page: Int,
    ): Observable<LinkData<RankC2S.GetRankDataListResp>> {
        val url = tinyGameUrl()

        // The session id sent joins the caller's id and the type: sessionId "abc" with type 3
        // becomes "abc-3". The type is also sent alone, and the page size is fixed at 20.
        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .addHeader(tinyGameHeader("tinygame.rank.datalist"))
            .addParams(KEY_REQUEST_ID, requestId)
            .addParams(KEY_SESSION_ID, "$sessionId-$type")
            .addParams(KEY_TYPE, type)
            .addParams(KEY_PAGE, page)
            .addParams(KEY_SIZE, 20)
            .setTag(composedUuid)
            .just(RankingListByTypeInlinedJust())
            .map(RankingListByTypeLambda)
    }

    /**
     * Forwards with an empty composedUuid.
     */
    override fun reportActiveEvent(oaid: String?): Observable<LinkData<EventReport.EventReportRsp>> {
        return reportActiveEvent("", oaid)
    }

    override fun reportActiveEvent(
        composedUuid: String,
        oaid: String?
    ): Observable<LinkData<EventReport.EventReportRsp>> {
        // The event is sent as the protobuf number of EventReport.Event.Active, and a null oaid
        // becomes "".
        val url = tinyGameUrl()
        return RxFastNet.http()
            .post(url)
            .setMediaType("application/json; charset=utf-8")
            .addHeader(tinyGameHeader("tinygame.event.report"))
            .addParams(KEY_EVENT, EventReport.Event.Active.number)
            .addParams(KEY_OAID, oaid ?: "")
            .setTag(composedUuid)
            .just(ReportActiveEventData())
            .map(ReportActiveEventMapper)
    }

    /**
     * Sets no tag, unlike the other short overloads, which forward with an empty one. just() takes
     * no argument here, and the Observable emits Download items.
     */
    override fun downLoad(
        directory: String,
        fileName: String,
        url: String,
    ): Observable<Download> {
        return RxFastNet.http()
            .download(url)
            .setDirectory(directory)
            .setFileName(fileName)
            .just()
    }

    /**
     * Same download request as above, but tagged with composedUuid.
     */
    override fun downLoad(
        composedUuid: String,
        directory: String,
        fileName: String,
        url: String,
    ): Observable<Download> {
        return RxFastNet.http()
            .download(url)
            .setDirectory(directory)
            .setFileName(fileName)
            .setTag(composedUuid)
            .just()
    }

    /**
     * Returns a new map on every call, so uid, oaid, ua and versionCode are read fresh at each
     * search request. The version code is sent as a string.
     */
    private fun searchCommonParams(): HashMap<String, Any> {
        return hashMapOf(
            KEY_UID to AccountCacheManager.getUserId(),
            KEY_OAID to oaid(),
            KEY_UA to deviceInfo(),
            KEY_VERSION_CODE to EnvironmentManager.getVersionCode().toString()
        )
    }

    /**
     * The map is handed to addHeader. The token comes from the cached account, and Params holds a
     * JSON string that jsonStringOf builds with a single deviceInfo entry.
     */
    private fun tinyGameHeader(serviceCmd: String): HashMap<String, Any> {
        val userId = AccountCacheManager.getUserId()
        // If there is no cached account, or its token is null, an empty token is sent and the
        // request still goes out.
        val serviceToken = AccountCacheManager.getUserAccount()?.serviceToken ?: ""
        return hashMapOf(
            KEY_SERVICE_CMD to serviceCmd,
            KEY_UID to userId,
            KEY_SERVICE_TOKEN to serviceToken,
            KEY_PARAMS to jsonStringOf(KEY_DEVICE_INFO to deviceInfo()),
            KEY_REQUEST_SOURCE to REQUEST_SOURCE
        )
    }

    // Endpoint of the tiny game proxy that dispatches by the ServiceCmd header.
    private fun tinyGameUrl(): String {
        return Api.getRequestUrlByBackup("/tinygameproxy/mns")
    }

    /**
     * Keys that go into the proxy header map start with a capital letter or "X-", for example
     * ServiceCmd, ServiceToken, Params and X-RequestSource. The rest are body or query parameter
     * names.
     */
    companion object {
        private const val KEY_DEVICE_INFO = "deviceInfo"
        private const val KEY_CATEGORY_UUID = "categoryUUID"
        private const val KEY_ORDER_TYPE = "orderType"
        private const val KEY_PAGE_NUM = "pageNum"
        private const val KEY_SERVICE_CMD = "ServiceCmd"
        private const val KEY_UID = "uid"
        /**
         * Used only as a header key in tinyGameHeader. It differs from KEY_SERVICE_TOKEN2 only by
         * its capital S.
         */
        private const val KEY_SERVICE_TOKEN = "ServiceToken"
        private const val KEY_PARAMS = "Params"
        private const val KEY_REQUEST_SOURCE = "X-RequestSource"
        private const val KEY_ENABLE_RECOMMEND = "enableRecommend"
        private const val KEY_ENABLE_ZENNORIO = "enableZennoRio"
        private const val KEY_PAGE = "page"
        private const val KEY_PAGE_ID = "pageId"
        private const val KEY_KEY_WORDS = "keyWords"
        private const val KEY_SEARCH_ID = "searchId"
        private const val KEY_RECOMMEND = "recommend"
        private const val KEY_OFFSET = "offset"
        private const val KEY_COUNT = "count"
        private const val KEY_GAME_POOL_ID = "gamePoolId"
        private const val KEY_MODULE_ID = "moduleId"
        private const val KEY_IS_USE_CORRECTION = "isUseCorrection"
        private const val KEY_LOCAL_RECENT_GAME_IDS = "localRecentGameIDs"
        private const val KEY_UA = "ua"
        private const val KEY_VERSION_CODE = "versionCode"
        /**
         * The lowercase parameter name the account-host calls use to pass the token in the request
         * itself.
         */
        private const val KEY_SERVICE_TOKEN2 = "serviceToken"
        private const val KEY_GAME_ID = "gameId"
        private const val KEY_REQUEST_ID = "requestId"
        private const val KEY_SESSION_ID = "sessionId"
        private const val KEY_TYPE = "type"
        private const val KEY_SIZE = "size"
        private const val KEY_EVENT = "event"
        private const val KEY_OAID = "oaid"
        /**
         * Sent unchanged as the X-RequestSource header on every proxy request.
         */
        private const val REQUEST_SOURCE = "app-drariro"
    }
}
