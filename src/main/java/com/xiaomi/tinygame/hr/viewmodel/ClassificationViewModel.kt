/*
 * Loads the category list and paged game lists per category on the io scheduler, and posts each
 * outcome to a StateLiveData. Successful responses are saved as raw protobuf bytes through
 * AppDatabaseManager. A failed request tries to parse those bytes back, and posts an error only
 * when nothing usable is found. Refresh cancels any outstanding refresh and load-more, resets the
 * shared page counter to 0 and requests that page. Load-more advances the counter before each
 * request. Both refresh and load-more record whether the last page has been reached.
 */
package com.xiaomi.tinygame.hr.viewmodel

import app.log.TinyGameLog
import com.mi.network.exception.NetResponseException
import com.xiaomi.tinygame.base.mvvm.BaseViewModel
import com.xiaomi.tinygame.base.mvvm.StateLiveData
import com.xiaomi.tinygame.hr.entities.ClassificationGame
import com.xiaomi.tinygame.net.observer.SimpleLinkObserver
import com.xiaomi.tinygame.net.parse.ProtoParseUtils
import com.xiaomi.tinygame.netapi.ApiService
import com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category
import com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGameOrderType
import com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp
import com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp
import db.AppDatabaseManager
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class ClassificationViewModel : BaseViewModel() {

    companion object {
        /**
         * This key holds the whole category list; the list-cache prefix below is joined with a
         * categoryId to give one entry per category.
         */
        const val KEY_CLASSIFICATION_CATEGORY_CACHE = "key_classification_category"
        const val KEY_CLASSIFICATION_LIST_CACHE = "key_classification_list_"
    }

    val categoryLiveData: StateLiveData<List<Category>> by lazy { StateLiveData<List<Category>>() }
    private var refreshCategoryGameDisposable: Disposable? = null
    private var loadMoreCategoryGameDisposable: Disposable? = null
    /**
     * The page counter is shared by refresh and load-more, and only refresh resets it.
     */
    private val categoryGamePage: AtomicInteger by lazy { AtomicInteger() }
    /**
     * This flag is written as the inverse of hasMore from every successful game response and from
     * a used cached response. It stays false until the first such response.
     */
    private val isLastPage: AtomicBoolean by lazy { AtomicBoolean() }
    val categoryGameRefreshLiveData: StateLiveData<ClassificationGame> by lazy { StateLiveData<ClassificationGame>() }
    val categoryGameLoadMoreLiveData: StateLiveData<ClassificationGame> by lazy { StateLiveData<ClassificationGame>() }

    /**
     * 获取分类列表
     */
    fun getCategoryList() {
        // On success the list is posted first and then cached. On failure, a cache that is present
        // and parses replaces the error with the stale list.
        ApiService.getCategoryList()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<GetCategoryListRsp>(this) {
                override fun onFailure(e: NetResponseException) {
                    val responseRsp =
                        ProtoParseUtils.parseFrom(
                            GetCategoryListRsp::class.java,
                            AppDatabaseManager.loadRequestCache(KEY_CLASSIFICATION_CATEGORY_CACHE)
                        )
                    if (responseRsp == null) {
                        categoryLiveData.postError(e.message)
                    } else {
                        categoryLiveData.postSuccess(responseRsp.categoryListList)
                    }
                }

                override fun onSuccess(result: GetCategoryListRsp) {
                    categoryLiveData.postSuccess(result.categoryListList)
                    AppDatabaseManager.saveRequestCache(
                        KEY_CLASSIFICATION_CATEGORY_CACHE,
                        result.toByteArray()
                    )
                }
            })
    }

    /**
     * 加载更多分类下的游戏列表
     */
    fun loadMoreCategoryGameList(
        categoryId: String,
        orderType: CategoryGameOrderType
    ) {
        // The counter is incremented before the request, so the first load-more after a refresh
        // asks for page 1.
        ApiService.getCategoryGameList(categoryId, orderType, categoryGamePage.incrementAndGet())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<GetCategoryGamesRsp>(this) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The disposable is kept so that a later refresh can cancel this request.
                    loadMoreCategoryGameDisposable = d
                }

                override fun onFailure(e: NetResponseException) {
                    categoryGameLoadMoreLiveData.postError(
                        e.message,
                        ClassificationGame(orderType, emptyList())
                    )
                    // Rolling the counter back means the next load-more retries the same page
                    // instead of skipping it.
                    categoryGamePage.decrementAndGet()
                }

                override fun onSuccess(result: GetCategoryGamesRsp) {
                    TinyGameLog.debug(
                        "ClassificationViewModel",
                        "loadMore categoryGame current type:${orderType}, gameCount:${result.gamesCount}"
                    )
                    categoryGameLoadMoreLiveData.postSuccess(
                        ClassificationGame(
                            orderType,
                            result.gamesList
                        )
                    )
                    // The flag is updated after posting, so an observer reading
                    // isCategoryGameLastPage during the post may still see the previous value.
                    isLastPage.getAndSet(!result.hasMore)
                }
            })
    }

    /**
     * 获取最新的分类下游戏列表
     */
    fun refreshCategoryGameList(
        categoryId: String,
        orderType: CategoryGameOrderType,
    ) {
        // Only one refresh is tracked: disposing the previous one keeps its late result from being
        // posted over a newer category or order. The latest load-more request is cancelled too.
        refreshCategoryGameDisposable?.dispose()
        loadMoreCategoryGameDisposable?.dispose()
        // This reset also undoes any pages that in-flight load-more calls had already claimed.
        categoryGamePage.getAndSet(0)
        ApiService.getCategoryGameList(categoryId, orderType, categoryGamePage.get())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<GetCategoryGamesRsp>(this) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    refreshCategoryGameDisposable = d
                }

                override fun onFailure(e: NetResponseException) {
                    // Only comprehensive order is ever written to the cache (see onSuccess), so
                    // other orders go straight to an error with an empty list.
                    if (orderType != CategoryGameOrderType.CGOT_ComprehensiveOrder) {
                        categoryGameRefreshLiveData.postError(
                            e.message,
                            ClassificationGame(orderType, emptyList())
                        )
                        return
                    }
                    val responseRsp = ProtoParseUtils.parseFrom(
                        GetCategoryGamesRsp::class.java,
                        AppDatabaseManager.loadRequestCache("$KEY_CLASSIFICATION_LIST_CACHE$categoryId")
                    )
                    if (responseRsp == null) {
                        categoryGameRefreshLiveData.postError(
                            e.message,
                            ClassificationGame(orderType, emptyList())
                        )
                    } else {
                        categoryGameRefreshLiveData.postSuccess(
                            ClassificationGame(
                                orderType,
                                responseRsp.gamesList
                            )
                        )
                        // Restoring hasMore from the cached response keeps load-more consistent
                        // with the stale first page that was shown.
                        isLastPage.getAndSet(!responseRsp.hasMore)
                    }
                }

                override fun onSuccess(result: GetCategoryGamesRsp) {
                    TinyGameLog.debug(
                        "ClassificationViewModel",
                        "refresh categoryGame current type:${orderType}, gameCount:${result.gamesCount}"
                    )
                    categoryGameRefreshLiveData.postSuccess(
                        ClassificationGame(
                            orderType,
                            result.gamesList
                        )
                    )
                    isLastPage.getAndSet(!result.hasMore)
                    // Only this order is saved, which matches the single order the failure path
                    // reads back.
                    if (orderType == CategoryGameOrderType.CGOT_ComprehensiveOrder) {
                        AppDatabaseManager.saveRequestCache(
                            "$KEY_CLASSIFICATION_LIST_CACHE$categoryId",
                            result.toByteArray()
                        )
                    }
                }
            })
    }

    /**
     * This reads the flag set by the most recent successful or cached response, and returns false
     * if there has been none yet.
     */
    fun isCategoryGameLastPage(): Boolean {
        return isLastPage.get()
    }
}
