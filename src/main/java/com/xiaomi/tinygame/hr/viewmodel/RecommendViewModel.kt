/*
 * Loads the home recommendation feed, its second-level list pages, game pools and ranking lists
 * from ApiService, and turns the protobuf page modules into typed list items for the
 * recommendation screens. Every request is subscribed on and observed on RxJava io threads, so
 * results and errors leave only through StateLiveData post calls. Each list keeps its own page
 * counter and last-page flag in atomic fields: a refresh resets the counter to the first page, and
 * a load-more increments it before the request and usually steps it back when the request fails.
 * parseRecommendList is the shared converter that maps each module type to items; during a home
 * refresh it also publishes the recent-games module and the random-play entry on their own
 * streams. Home recommendations, rank types and rank lists are written to a request cache on
 * success and read back when the network call fails.
 */
package com.xiaomi.tinygame.hr.viewmodel

import android.os.Parcel
import android.text.TextUtils
import com.mi.network.exception.NetResponseException
import com.xiaomi.tinygame.base.mvvm.BaseViewModel
import com.xiaomi.tinygame.base.mvvm.StateLiveData
import com.xiaomi.tinygame.base.utils.AdapterViewCache
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.RequestUtils
import com.xiaomi.tinygame.base.utils.isZennoRioEnabled
import com.xiaomi.tinygame.cache.AppCacheManager
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.hr.adapter.RecommendAdapter
import com.xiaomi.tinygame.hr.entities.GridGame
import com.xiaomi.tinygame.hr.entities.GridVideo
import com.xiaomi.tinygame.hr.entities.HorizontalVideo
import com.xiaomi.tinygame.hr.entities.MatchGame
import com.xiaomi.tinygame.hr.entities.MenuGame
import com.xiaomi.tinygame.hr.entities.Ranking
import com.xiaomi.tinygame.hr.entities.RankingChild
import com.xiaomi.tinygame.hr.entities.RankingList
import com.xiaomi.tinygame.hr.entities.RankingPage
import com.xiaomi.tinygame.hr.entities.RankingTop
import com.xiaomi.tinygame.hr.entities.RcommBanner
import com.xiaomi.tinygame.hr.entities.RcommZennoRio
import com.xiaomi.tinygame.hr.entities.RcommHorizontalCard
import com.xiaomi.tinygame.hr.entities.RcommMenu
import com.xiaomi.tinygame.hr.entities.RecentGame
import com.xiaomi.tinygame.hr.entities.RecentGameItem
import com.xiaomi.tinygame.hr.entities.SquareVideo
import com.xiaomi.tinygame.hr.entities.ThreeGame
import com.xiaomi.tinygame.hr.entities.Title
import com.xiaomi.tinygame.hr.entities.TopicCard
import com.xiaomi.tinygame.hr.entities.toRankingChild
import com.xiaomi.tinygame.net.entities.PageItem
import com.xiaomi.tinygame.net.entities.PageRsp
import com.xiaomi.tinygame.net.observer.SimpleLinkObserver
import com.xiaomi.tinygame.net.parse.ProtoParseUtils
import com.xiaomi.tinygame.netapi.ApiService
import com.xiaomi.tinygame.proto.game.Game.SimpleGame
import com.xiaomi.tinygame.proto.page.Page.GameModule
import com.xiaomi.tinygame.proto.page.Page.GameModuleItem
import com.xiaomi.tinygame.proto.page.Page.GameRankModule
import com.xiaomi.tinygame.proto.page.Page.GameVideoModule
import com.xiaomi.tinygame.proto.page.Page.GameVideoModuleItem
import com.xiaomi.tinygame.proto.page.Page.MenuItem
import com.xiaomi.tinygame.proto.page.Page.MenuModule
import com.xiaomi.tinygame.proto.page.Page.OneGameRank
import com.xiaomi.tinygame.proto.page.c2s.PageC2S.GetGamePoolListRsp
import com.xiaomi.tinygame.proto.page.c2s.PageC2S.GetRandGameRsp
import com.xiaomi.tinygame.proto.rank.c2s.RankC2S.GetRankDataListResp
import com.xiaomi.tinygame.proto.rank.c2s.RankC2S.GetRankFrameworkResp
import com.xiaomi.tinygame.proto.rank.c2s.RankC2S.RankFrameWorkData
import db.AppDatabaseManager
import app.downgrade.DowngradeManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.log.TinyGameLog
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Callers observe the LiveData fields and must call a list's refresh method before its load-more
 * method, because load-more continues from the counter and page id that the refresh left behind.
 */
class RecommendViewModel : BaseViewModel() {

    // 预加载暂未启用，始终为空
    var preloadViewCacheExtension: AdapterViewCache<RecommendAdapter>?
        get() = null
        set(value) {}

    /**
     * Random-play entry (module type 14 or 17) found by the last home refresh. getRandomGame reads
     * its action target, so a successful refreshRecommend must set it first. A refresh failure, or
     * a refresh page without such a module, resets it to null.
     */
    var randomMenu: RcommMenu? = null

    /**
     * Receives the items of page one of the home feed, either from the network or, when the
     * request fails, rebuilt from the parcel cache.
     */
    val recommendRefreshLiveData =
        StateLiveData<List<Any>>()
    /**
     * Receives only the items of the page just loaded, not the whole feed.
     */
    val recommendLoadMoreLiveData =
        StateLiveData<List<Any>>()
    /**
     * Posted by parseRecommendList during a home refresh with the first type-1 module, or null
     * when the page has none. It gets an error whenever the refresh request fails.
     */
    val recommendRecentGameLiveData =
        StateLiveData<RecentGame>()
    /**
     * Posted during a home refresh with the random-play entry or null, and set to an error when
     * the refresh request fails.
     */
    val recommendRandomPlayLiveData =
        StateLiveData<RcommMenu>()
    /**
     * Pairs the type given to getRandomGame with the game chosen by the server, so one stream can
     * serve several triggers.
     */
    val recommendRandomGameLiveData =
        StateLiveData<Pair<Int, SimpleGame>>()
    /**
     * Holds -1 until a home refresh succeeds or falls back to the cache. It then holds that
     * response's pageId, which is sent back with each home load-more.
     */
    private var recommendPageId = -1
    /**
     * Returns an empty string while no page id is known; otherwise returns the id in decimal, e.g.
     * 42 becomes "42".
     */
    fun getRecommendPageId(): String {
        return if (recommendPageId == -1) "" else recommendPageId.toString()
    }

    /**
     * Rank type list, taken from the network or from its protobuf cache.
     */
    val rankFrameWorkLiveData =
        StateLiveData<List<RankFrameWorkData>>()
    /**
     * Rows of page one of the selected rank type, from the network or the per-type cache.
     */
    val rankListRefreshLiveData =
        StateLiveData<RankingList>()
    /**
     * Rows of a further rank page. The RankingList flag tells whether the top row had to be
     * completed.
     */
    val rankListLoadMoreLiveData =
        StateLiveData<RankingList>()

    /**
     * Items of a second-level recommendation page, parsed without section titles.
     */
    val secondRecommendRefreshLiveData =
        StateLiveData<List<Any>>()
    val secondRecommendLoadMoreLiveData =
        StateLiveData<List<Any>>()
    /**
     * MenuGame items of the first game pool page.
     */
    val secondRecommendGamePoolRefreshLiveData =
        StateLiveData<List<MenuGame>>()
    val secondRecommendGamePoolLoadMoreLiveData =
        StateLiveData<List<MenuGame>>()
    /**
     * Video items of a second-level video page, flattened out of the video module items.
     */
    val secondVideoRefreshLiveData =
        StateLiveData<List<GameVideoModuleItem>>()
    val secondVideoLoadMoreLiveData =
        StateLiveData<List<GameVideoModuleItem>>()

    /**
     * Current page of the home feed. The counters and flags are atomic because Rx callbacks on io
     * threads change them while the UI reads the last-page getters.
     */
    private var homeRecommendPage = AtomicInteger(DEFAULT_PAGE)
    /**
     * Set from isLastPage of each home response, and forced to true when the feed was restored
     * from cache, so isHomeLastPage then reports the cached page as the end.
     */
    private var homeLastPageFlag = AtomicBoolean(false)

    val isHomeLastPage: Boolean
        get() = homeLastPageFlag.get()

    /**
     * Shared by refreshSecondGameList and loadMoreSecondGameList, whatever the module.
     */
    private var secondLastPageFlag = AtomicBoolean(false)

    val isSecondLastPage: Boolean
        get() = secondLastPageFlag.get()

    /**
     * Last-page flag for the second-level video list, set from each video response.
     */
    private var secondVideoLastPageFlag = AtomicBoolean(false)
    val isSecondVideoLastPage: Boolean
        get() = secondVideoLastPageFlag.get()

    /**
     * One counter for every rank type. refreshRankList resets it, so switching to another type
     * needs a refresh before loading more.
     */
    private var rankListPage = AtomicInteger(DEFAULT_PAGE)
    private var secondRecommendPage = AtomicInteger(DEFAULT_PAGE)
    private var secondVideoPage = AtomicInteger(DEFAULT_PAGE)
    /**
     * Game pool pages count from DEFAULT_PAGE2 (0), while the other lists start at DEFAULT_PAGE
     * (1).
     */
    private var secondGamePoolPage = AtomicInteger(DEFAULT_PAGE2)
    private var secondGamePoolLastPageFlag = AtomicBoolean(false)

    val isSecondGamePoolLastPage: Boolean
        get() = secondGamePoolLastPageFlag.get()

    companion object {
        private const val TAG = "RecommendViewModel"
        private const val KEY_HOME_RECOMM_CACHE = "key_home_recomm_data"
        // Key under which the marshalled PageRsp parcel of the last successful home refresh is
        // stored.
        private const val KEY_HOME_RECOMM_CACHE2 = "key_home_recomm_data2"
        // Key for the protobuf bytes of the last rank type list.
        private const val KEY_HOME_RANK_TYPE_CACHE = "key_home_rank_type_data"
        // Prefix for the per-type rank list caches. The rank type is appended, so type 3 is stored
        // under key_home_rank_data3.
        private const val KEY_HOME_RANK_CACHE = "key_home_rank_data"
        private const val DEFAULT_PAGE = 1
        private const val DEFAULT_PAGE2 = 0
        // Number of recently played game ids sent with the home refresh request.
        private const val DEFAULT_RECENT_GAME_COUNT = 30
        // Module types that parseRecommendList accepts. Types 7, 8 and 12 pass this check but have
        // no branch in its when, so they add nothing.
        private val ITEM_TYPE_RANGE = 1..18
    }

    /**
     * 刷新首页推荐，失败时读取本地缓存
     */
    fun refreshRecommend() {
        // The recent ids are read inside the Observable, so the database query runs on the io
        // scheduler set by subscribeOn below.
        Observable.create<List<Long>> { emitter ->
            // 读取本地最近玩过的游戏指定数量游戏
            val gamesId = try {
                // Any database error is swallowed, and the request goes on with an empty id list
                // instead of failing.
                AppDatabaseManager.getDatabase().getRecentGameDao()
                    .getRecentIds(DEFAULT_RECENT_GAME_COUNT)
            } catch (tr: Throwable) {
                emptyList<Long>()
            }
            // A null result from the DAO is also replaced by an empty list, so the API call always
            // gets a list.
            emitter.onNext(gamesId ?: emptyList())
        }.flatMap {
            // The counter and last-page flag are reset only once the recent ids are ready, right
            // before the request, so page DEFAULT_PAGE is what gets sent.
            homeLastPageFlag.getAndSet(false)
            homeRecommendPage.getAndSet(DEFAULT_PAGE)
            val zennoRioEnabled = isZennoRioEnabled()
            TinyGameLog.debug(TAG, "isZennoRioEnabled:$zennoRioEnabled")
            // The 0 sits where loadMoreRecommend passes recommendPageId. The recent game ids are
            // passed only on this refresh call.
            ApiService.getHomeRecommendList(
                homeRecommendPage.get(),
                AppCacheManager.getPersonalizedStatus(),
                zennoRioEnabled,
                0,
                it
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<PageRsp>(this) {
                override fun onSuccess(response: PageRsp) {
                    TinyGameLog.debug(TAG, "refresh data success:" + response.moduleList.size)
                    // isRefresh is true, so parsing also posts the recent-game module and the
                    // random-play entry and sets randomMenu before the list itself is posted.
                    val pageList = parseRecommendList(response.moduleList, true, true)
                    // cache
                    AppCacheManager.remove(KEY_HOME_RECOMM_CACHE2)
                    // The whole PageRsp is written into a Parcel, marshalled to a byte array and
                    // the Parcel recycled. onFailure restores it through PageRsp.CREATOR.
                    val parcel = Parcel.obtain()
                    response.writeToParcel(parcel, 0)
                    val bytes = parcel.marshall()
                    parcel.recycle()
                    AppDatabaseManager.saveRequestCache(KEY_HOME_RECOMM_CACHE2, bytes)
                    // Set after caching, from the server's own last-page marker.
                    homeLastPageFlag.getAndSet(response.isLastPage)
                    preloadViewCacheExtension?.let { }
                    recommendRefreshLiveData.postSuccess(pageList)
                    // Stored after the list is posted, so the next loadMoreRecommend sends this
                    // page id.
                    recommendPageId = response.pageId
                }

                override fun onFailure(e: NetResponseException) {
                    // Fallback path: the parcel bytes saved by the last successful refresh are
                    // turned back into a PageRsp.
                    val cacheData = AppDatabaseManager.loadRequestCache(KEY_HOME_RECOMM_CACHE2)
                    val cachedResponse: PageRsp? = if (cacheData != null) {
                        try {
                            val parcel = Parcel.obtain()
                            parcel.unmarshall(cacheData, 0, cacheData.size)
                            // unmarshall leaves the read position at the end of the data.
                            // Rewinding to 0 is needed before createFromParcel can read the
                            // fields.
                            parcel.setDataPosition(0)
                            val parcelable = PageRsp.CREATOR.createFromParcel(parcel)
                            parcel.recycle()
                            parcelable
                        } catch (ex: Exception) {
                            // Bytes that cannot be read back give null, which sends the network
                            // error to the refresh stream.
                            TinyGameLog.error("AppDatabaseManager", "convert to parcelable error", ex)
                            null
                        }
                    } else {
                        null
                    }
                    if (cachedResponse == null) {
                        recommendRefreshLiveData.postError(e.message)
                    } else {
                        try {
                            // Parsing the cached page can throw as well. Any throwable is turned
                            // into the original network error.
                            val pageList = parseRecommendList(cachedResponse.moduleList, true, true)
                            // A restored page counts as the last one, so no further home page is
                            // requested on top of cached content.
                            homeLastPageFlag.getAndSet(true)
                            recommendRefreshLiveData.postSuccess(pageList)
                            recommendPageId = cachedResponse.pageId
                        } catch (tr: Throwable) {
                            recommendRefreshLiveData.postError(e.message)
                        }
                    }
                    // These run after both branches. Even when cached content was posted, the
                    // recent-game and random-play streams end in an error state and randomMenu is
                    // null, so getRandomGame posts an error until a later refresh succeeds.
                    recommendRecentGameLiveData.postError(e.message)
                    recommendRandomPlayLiveData.postError(e.message)
                    randomMenu = null
                    TinyGameLog.error(TAG, "refresh error:", e)
                }
            })
    }

    /**
     * Requests the next home page. The counter is incremented inside flatMap before the request
     * and decremented on failure, so a failed page is tried again: page 2 failing leaves the
     * counter at 1, and the next call sends 2 again.
     */
    fun loadMoreRecommend() {
        Observable.just(true)
            .flatMap {
                // Sends 0 while recommendPageId is still -1. The recent ids are not passed on
                // load-more.
                ApiService.getHomeRecommendList(
                    homeRecommendPage.incrementAndGet(),
                    AppCacheManager.getPersonalizedStatus(),
                    isZennoRioEnabled(),
                    if (recommendPageId < 0) 0 else recommendPageId
                )
            }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<PageRsp>(this) {
                override fun onSuccess(response: PageRsp) {
                    TinyGameLog.debug(TAG, "load more data success:" + response.moduleList.size)
                    // Default arguments add titles and leave isRefresh false, so the recent-game
                    // and random-play streams and randomMenu are untouched. A type-1 module on
                    // this page is held in the local recommGame and is neither published nor added
                    // to the list.
                    val pageList = parseRecommendList(response.moduleList)
                    preloadViewCacheExtension?.let { }
                    recommendLoadMoreLiveData.postSuccess(pageList)
                    // Updated after the page is posted, from this response's isLastPage.
                    homeLastPageFlag.getAndSet(response.isLastPage)
                }

                override fun onFailure(e: NetResponseException) {
                    recommendLoadMoreLiveData.postError(e.message)
                    homeRecommendPage.decrementAndGet()
                }
            })
    }

    /**
     * 某一些item下面还有二级推荐页
     * 刷新
     */
    fun refreshSecondGameList(moduleId: Int, pageId: Int) {
        // Resets the shared second-list counter and flag, then requests page DEFAULT_PAGE of the
        // module given by moduleId within pageId.
        secondLastPageFlag.getAndSet(false)
        secondRecommendPage.getAndSet(DEFAULT_PAGE)
        ApiService.getRecommendSecondList(
            moduleId,
            pageId,
            secondRecommendPage.get(),
            AppCacheManager.getPersonalizedStatus()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<PageRsp>(this) {
                override fun onSuccess(response: PageRsp) {
                    // Both flags are false, so no section titles are added and the home feed's
                    // recent-game, random-play and randomMenu state is left alone.
                    val pageList = parseRecommendList(
                        response.moduleList,
                        false,
                        false
                    )
                    secondRecommendRefreshLiveData.postSuccess(pageList)
                    secondLastPageFlag.getAndSet(response.isLastPage)
                }

                override fun onFailure(e: NetResponseException) {
                    // A failed refresh leaves the counter at DEFAULT_PAGE, so nothing is undone
                    // here.
                    secondRecommendRefreshLiveData.postError(e.message)
                }
            })
    }

    /**
     * 某一些item下面还有二级推荐页
     * 加载更多
     */
    fun loadMoreSecondGameList(moduleId: Int, pageId: Int) {
        // Increments the shared counter before the call. The counter is not tied to moduleId or
        // pageId, so this must follow refreshSecondGameList for the same module.
        ApiService.getRecommendSecondList(
            moduleId,
            pageId,
            secondRecommendPage.incrementAndGet(),
            AppCacheManager.getPersonalizedStatus()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<PageRsp>(this) {
                override fun onSuccess(response: PageRsp) {
                    // No titles. isRefresh keeps its default of false.
                    val pageList = parseRecommendList(
                        response.moduleList,
                        false
                    )
                    secondRecommendLoadMoreLiveData.postSuccess(pageList)
                    secondLastPageFlag.getAndSet(response.isLastPage)
                }

                override fun onFailure(e: NetResponseException) {
                    secondRecommendLoadMoreLiveData.postError(e.message)
                    // Steps the counter back so the same page is requested on the next try.
                    secondRecommendPage.decrementAndGet()
                }
            })
    }

    /**
     * 游戏合辑刷新
     */
    fun refreshSecondGamePoolList(
        moduleType: Int,
        moduleId: Int,
        moduleName: String,
        gamePoolId: String,
        gamePoolName: String
    ) {
        // Game pool pages start at 0, so the first request sends page 0.
        secondGamePoolLastPageFlag.getAndSet(false)
        secondGamePoolPage.getAndSet(DEFAULT_PAGE2)
        ApiService.getRecommendSecondList2(gamePoolId, secondGamePoolPage.get())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<GetGamePoolListRsp>(this) {
                override fun onSuccess(response: GetGamePoolListRsp) {
                    // Each game becomes a MenuGame carrying the caller's module and pool fields,
                    // its position in this response and the size of this response. For example, a
                    // page of 3 games yields indexes 0, 1 and 2, each with total 3.
                    val itemsList: MutableList<MenuGame> = ArrayList()
                    var index = 0
                    // gameListCount counts this response only, not the whole pool.
                    val gameSize = response.gameListCount
                    response.gameListList.forEach {
                        itemsList.add(MenuGame(
                            moduleType,
                            moduleId,
                            moduleName,
                            gamePoolId,
                            gamePoolName,
                            index++,
                            it,
                            gameSize
                        ))
                    }
                    secondRecommendGamePoolRefreshLiveData.postSuccess(itemsList)
                    secondGamePoolLastPageFlag.getAndSet(response.isLastPage)
                }

                override fun onFailure(error: NetResponseException) {
                    secondRecommendGamePoolRefreshLiveData.postError(error.message)
                }

            })
    }

    /**
     * 游戏合辑加载更多
     */
    fun loadMoreSecondGamePoolList(
        moduleType: Int,
        moduleId: Int,
        moduleName: String,
        gamePoolId: String,
        gamePoolName: String
    ) {
        // Asks for the next page number (1 right after a refresh). The index in each MenuGame
        // restarts at 0 for the new page.
        ApiService.getRecommendSecondList2(gamePoolId, secondGamePoolPage.incrementAndGet())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<GetGamePoolListRsp>(this) {
                override fun onSuccess(response: GetGamePoolListRsp) {
                    val itemsList: MutableList<MenuGame> = ArrayList()
                    var index = 0
                    val gameSize = response.gameListCount
                    response.gameListList.forEach {
                        itemsList.add(MenuGame(
                            moduleType,
                            moduleId,
                            moduleName,
                            gamePoolId,
                            gamePoolName,
                            index++,
                            it,
                            gameSize
                        ))
                    }
                    secondRecommendGamePoolLoadMoreLiveData.postSuccess(itemsList)
                    secondGamePoolLastPageFlag.getAndSet(response.isLastPage)
                }

                override fun onFailure(error: NetResponseException) {
                    secondRecommendGamePoolLoadMoreLiveData.postError(error.message)
                    // Steps the counter back so a retry asks for the same pool page.
                    secondGamePoolPage.decrementAndGet()
                }

            })
    }

    /**
     * Loads page DEFAULT_PAGE of a second-level video module and hands back only its video items.
     * videoItemBytes is a serialized GameVideoModuleItem; when it parses, entries with the same
     * videoUrl are removed from the result.
     */
    fun refreshSecondVideoList(moduleId: Int, pageId: Int, videoItemBytes: ByteArray?) {
        secondVideoLastPageFlag.getAndSet(false)
        secondVideoPage.getAndSet(DEFAULT_PAGE)
        ApiService.getRecommendSecondList(
            moduleId,
            pageId,
            secondVideoPage.get(),
            AppCacheManager.getPersonalizedStatus()
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<PageRsp>(this) {
                override fun onSuccess(response: PageRsp) {
                    // No titles. Only SquareVideo, HorizontalVideo and GridVideo carry videos, so
                    // every other item type the parser returns is dropped below.
                    val pageList = parseRecommendList(response.moduleList, false)
                    secondVideoLastPageFlag.getAndSet(response.isLastPage)
                    val newList = mutableListOf<GameVideoModuleItem>()
                    // A HorizontalVideo holds a whole row, so all of its items are added. Square
                    // and grid items add one each.
                    pageList.forEach {
                        if (it is SquareVideo) {
                            newList.add(it.videoItem)
                        } else if (it is HorizontalVideo) {
                            newList.addAll(it.videoItems)
                        } else if (it is GridVideo) {
                            newList.add(it.videoItem)
                        }
                    }
                    // The passed item is parsed again for each response. A null result means
                    // nothing is filtered out.
                    val item2 =
                        ProtoParseUtils.parseFrom(GameVideoModuleItem::class.java, videoItemBytes)
                    if (item2 == null) {
                        secondVideoRefreshLiveData.postSuccess(newList)
                    } else {
                        // Filtering is by videoUrl, so every entry with the passed item's URL is
                        // removed, not only the first. For example, URLs a, b, a with the passed
                        // item a leave only b.
                        val itemsFixed = newList.filter {
                            it.video.videoUrl != item2.video.videoUrl
                        }.toMutableList()
                        secondVideoRefreshLiveData.postSuccess(itemsFixed)
                    }
                }

                override fun onFailure(e: NetResponseException) {
                    secondVideoRefreshLiveData.postError(e.message)
                    // Decrementing from DEFAULT_PAGE leaves 0, so a load-more after a failed
                    // refresh asks for page DEFAULT_PAGE again.
                    secondVideoPage.decrementAndGet()
                }
            })
    }

    /**
     * Same flattening and URL filtering as refreshSecondVideoList, for the next page. The shared
     * counter and flag assume that the refresh for the same module ran first.
     */
    fun loadMoreSecondVideoList(moduleId: Int, pageId: Int, videoItemBytes: ByteArray?) {
        ApiService.getRecommendSecondList(
            moduleId,
            pageId,
            secondVideoPage.incrementAndGet(),
            AppCacheManager.getPersonalizedStatus()
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<PageRsp>(this) {
                override fun onSuccess(response: PageRsp) {
                    val pageList = parseRecommendList(response.moduleList, false)
                    secondVideoLastPageFlag.getAndSet(response.isLastPage)
                    val newList = mutableListOf<GameVideoModuleItem>()
                    pageList.forEach {
                        if (it is SquareVideo) {
                            newList.add(it.videoItem)
                        } else if (it is HorizontalVideo) {
                            newList.addAll(it.videoItems)
                        } else if (it is GridVideo) {
                            newList.add(it.videoItem)
                        }
                    }
                    val item2 =
                        ProtoParseUtils.parseFrom(GameVideoModuleItem::class.java, videoItemBytes)
                    if (item2 == null) {
                        secondVideoLoadMoreLiveData.postSuccess(newList)
                    } else {
                        val itemsFixed = newList.filter {
                            it.video.videoUrl != item2.video.videoUrl
                        }.toMutableList()
                        secondVideoLoadMoreLiveData.postSuccess(itemsFixed)
                    }
                }

                override fun onFailure(e: NetResponseException) {
                    secondVideoLoadMoreLiveData.postError(e.message)
                    secondVideoPage.decrementAndGet()
                }
            })
    }

    /**
     * Calls onResult for each non-null entry of a GameModule that holds a game, in list order.
     * Data of any other type produces no calls.
     */
    private fun parseGameType(
        moduleType: Any,
        onResult: (item: GameModuleItem) -> Unit
    ) {
        val gamePageModule = moduleType as? GameModule
        gamePageModule?.gameListList?.forEach {
            if (it == null || !it.hasGame() || it.game == null) {
                return@forEach
            }
            onResult(it)
        }
    }

    /**
     * List form of the same filter. Returns null when moduleType is not a GameModule; otherwise
     * returns a mutable list, which may be empty.
     */
    private fun parseGameType(
        moduleType: Any
    ): MutableList<GameModuleItem>? {
        val gamePageModule = moduleType as? GameModule
        return gamePageModule?.gameListList
            ?.filter { it != null && it.hasGame() && it.game != null }?.toMutableList()
    }

    /**
     * Returns the non-null menu items of a MenuModule, or null for any other type.
     */
    private fun parseMenuType(
        moduleType: Any
    ): MutableList<MenuItem>? {
        val menuPageModule = moduleType as? MenuModule
        return menuPageModule?.menusList?.filterNotNull()?.toMutableList()
    }

    /**
     * Passes on only video entries that have both a video and a game. Entries missing either are
     * skipped.
     */
    private fun parseVideoType(
        moduleType: Any,
        onResult: (item: GameVideoModuleItem) -> Unit
    ) {
        val gameVideoModule = moduleType as? GameVideoModule
        gameVideoModule?.videoListList?.forEach {
            if (!it.hasVideo() || it.video == null || !it.hasGame() || it.game == null) {
                return@forEach
            }
            onResult(it)
        }
    }

    /**
     * List form of the same filter. Returns null when the data is not a GameVideoModule.
     */
    private fun parseVideoType(
        moduleType: Any
    ): MutableList<GameVideoModuleItem>? {
        val gameVideoModule = moduleType as? GameVideoModule
        return gameVideoModule?.videoListList?.filter {
            it.hasVideo() && it.video != null && it.hasGame() && it.game != null
        }?.toMutableList()
    }

    /**
     * Skips ranks with no name or an empty rank list, so every OneGameRank given to onResult has
     * at least one entry.
     */
    private fun parseRankType(
        moduleType: Any,
        onResult: (item: OneGameRank) -> Unit
    ) {
        val rankPageModule = moduleType as? GameRankModule
        rankPageModule?.oneGameRanksList?.forEach {
            if (!it.hasName() || it.name == null || it.rankListList.isEmpty()) {
                return@forEach
            }
            onResult(it)
        }
    }

    /**
     * Turns server modules into the flat item list of a page, in module order. needTitle controls
     * the Title rows put in front of sections. isRefresh also publishes the first recent-games
     * module and the random-play entry and stores the latter in randomMenu. A module adds nothing
     * when its type is out of range, its data is null, its parsed content is empty or its
     * downgrade path is active.
     */
    private fun parseRecommendList(
        list: List<PageItem<*>>?,
        needTitle: Boolean = true,
        isRefresh: Boolean = false
    ): List<Any> {
        val pageList = mutableListOf<Any>()
        // An empty or null page on refresh posts null to the recent-game and random-play streams
        // and clears randomMenu, so entries from an earlier refresh do not stay.
        if (list.isNullOrEmpty()) {
            if (isRefresh) {
                recommendRecentGameLiveData.postSuccess(null)
                recommendRandomPlayLiveData.postSuccess(null)
                randomMenu = null
            }
            return pageList
        }

        // Filled during the loop and published only at the end, and only on refresh.
        var recommGame: RecentGame? = null
        var recommRandomGame: RcommMenu? = null
        list.forEach {
            val moduleType = it.moduleType
            TinyGameLog.debug(TAG, "current moduleType:${moduleType}")

            if (moduleType !in ITEM_TYPE_RANGE) {
                return@forEach
            }
            // Modules without data are skipped before any branch runs.
            val data = it.data ?: return@forEach
            when (moduleType) {
                /**
                 *  游戏类型
                 */
                1 -> {
                    // The database lookup below runs on the thread running the callback, which is
                    // an io thread for every caller here.
                    val gameList = mutableListOf<GameModuleItem>()
                    parseGameType(data) {
                        gameList.add(it)
                    }
                    if (gameList.isEmpty()) {
                        return@forEach
                    }
                    // 查询最近游玩本地数据库
                    val recentGameIds = gameList.map { it.game.gameId }.toList()
                    // A null result from the DAO is treated as no play history. Games without a
                    // local record get -1 for the last-played time and the play count.
                    val cachedGameList = AppDatabaseManager.getDatabase().getRecentGameDao().findByIds(recentGameIds)
                        ?: emptyList()
                    // 转换最近游玩本地记录
                    val itemList = gameList.map {
                        // Each game is matched against the records by a linear search. For
                        // example, with games 5 and 7 and a record only for 7, item 5 gets the
                        // fallback values and item 7 the stored ones.
                        val cachedGame = cachedGameList.firstOrNull { ni ->
                            ni.id == it.game.gameId
                        }
                        val timestamp = cachedGame?.timestamp ?: -1L
                        val playTimes = cachedGame?.playTimes ?: -1L
                        RecentGameItem(it, timestamp, playTimes)
                    }.toList()
                    val gameItem = RecentGame(
                        it.moduleType,
                        it.moduleId,
                        it.moduleName,
                        itemList
                    )
                    // Only the first type-1 module is kept aside as recommGame. Later type-1
                    // modules are appended to the list like ordinary sections.
                    if (recommGame == null) {
                        recommGame = gameItem
                    } else {
                        pageList += gameItem
                    }
                }
                /**
                 *  游戏网格模块
                 */
                2 -> {
                    // Each branch below first checks its own DowngradeManager path and drops the
                    // whole module while that path is active.
                    if (DowngradeManager.shouldDowngradePath("recommendFragmentGridGame")) {
                        return@forEach
                    }
                    val itemList = parseGameType(data)
                    val total = itemList?.size ?: 0
                    // The Title row goes in front of the first item only, and is skipped when the
                    // module name is empty. Each item carries its index and the section total: 4
                    // games give indexes 0 to 3, each with total 4.
                    itemList?.forEachIndexed { index, item ->
                        if (index == 0 && needTitle
                        ) {
                            it.toTitle()?.let {
                                pageList.add(it)
                            }
                        }
                        // convertGameModule gives the same GameModule for every item. Tag types
                        // fall back to an empty list and the tag count to 0 when data is not a
                        // GameModule.
                        pageList.add(GridGame(
                            moduleType,
                            it.moduleId,
                            it.moduleName,
                            index,
                            item,
                            total,
                            convertGameModule(data)?.displayTagTypeList ?: emptyList(),
                            convertGameModule(data)?.playMethodTagCounts ?: 0
                        ))
                    }

                }

                /**
                 *  匹配游戏
                 */
                3 -> {
                    if (DowngradeManager.shouldDowngradePath("recommendFragmentMatchGame")) {
                        return@forEach
                    }
                    val itemList = parseGameType(data)
                    val total = itemList?.size ?: 0
                    // Same per-item layout as the grid branch, producing MatchGame items.
                    itemList?.forEachIndexed { index, item ->
                        if (index == 0 && needTitle) {
                            it.toTitle()?.let {
                                pageList.add(it)
                            }
                        }
                        pageList.add(MatchGame(
                            moduleType,
                            it.moduleId,
                            it.moduleName,
                            index,
                            item,
                            total,
                            convertGameModule(data)?.displayTagTypeList ?: emptyList(),
                            convertGameModule(data)?.playMethodTagCounts ?: 0
                        ))
                    }
                }
                /**
                 *  横向视频
                 */
                4 -> {
                    if (DowngradeManager.shouldDowngradePath("recommendFragmentHorVideo")) {
                        return@forEach
                    }
                    // The horizontal row is a single item holding all valid videos, so at most one
                    // Title and one HorizontalVideo are added.
                    val videoList = mutableListOf<GameVideoModuleItem>()
                    parseVideoType(data) {
                        videoList += it
                    }
                    if (videoList.isEmpty()) {
                        return@forEach
                    }
                    if (needTitle) {
                        it.toTitle()?.let {
                            pageList.add(it)
                        }
                    }
                    pageList.add(HorizontalVideo(
                        moduleType,
                        it.moduleId,
                        it.moduleName,
                        videoList
                    ))
                }
                /**
                 *  方形视频
                 */
                5 -> {
                    if (DowngradeManager.shouldDowngradePath("recommendFragmentSquareVideo")) {
                        return@forEach
                    }
                    // Square videos become one item per video. A non-video module gives an empty
                    // list and adds nothing, not even a title.
                    val itemList = parseVideoType(data) ?: ArrayList<GameVideoModuleItem>()
                    val total = itemList.size
                    itemList.forEachIndexed { index, item ->
                        if (index == 0 && needTitle) {
                            it.toTitle()?.let {
                                pageList.add(it)
                            }
                        }
                        pageList.add(SquareVideo(
                            moduleType,
                            it.moduleId,
                            it.moduleName,
                            index,
                            item,
                            total
                        ))
                    }

                }
                /**
                 *  排行榜，每个榜单截取到相同条数（最多10条）
                 */
                6 -> {
                    if (DowngradeManager.shouldDowngradePath("recommendFragmentRanking")) {
                        return@forEach
                    }
                    val rankList = mutableListOf<OneGameRank>()
                    // minRankSize starts at 10 and drops to the shortest list among the accepted
                    // ranks, so all tabs show the same number of rows. For example, lists of 12, 7
                    // and 15 entries each get cut to 7; lists all longer than 10 get cut to 10.
                    var minRankSize = 10
                    parseRankType(data) {
                        if (it.rankListList.size < minRankSize)
                            minRankSize = it.rankListList.size
                        rankList.add(it)
                    }
                    // Protobuf messages are immutable, so each clipped rank is a new message built
                    // through toBuilder.
                    val rankListFixedSize = mutableListOf<OneGameRank>()
                    rankList.forEach { item ->
                        val itemClip = item.toBuilder().apply {
                            clearRankList()
                            addAllRankList(item.rankListList.subList(0, minRankSize))
                        }
                        rankListFixedSize.add(itemClip.build())
                    }

                    // No rank passed the filter, so the module is dropped.
                    if (rankListFixedSize.size <= 0)
                        return@forEach
                    val rankPageList = mutableListOf<RankingPage>()
                    rankListFixedSize.forEach { rankType ->
                        val rankChildrenList = mutableListOf<RankingChild>()
                        val rankChildren = mutableListOf<RankingChild>()
                        // Indexes 0 to 2 form the top row wrapped in RankingTop, and the rest
                        // follow as separate RankingChild rows. For example, 7 entries give a
                        // RankingTop of 3 with 4 rows below it.
                        rankType.rankListList.forEachIndexed { index, rank ->
                            val rankItem = rank.toRankingChild()
                            if (index <= 2) {
                                rankChildrenList.add(rankItem)
                            } else {
                                rankChildren.add(rankItem)
                            }
                        }
                        val tempList = mutableListOf<Any>()
                        if (rankChildrenList.isNotEmpty()) {
                            tempList.add(RankingTop(rankChildrenList))
                        }
                        if (rankChildren.isNotEmpty()) {
                            tempList.addAll(rankChildren)
                        }
                        rankPageList.add(
                            RankingPage(
                                rankType.rankType,
                                rankType.name,
                                tempList
                            )
                        )
                    }
                    // All tabs go into one Ranking item. Rank modules get no separate Title row.
                    val item = Ranking(
                        moduleType,
                        it.moduleId,
                        it.moduleName,
                        rankPageList
                    )
                    pageList.add(item)
                }
                /**
                 *  网格视频，只在非小屏幕展示
                 */
                9 -> {
                    // Grid video is skipped on small screens as well as when its path is
                    // downgraded.
                    if (DowngradeManager.shouldDowngradePath("recommendFragmentGridVideo")
                        || DeviceInfo2.isSmallScreen()
                    ) {
                        return@forEach
                    }
                    val itemList = parseVideoType(data) ?: ArrayList<GameVideoModuleItem>()
                    val total = itemList.size
                    itemList.forEachIndexed { index, item ->
                        if (index == 0 && needTitle) {
                            it.toTitle()?.let {
                                pageList.add(it)
                            }
                        }
                        pageList.add(GridVideo(
                            moduleType,
                            it.moduleId,
                            it.moduleName,
                            index,
                            item,
                            total
                        ))
                    }
                }
                /**
                 *  3列游戏
                 */
                10 -> {
                    if (DowngradeManager.shouldDowngradePath("recommendFragmentThreeGame")) {
                        return@forEach
                    }
                    val itemList = parseGameType(data) ?: ArrayList<GameModuleItem>()
                    val total = itemList.size
                    itemList.forEachIndexed { index, item ->
                        if (index == 0 && needTitle) {
                            it.toTitle()?.let {
                                pageList.add(it)
                            }
                        }
                        pageList.add(ThreeGame(
                            moduleType,
                            it.moduleId,
                            it.moduleName,
                            index,
                            item,
                            total,
                            convertGameModule(data)?.displayTagTypeList ?: emptyList(),
                            convertGameModule(data)?.playMethodTagCounts ?: 0
                        ))
                    }
                }
                /**
                 *  专题卡片，大屏幕下至少需要3个游戏
                 */
                11 -> {
                    if (DowngradeManager.shouldDowngradePath("recommendFragmentTopicCard")) {
                        return@forEach
                    }
                    val gameList = mutableListOf<GameModuleItem>()
                    parseGameType(data) {
                        gameList += it
                    }
                    // A topic card needs at least one game, and at least 3 on large screens. For
                    // example, a module with 2 games is kept on other screens but dropped on a
                    // large one.
                    if (gameList.isEmpty() ||
                        (DeviceInfo2.isLargeScreen() && gameList.size < 3)
                    ) {
                        return@forEach
                    }
                    pageList.add(
                        TopicCard(
                            moduleType,
                            it.moduleId,
                            it.moduleName,
                            it.desc,
                            it.actTitle,
                            it.actUrl,
                            gameList
                        )
                    )
                }
                /**
                 * 功能入口类型
                 */
                13 -> {
                    if (DowngradeManager.shouldDowngradePath("recommendFragmentMenu")) {
                        return@forEach
                    }
                    // The MenuModule server value is passed to every RcommMenu of the module, and
                    // each entry gets its index and the menu count.
                    val menuPageModule = data as? MenuModule
                    var menuList = parseMenuType(data)
                    val total = menuList?.size ?: 0

                    menuList?.forEachIndexed { index, item ->
                        pageList.add(RcommMenu(
                            moduleType,
                            it.moduleId,
                            it.moduleName,
                            index,
                            item,
                            total,
                            menuPageModule?.server
                        ))
                    }
                }
                /**
                 *  随机玩入口，不添加到列表，刷新时单独通知
                 */
                14, 17 -> {
                    // Only the first menu item is used, and nothing goes into pageList. This
                    // branch has no downgrade check. A later 14 or 17 module replaces the earlier
                    // one, even with null when it has no items.
                    val menuPageModule = data as? MenuModule
                    val menuList = parseMenuType(data)
                    val menuItem = menuList?.firstOrNull()
                    recommRandomGame = if (menuItem != null) {
                        RcommMenu(
                            moduleType,
                            it.moduleId,
                            it.moduleName,
                            0,
                            menuItem,
                            1,
                            menuPageModule?.server
                        )
                    } else {
                        null
                    }

                }
                /**
                 *  云游戏
                 */
                15 -> {
                    if (DowngradeManager.shouldDowngradePath("recommendFragmentZennoRio")) {
                        return@forEach
                    }
                    val gameList = parseGameType(data)
                    if (!gameList.isNullOrEmpty()) {
                        var pad = ""
                        var phone = ""
                        var base = ""
                        // Pictures are chosen by enum number: 0 fills base, 1 fills pad and 2
                        // fills phone. Other numbers are ignored, and a repeated number keeps the
                        // last picture.
                        it.background.forEach { info ->
                            when (info.backgroundType.number) {
                                0 -> base = info.backgroundPic
                                1 -> pad = info.backgroundPic
                                2 -> phone = info.backgroundPic
                            }
                        }
                        // 缺少的背景图使用通用背景图
                        if (!TextUtils.isEmpty(base)) {
                            // For example, base b, empty pad and phone p give pad b. Without a
                            // base picture, empty slots stay empty.
                            if (TextUtils.isEmpty(pad) || TextUtils.isEmpty(phone)) {
                                if (TextUtils.isEmpty(pad)) {
                                    pad = base
                                }
                                if (TextUtils.isEmpty(phone)) {
                                    phone = base
                                }
                            }
                        }
                        pageList.add(RcommZennoRio(
                            it.moduleType,
                            it.moduleId,
                            it.moduleName,
                            phone,
                            pad,
                            base,
                            gameList
                        ))
                    }
                }
                /**
                 * 横幅类型
                 */
                16 -> {
                    if (DowngradeManager.shouldDowngradePath("recommendFragmentBanner")) {
                        return@forEach
                    }
                    // The banner is added even when it has no games. The width and height ratios
                    // fall back to -1 when data is not a GameModule.
                    var itemList = parseGameType(data) ?: ArrayList<GameModuleItem>()
                    val gamePageModule = convertGameModule(data)
                    pageList.add(RcommBanner(
                        it.moduleType,
                        it.moduleId,
                        it.moduleName,
                        itemList,
                        gamePageModule?.widthRation ?: -1,
                        gamePageModule?.heightRation ?: -1
                    ))

                }
                /**
                 *  horizontal game cards
                 */
                18 -> {
                    if (DowngradeManager.shouldDowngradePath("recommendFragmentHorCard")) {
                        return@forEach
                    }
                    // The horizontal card row gets a Title whenever needTitle is set, even if its
                    // game list is empty.
                    val itemList = parseGameType(data) ?: ArrayList<GameModuleItem>()
                    if (needTitle) {
                        it.toTitle()?.let {
                            pageList.add(it)
                        }
                    }
                    pageList.add(RcommHorizontalCard(
                        it.moduleType,
                        it.moduleId,
                        it.moduleName,
                        itemList
                    ))
                }
            }
        }
        // Published after every module is seen, so the first type-1 module and the last 14 or 17
        // module are what get posted. Either may be null, and null is then posted.
        if (isRefresh) {
            recommendRecentGameLiveData.postSuccess(recommGame)
            recommendRandomPlayLiveData.postSuccess(recommRandomGame)
            randomMenu = recommRandomGame
            // The random entry and its server ids are logged only in debug environments.
            if (EnvironmentManager.isDebugEnabled()) {
                TinyGameLog.debug(TAG, "random game data:${recommRandomGame}")
                TinyGameLog.debug(TAG, "random game data item:${recommRandomGame?.server?.eIdList}")
            }
        }
        return pageList
    }

    /**
     * Returns null for an unnamed module, so the branches skip the title row. Otherwise copies the
     * module's type, id, name, action title and URL.
     */
    private fun PageItem<*>.toTitle(): Title? {
        if (moduleName.isEmpty()) return null
        return Title(
            moduleType,
            moduleId,
            moduleName,
            actTitle,
            actUrl
        )
    }

    /**
     * Asks the server for a random game through the action target of randomMenu. Without an
     * earlier refresh that found a random-play module the target is empty, and an error is posted
     * without a request. type is not sent; it is echoed back in the result pair.
     */
    fun getRandomGame(type: Int) {
        val randomEntrance = randomMenu?.menuItem?.action?.actionTarget ?: ""
        if (TextUtils.isEmpty(randomEntrance)) {
            recommendRandomGameLiveData.postError("random entrance is null.")
            return
        }
        ApiService.getRecommendRandomGame(randomEntrance)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<GetRandGameRsp>(this) {
                override fun onSuccess(response: GetRandGameRsp) {
                    // The SimpleGame is read from the game nested inside the reply's game field.
                    recommendRandomGameLiveData.postSuccess(Pair(type, response.game.game))
                }

                override fun onFailure(e: NetResponseException) {
                    recommendRandomGameLiveData.postError(e.message)
                }
            })
    }

    /**
     *  获取榜单类型列表，失败时读取本地缓存
     */
    fun refreshRankTypeList() {
        ApiService.getRankingTypeList()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<GetRankFrameworkResp>(this) {
                override fun onSuccess(response: GetRankFrameworkResp) {
                    // The list is posted first, then its protobuf bytes are cached for the offline
                    // path.
                    rankFrameWorkLiveData.postSuccess(response.frameworkListList)
                    // cache
                    AppCacheManager.remove(KEY_HOME_RANK_TYPE_CACHE)
                    AppDatabaseManager.saveRequestCache(
                        KEY_HOME_RANK_TYPE_CACHE,
                        response.toByteArray()
                    )
                }

                // On failure the cached bytes are parsed back. A missing cache, a null parse
                // result or a parse exception all end with the network error message.
                override fun onFailure(e: NetResponseException) {
                    val cacheData = AppDatabaseManager.loadRequestCache(
                        KEY_HOME_RANK_TYPE_CACHE
                    )
                    if (cacheData == null) {
                        rankFrameWorkLiveData.postError(e.message)
                        return
                    }
                    // runCatching also catches the exception that parseFrom throws on malformed
                    // bytes.
                    runCatching {
                        val response =
                            GetRankFrameworkResp.parseFrom(cacheData)
                        if (response == null) {
                            rankFrameWorkLiveData.postError(e.message)
                        } else {
                            rankFrameWorkLiveData.postSuccess(response.frameworkListList)
                        }
                    }.onFailure {
                        rankFrameWorkLiveData.postError(e.message)
                    }
                }
            })
    }

    /**
     * 刷新指定类型的榜单，失败时读取本地缓存
     */
    fun refreshRankList(type: Int, sessionId: String) {
        // Resets the shared counter to page 1. A new request id is generated for every call, while
        // sessionId comes from the caller.
        rankListPage.getAndSet(DEFAULT_PAGE)
        ApiService.getRankingListByType(
            type,
            RequestUtils.generateRequestId(),
            sessionId,
            rankListPage.get()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<GetRankDataListResp>(this) {

                override fun onFailure(error: NetResponseException) {
                    // Error code 11102 is posted as a successful empty list rather than as an
                    // error, without reading the cache.
                    if (error.code == 11102) {
                        rankListRefreshLiveData.postSuccess(
                            RankingList(
                                false,
                                ArrayList()
                            )
                        )
                    } else {
                        // Other errors fall back to the cache for this type, and the stored
                        // response is split into rows the same way as in onSuccess.
                        val localCache =
                            AppDatabaseManager.loadRequestCache(
                                KEY_HOME_RANK_CACHE + type
                            )
                        if (localCache == null) {
                            rankListRefreshLiveData.postError(error.message)
                            return
                        }
                        runCatching {
                            val response = GetRankDataListResp.parseFrom(localCache)
                            if (response == null) {
                                rankListRefreshLiveData.postError(error.message)
                            } else {
                                val pageList = mutableListOf<Any>()
                                val topItem = mutableListOf<RankingChild>()
                                val bottomItem = mutableListOf<RankingChild>()
                                // Only entries with a game count. The first three such entries
                                // form the top row even when entries without a game come first:
                                // entries [no game, A, B, C, D] give top A, B, C and bottom D.
                                response.rankListList.forEachIndexed { _, it ->
                                    if (it.hasGame()) {
                                        if (topItem.size < 3) {
                                            topItem.add(it.toRankingChild())
                                        } else {
                                            bottomItem.add(it.toRankingChild())
                                        }
                                    }
                                }
                                if (topItem.isNotEmpty()) {
                                    pageList.add(RankingTop(topItem))
                                }
                                pageList.addAll(bottomItem)
                                // The RankingList flag that loadMoreRankList sets from
                                // isRankInsufficient is always false on a refresh.
                                rankListRefreshLiveData.postSuccess(
                                    RankingList(
                                        false,
                                        pageList
                                    )
                                )
                            }
                        }.onFailure {
                            rankListRefreshLiveData.postError(error.message)
                        }
                    }
                }

                override fun onSuccess(response: GetRankDataListResp) {
                    val pageList = mutableListOf<Any>()
                    val topItem = mutableListOf<RankingChild>()
                    val bottomItem = mutableListOf<RankingChild>()
                    response.rankListList.forEachIndexed { _, it ->
                        if (it.hasGame()) {
                            if (topItem.size < 3) {
                                topItem.add(it.toRankingChild())
                            } else {
                                bottomItem.add(it.toRankingChild())
                            }
                        }
                    }
                    if (topItem.isNotEmpty()) {
                        pageList.add(RankingTop(topItem))
                    }
                    pageList.addAll(bottomItem)
                    rankListRefreshLiveData.postSuccess(
                        RankingList(
                            false,
                            pageList
                        )
                    )

                    // cache
                    AppCacheManager.remove(KEY_HOME_RANK_CACHE + type)
                    // Cached per rank type after posting, under KEY_HOME_RANK_CACHE followed by
                    // the type.
                    AppDatabaseManager.saveRequestCache(
                        KEY_HOME_RANK_CACHE + type,
                        response.toByteArray()
                    )
                }
            })
    }

    /**
     * 榜单加载更多，前三名不足时补齐到顶部
     */
    fun loadMoreRankList(type: Int, sessionId: String, localDataList: List<Any>) {
        // Continues the rank list that refreshRankList started. localDataList is the list shown so
        // far, and its first element is read as the current top row when it is a RankingTop.
        ApiService.getRankingListByType(
            type,
            RequestUtils.generateRequestId(),
            sessionId,
            rankListPage.incrementAndGet()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<GetRankDataListResp>(this) {

                override fun onFailure(error: NetResponseException) {
                    // Code 11102 posts an empty list and keeps the incremented counter.
                    if (error.code == 11102) {
                        rankListLoadMoreLiveData.postSuccess(
                            RankingList(
                                false,
                                ArrayList()
                            )
                        )
                    } else {
                        rankListLoadMoreLiveData.postError(error.message)
                        rankListPage.decrementAndGet()
                    }
                }

                override fun onSuccess(response: GetRankDataListResp) {
                    val pageList = mutableListOf<Any>()
                    // An empty list, or a first element that is not a RankingTop, gives no local
                    // top items.
                    val localTopItems =
                        if (localDataList.isNotEmpty()) ((localDataList[0] as? RankingTop)?.items
                            ?: emptyList()) else emptyList()
                    // For example, 2 local top items and a response of 5 games give a top of 3
                    // (one new game added) and 4 bottom rows, posted with the flag true. With 3
                    // local top items the flag is false, every new game goes to the bottom, and no
                    // RankingTop is added.
                    val isRankInsufficient = localTopItems.size < 3
                    val topItem =
                        if (localTopItems.isEmpty()) mutableListOf() else localTopItems.toMutableList()
                    val bottomItem = mutableListOf<RankingChild>()
                    response.rankListList.forEachIndexed { _, it ->
                        if (it.hasGame()) {
                            if (topItem.size < 3) {
                                topItem.add(it.toRankingChild())
                            } else {
                                bottomItem.add(it.toRankingChild())
                            }
                        }
                    }
                    // The RankingTop is added only when the local row was short. It holds the
                    // earlier top items plus those taken from this page, and it comes first in the
                    // posted list.
                    if (isRankInsufficient && topItem.isNotEmpty()) {
                        pageList.add(RankingTop(topItem))
                    }
                    pageList.addAll(bottomItem)
                    rankListLoadMoreLiveData.postSuccess(
                        RankingList(
                            isRankInsufficient,
                            pageList
                        )
                    )
                }
            })
    }

    /**
     * as? cast used by the game branches. Returns null for any data that is not a GameModule.
     */
    private fun convertGameModule(moduleType: Any): GameModule? {
        return moduleType as? GameModule
    }
}
