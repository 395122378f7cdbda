/*
 * Declares the asynchronous request API for the game client, covering system config, account login
 * and logout, user profile and avatars, upload tokens, home feeds, categories, rankings, search,
 * shortcut menus, file download and event reporting. Every method takes composedUuid as its first
 * argument and returns an RxJava Observable that the caller subscribes to for the result. Most
 * results are LinkData wrappers around a generated protobuf response or PageRsp. judgeHasLogout,
 * cancelAccount and downLoad instead emit BaseUserInfo, Boolean and Download directly, with no
 * LinkData wrapper. The interface holds no state and sets no required order between calls.
 */
package com.xiaomi.tinygame.netapi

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

/**
 * Paging and feature arguments do not follow one convention: page, pageNum, pageIndex and offset
 * with count all appear, some feed calls add pageId or moduleId, and the recommendation switches
 * are named enableRecommend, enableZennoRio, recommend or rcomm. Check each signature when adding
 * or wiring a call instead of assuming the neighbours' parameter names or meanings carry over.
 */
interface RequestServiceComposable {
    /**
     * 获取系统配置
     */
    fun getConfig(composedUuid: String):Observable<LinkData<ConfigC2S.GetSysConfigResp>>

    /**
     * 默认头像集合
     */
    fun getDefaultAvatarList(
        composedUuid: String,
        uuid: Long
    ): Observable<LinkData<Account.GetDefaultAvatarListRsp>>

    /**
     * 全局--更新基本信息
     */
    fun setUserIfo(
        composedUuid: String,
        userId: Long,
        headImgTs: Long,
        nickName: String,
        changeHeadImg: Boolean
    ): Observable<LinkData<User.SetUserInfoRsp>>

    /**
     * 拉起授权上传文件
     * 获取文件上传的Token
     * return com.xiaomi.tinygame.proto.account.AuthUploadFile.AuthResponse
     */
    fun getKs3AuthToken(
        composedUuid: String,
        uuid: Long,
        rid: Long,
        fileMd5: String,
        contentType: String,
        suffix: String,
        authType: AuthUploadFile.AuthType
    ): Observable<LinkData<AuthUploadFile.AuthResponse>>

    /**
     * 轻快联合登录
     * return Account.MiSsoLoginRsp

     */
    fun miSsoLogin(
        composedUuid: String,
        mid: Long,
        miServiceToken: String,
        isAutoLogin: Boolean,
    ): Observable<LinkData<Account.MiSsoLoginRsp>>

    /**
     * 获取用户平台信息
     * return  com.xiaomi.tinygame.proto.account.User.GetUserInfoRsp
     */
    fun getUserInfo(composedUuid: String, userId: Long): Observable<LinkData<User.GetUserInfoRsp>>

    /**
     * 根据游戏ID获取精简信息
     */
    fun getOneGameInfo(composedUuid: String, gameId: Long): Observable<LinkData<GameC2S.GetSimpleGameResp>>

    /**
     * 鉴权中心检验登出
     * @param serviceToken
     * xiaomi_id_token
     * @return
     */
    fun judgeHasLogout(composedUuid: String, serviceToken: String): Observable<BaseUserInfo>
    /**
     * 鉴权中心注销账户
     * @param serviceToken
     * xiaomi_id_token
     * @return
     */
    fun cancelAccount(composedUuid: String, serviceToken: String): Observable<Boolean>

    // 首页主推荐位
    fun getHomeRecommendList(
        composedUuid: String,
        page: Int,
        enableRecommend: Boolean,
        enableZennoRio: Boolean,
        pageId: Int,
        localGameIdList: List<Long>
    ): Observable<LinkData<PageRsp>>

    /**
     *  首页获取分类列表
     *
     */
    fun getHomeCategoryList(
        composedUuid: String
    ): Observable<LinkData<CategoryOuterClass.GetCategoryListRsp>>

    /**
     *  首页获取分类游戏列表
     *
     */
    fun getHomeCategoryGameList(
        composedUuid: String,
        categoryId: String,
        orderType: CategoryOuterClass.CategoryGameOrderType,
        pageNum: Int,
    ): Observable<
            LinkData<
                    CategoryOuterClass.GetCategoryGamesRsp
                    >
            >

    /**
     * Takes no paging, category or filter argument beyond composedUuid, unlike the surrounding
     * list calls. Whatever the caller needs to know about the video game list has to come from
     * PageC2S.GetVideoGameListRsp itself.
     */
    fun getHomeVideoGameList(composedUuid: String): Observable<LinkData<PageC2S.GetVideoGameListRsp>>

    /**
     * 首页tab的我玩接口
     *
     */
    fun getMineRecommendGameList(composedUuid: String): Observable<
            LinkData<
                    RecommendC2S.GetRecommendGameListResp
                    >
            >

    // 玩过的游戏列表
    fun getMineRecentGames(
        composedUuid: String,
        enableZennoRio: Boolean
    ): Observable<LinkData<GameC2S.RecentlyGameResp>>

    /**
     * 首页获取/第2页获取游戏池
     *
     */
    fun getSecondRecommendPoolGameList(
        composedUuid: String,
        gamePoolId: String,
        pageIndex: Int
    ): Observable<LinkData<PageC2S.GetGamePoolListRsp>>

    /**
     * 首页&榜单-获取二楼的榜单类型
     * return com.xiaomi.tinygame.proto.rank.c2s.RankC2S -> GetRankFrameworkResp
     */
    fun getRankingTypeList(
        composedUuid: String
    ): Observable<LinkData<RankC2S.GetRankFrameworkResp>>

    /**
     * 首页&榜单 -获取榜单列表(榜单子panel)
     * 多个榜单列表数据
     * return com.xiaomi.tinygame.proto.rank.c2s.RankC2S -> GetRankDataListResp
     */
    fun getRankingListByType(
        composedUuid: String,
        type: Int,
        requestId: String,
        sessionId: String,
        page: Int
    ): Observable<LinkData<RankC2S.GetRankDataListResp>>

    /**
     *  导航页面行业分类接口
     *
     */
    fun getSearchNavigation(composedUuid: String, page: Int, recommend: Boolean): Observable<LinkData<PageRsp>>

    /**
     *  导航页面二级页面
     *
     */
    fun getSearchSecondNavigation(
        composedUuid: String,
        pageId: Int,
        moduleId: Int,
        recommend: Boolean,
        page: Int
    ): Observable<LinkData<PageRsp>>

    /**
     *  首页&榜单 轻快搜索
     * return com.xiaomi.tinygame.proto.search.Search ->  TinyGameSearchRsp
     */
    fun getSearchResult(
        composedUuid: String, words: String?, searchId: String?, rcomm: Boolean, offset: Int, count: Int = 20
    ): Observable<LinkData<Search.TinyGameSearchRsp>>

    /**
     * Shares words, searchId and rcomm with getSearchResult, but takes no offset and emits
     * TinyGameRecommendRsp rather than TinyGameSearchRsp. words and searchId may be null. Kotlin
     * forbids overriding functions from redeclaring defaults, so the count of 20 declared here
     * applies to every implementation whenever a caller omits count.
     */
    fun getSearchSuggest(
        composedUuid: String,
        words: String?,
        searchId: String?,
        rcomm: Boolean,
        count: Int = 20
    ): Observable<LinkData<Search.TinyGameRecommendRsp>>

    /**
     *  首页&榜单 轻快搜索 推荐词
     * return com.xiaomi.tinygame.proto.search.Search
     */
    fun getSearchShadeWords(
        composedUuid: String,
        count: Int
    ): Observable<LinkData<Search.ShadeWordRsp>>

    /**
     *  主推位或者一级页面的数据列表
     *
     */
    fun getSecondRecommendList(
        composedUuid: String,
        moduleId: Int,
        pageId: Int,
        page: Int,
        enableRecommend: Boolean,
    ): Observable<LinkData<PageRsp>>

    /**
     * 首页-获取快捷入口
     * com.xiaomi.tinygame.proto.page.c2s.PageC2S:
     */
    fun getShortcutMenus(
        composedUuid: String,
        localGameIdList: List<Long>
    ): Observable<LinkData<PageC2S.GetShortcutMenuRsp>>

    /**
     *  获取推荐位随机游戏
     *
     * com.xiaomi.tinygame.proto.page.c2s.PageC2S
     */
    fun getRecommendRandomGame(
        composedUuid: String,
        gamePoolId: String
    ): Observable<LinkData<PageC2S.GetRandGameRsp>>

    /**
     * @param url: 下载资源的url
     * @param directory: 下载的文件夹路径
     * @param fileName: 下载的文件名
     */
    fun downLoad(
        composedUuid: String,
        directory: String,
        fileName: String,
        url: String
    ): Observable<Download>

    // 事件上报
    fun reportActiveEvent(
        composedUuid: String,
        oaid: String?
    ): Observable<LinkData<EventReport.EventReportRsp>>
}
