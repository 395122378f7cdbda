/*
 * Declares the app's server calls, each as a function that returns an RxJava 3 Observable, so
 * callers subscribe and receive the result asynchronously. Most calls emit a LinkData wrapping a
 * protobuf response type. The exceptions are cancelAccount, which emits a Boolean, judgeHasLogout,
 * which emits a BaseUserInfo, and downLoad, which emits a Download. The home recommend list, the
 * search navigation lists and the second-level recommend list all share the PageRsp entity rather
 * than a protobuf type. Paging is passed differently per call: page, pageNum, pageIndex, or offset
 * with count. getSearchSuggest and getSearchResult default count to 20, and because an overriding
 * Kotlin function cannot declare its own default values, every implementation inherits that 20.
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
 * 最终请求处理的Service
 */
interface RequestService {
    /**
     * 获取默认头像
     * */
    fun getDefaultAvatarList(uuid: Long): Observable<LinkData<Account.GetDefaultAvatarListRsp>>
    /**
     * 小米sso登录
     */
    fun miSsoLogin(
        mid: Long, miServiceToken: String, isAutoLogin: Boolean
    ): Observable<LinkData<Account.MiSsoLoginRsp>>

    /**
     * 注销账号
     */
    fun cancelAccount(serviceToken: String): Observable<Boolean>

    /**
     * 查询是否注销
     */
    fun judgeHasLogout(serviceToken: String): Observable<BaseUserInfo>

    /**
     * 获取系统配置
     */
    fun getConfig(): Observable<LinkData<ConfigC2S.GetSysConfigResp>>

    /**
     * 获取最近玩过的游戏
     */
    fun getMineRecentGames(
        enableZennoRio: Boolean
    ): Observable<LinkData<GameC2S.RecentlyGameResp>>

    /**
     * 获取推荐游戏列表
     */
    fun getMineRecommendGameList(): Observable<LinkData<RecommendC2S.GetRecommendGameListResp>>

    /**
     * 文件下载
     */
    fun downLoad(
        directory: String, fileName: String, url: String
    ): Observable<Download>

    /**
     * 获取签名
     */
    fun getKs3AuthToken(
        uuid: Long, rid: Long, fileMd5: String, contentType: String, suffix: String,
        authType: AuthUploadFile.AuthType
    ): Observable<LinkData<AuthUploadFile.AuthResponse>>

    /**
     * 获取用户信息
     */
    fun getUserInfo(userId: Long): Observable<LinkData<User.GetUserInfoRsp>>

    /**
     * 设置用户信息
     */
    fun setUserIfo(
        userId: Long, headImgTs: Long, nickName: String, changeHeadImg: Boolean
    ): Observable<LinkData<User.SetUserInfoRsp>>

    /**
     * 获取某个游戏的详情
     */
    fun getOneGameInfo(gameId: Long): Observable<LinkData<GameC2S.GetSimpleGameResp>>

    /**
     * 获取首页推荐列表
     */
    fun getHomeRecommendList(
        page: Int, enableRecommend: Boolean, enableZennoRio: Boolean, pageId: Int,
        localGameIdList: List<Long>
    ): Observable<LinkData<PageRsp>>

    /**
     * 获取随机推荐的游戏
     */
    fun getRecommendRandomGame(gamePoolId: String): Observable<LinkData<PageC2S.GetRandGameRsp>>

    /**
     * 获取首页导航分类列表
     */
    fun getHomeCategoryList(): Observable<LinkData<CategoryOuterClass.GetCategoryListRsp>>

    /*
    * 获取首页分类的游戏列表
    * */
    fun getHomeCategoryGameList(
        categoryId: String, orderType: CategoryOuterClass.CategoryGameOrderType, pageNum: Int
    ): Observable<LinkData<CategoryOuterClass.GetCategoryGamesRsp>>

    /**
     * Takes no page, id or flag, so as far as this signature shows, every call asks for the same
     * list.
     */
    fun getHomeVideoGameList(): Observable<LinkData<PageC2S.GetVideoGameListRsp>>

    /**
     * 获取搜索框底纹词
     */
    fun getSearchShadeWords(count: Int): Observable<LinkData<Search.ShadeWordRsp>>

    /**
     * 搜索联想
     *
     * @param
     * words   搜索词
     * searchId  搜索id
     * rcomm  是否是推荐词
     * count  最大个数
     */
    fun getSearchSuggest(
        words: String?, searchId: String?, rcomm: Boolean, count: Int = 20
    ): Observable<LinkData<Search.TinyGameRecommendRsp>>

    /**
     * 搜索结果
     */
    fun getSearchResult(
        words: String?, searchId: String?, rcomm: Boolean, offset: Int, count: Int = 20
    ): Observable<LinkData<Search.TinyGameSearchRsp>>

    /**
     * 搜索推荐列表（导航页）
     */
    fun getSearchNavigation(page: Int, recommend: Boolean): Observable<LinkData<PageRsp>>

    /**
     * 搜索推荐界面二级导航
     */
    fun getSearchSecondNavigation(
        pageId: Int, moduleId: Int, recommend: Boolean, page: Int
    ): Observable<LinkData<PageRsp>>

    /**
     * 二级导航推荐列表
     */
    fun getSecondRecommendList(
        moduleId: Int, pageId: Int,  page: Int ,enableRecommend: Boolean
    ): Observable<LinkData<PageRsp>>

    /**
     * 获取快捷菜单
     */
    fun getShortcutMenus(localGameIdList: List<Long>): Observable<LinkData<PageC2S.GetShortcutMenuRsp>>

    /**
     * 根据ID获取游戏池游戏
     */
    fun getSecondRecommendPoolGameList(
        gamePoolId: String, pageIndex: Int
    ): Observable<LinkData<PageC2S.GetGamePoolListRsp>>

    /**
     * 上报活跃
     */
    fun reportActiveEvent(oaid: String?): Observable<LinkData<EventReport.EventReportRsp>>

    /**
     * 排行榜
     */
    fun getRankingTypeList(): Observable<LinkData<RankC2S.GetRankFrameworkResp>>

    /**
     * Paged by page like the other lists, but it also needs a requestId and a sessionId. Both are
     * non-null Strings, so a caller must pass some string even when it has no value for them.
     */
    fun getRankingListByType(
        type: Int, requestId: String, sessionId: String, page: Int
    ): Observable<LinkData<RankC2S.GetRankDataListResp>>
}
