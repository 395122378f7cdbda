/*
 * Backs a search screen: it keeps a local search history, fetches the navigation page and
 * second-level navigation lists, and loads search suggestions and paged search results. History is
 * held in memory, stored as a protobuf blob through AppCacheManager, and published to observers
 * through LiveData. Network calls go through ApiService on RxJava io threads. Their responses are
 * converted into UI row objects and posted to StateLiveData fields. Page counters, last-page
 * flags, the query words and the offset are shared between each refresh call and its load-more
 * partner, so a refresh or new search must run before load-more for the paging to start from the
 * first page.
 */
package com.xiaomi.tinygame.hr.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mi.network.exception.NetResponseException
import com.xiaomi.tinygame.base.mvvm.BaseViewModel
import com.xiaomi.tinygame.base.mvvm.StateLiveData
import com.xiaomi.tinygame.cache.AppCacheManager
import com.xiaomi.tinygame.hr.entities.GridGame
import com.xiaomi.tinygame.hr.entities.HotWord
import com.xiaomi.tinygame.hr.entities.MatchGame
import com.xiaomi.tinygame.hr.entities.SearchHistory
import com.xiaomi.tinygame.hr.entities.SearchHot
import com.xiaomi.tinygame.hr.entities.SearchResult
import com.xiaomi.tinygame.hr.entities.ThreeGame
import com.xiaomi.tinygame.hr.entities.Title
import com.xiaomi.tinygame.net.entities.PageItem
import com.xiaomi.tinygame.net.entities.PageRsp
import com.xiaomi.tinygame.net.observer.SimpleLinkObserver
import com.xiaomi.tinygame.netapi.ApiService
import com.xiaomi.tinygame.proto.clientlocal.ClientLocal
import com.xiaomi.tinygame.proto.page.Page
import com.xiaomi.tinygame.proto.search.Search
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import app.downgrade.DowngradeManager
import app.log.TinyGameLog

class SearchViewModel : BaseViewModel() {

    /**
     * NAVIGATION_TYPE_RANGE lists the module types that the two navigation parsers accept. The
     * first-level parser turns all six into rows, while the second-level parser only turns types
     * 2, 3 and 10 into rows.
     */
    companion object {
        private const val TAG = "SearchViewModel"

        //最大搜索历史缓存条条目
        private const val MAX_SEARCH_CACHE_COUNT = 30

        //默认页码
        private const val DEFAULT_PAGE = 1

        //cache key
        private const val KEY_SEARCH_HISTORY = "key_search_history"

        //navigation type
        private val NAVIGATION_TYPE_RANGE = arrayOf(2, 7, 8, 12, 10, 3)
    }

    var isQuickSearch = false

    /**
     * Receives the latest suggestion list from refreshSuggestResult, or an empty list when the
     * request fails with one of the four handled error codes.
     */
    val searchSuggestLiveData = StateLiveData<List<SearchResult>>()

    /**
     * search(true) posts here and search(false) posts to loadMoreSearchResultLiveData, so a first
     * page and an appended page reach different observers.
     */
    val refreshSearchResultLiveData = StateLiveData<List<SearchResult>>()

    val loadMoreSearchResultLiveData = StateLiveData<List<SearchResult>>()

    /**
     * Set from the response's isEnd flag, and forced to true when a search fails with one of the
     * handled error codes.
     */
    private val searchLastPage = AtomicBoolean(false)
    val isSearchLastPage: Boolean get() = searchLastPage.get()
    /**
     * Current first-level navigation page. getSearchNavigation resets it to 1, and load-more
     * increments it before the request and decrements it on failure so a retry asks for the same
     * page. Example: after a refresh it is 1; a load-more requests 2 and fails, so it returns to
     * 1; the next load-more requests 2 again.
     */
    private val navigationPage = AtomicInteger(DEFAULT_PAGE)
    private val navigationLastPage = AtomicBoolean(false)
    val isNavigationLastPage: Boolean get() = navigationLastPage.get()
    /**
     * Sent with both suggestion and result requests. The searchId returned in each response is
     * attached to every SearchResult instead of being written back here.
     */
    var searchId: String? = null
    /**
     * Result offset sent to the server: 0 for a new query or a refresh, and raised by 20 for each
     * load-more.
     */
    private var searchOffset = 0

    /**
     * Holds the subscription of the in-flight request of each kind, so a newer call can cancel or
     * replace the older one.
     */
    private var searchSugDisposable: Disposable? = null
    private var cacheHistoryDisposable: Disposable? = null
    private var searchResultDisposable: Disposable? = null

    val navigationLiveData = StateLiveData<List<Any>>()

    val loadMoreNavigationLiveData = StateLiveData<List<Any>>()

    /**
     * The value -1 means no navigation page has loaded yet. The getter then returns an empty
     * string; otherwise it returns the number as text, for example 15 becomes "15".
     */
    private var navigationPageIdValue: Int = -1
    val navigationPageId: String get() = if (navigationPageIdValue == -1) "" else navigationPageIdValue.toString()


    val secondNavRefreshLiveData = StateLiveData<List<Any>>()

    val secondNavLoadMoreLiveData = StateLiveData<List<Any>>()

    private val secondLastPage = AtomicBoolean(false)
    val isSecondLastPage: Boolean get() = secondLastPage.get()
    /**
     * Page counter for the second-level navigation list, handled the same way as navigationPage:
     * reset to 1 on refresh, incremented before each load-more and rolled back on failure.
     */
    private val secondRecommendPage = AtomicInteger(DEFAULT_PAGE)

    /**
     * Query text stored by searchResult and reused by later refreshes and load-mores.
     */
    private var searchWords: String? = null

    /**
     * Newest entry first, at most MAX_SEARCH_CACHE_COUNT entries. It is the single in-memory copy
     * that the add, clear and load methods all change.
     */
    private val searchHistoryList = mutableListOf<String>()
    private val mutableSearchHistoryLiveData = MutableLiveData<List<String>>()

    fun getSearchHistoryLiveData(): LiveData<List<String>> {
        return mutableSearchHistoryLiveData
    }

    /**
     * Moves the trimmed text to the front without leaving a duplicate, then saves and publishes
     * the list. Example: with 30 entries that do not contain "abc", the list is cut to 29 and
     * "abc" is inserted first, giving 30. If "abc" is already at index 5, removing it leaves 29,
     * nothing is cut, and it is reinserted at index 0.
     */
    fun addSearchHistory(text: String?) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        text?.trim().let {
            if (it != null) {
                searchHistoryList.remove(it)
                // The list is cut to one below the limit before inserting, so the insert can never
                // push the size past 30.
                checkSearchHistoryList(MAX_SEARCH_CACHE_COUNT - 1)
                searchHistoryList.add(0, it)
                cacheHistoryList(searchHistoryList)
                mutableSearchHistoryLiveData.postValue(searchHistoryList)
            }
        }
    }

    /**
     * Drops every entry from index maxSize onward, which are the oldest ones. Example: 35 entries
     * with maxSize 30 loses the last 5.
     */
    private fun checkSearchHistoryList(maxSize: Int) {
        if (searchHistoryList.size > maxSize) {
            searchHistoryList.subList(maxSize, searchHistoryList.size).clear()
        }
    }

    /**
     * Clearing passes null to cacheHistoryList, which deletes the stored key instead of writing an
     * empty blob.
     */
    fun clearSearchHistory() {
        searchHistoryList.clear()
        cacheHistoryList(null)
        mutableSearchHistoryLiveData.postValue(searchHistoryList)
    }


    /**
     * Disposes any pending write first, so only the most recent snapshot is stored. The list is
     * copied with toList, so later changes to searchHistoryList cannot alter the data being
     * encoded on the io thread. Encoding errors are swallowed, so the map always emits true. A
     * null argument removes the key synchronously on the calling thread.
     */
    private fun cacheHistoryList(historyList: List<String>?) {
        cacheHistoryDisposable?.dispose()
        historyList?.let {
            val disposable = Observable.just(it.toList()).map { list ->
                try {
                    val cache = ClientLocal.SearchHistoryCache.newBuilder().addAllHistory(list).build()
                    AppCacheManager.encode(KEY_SEARCH_HISTORY, cache.toByteArray())
                } catch (e: Throwable) {
                    // nothing to do
                }
                true
            }.observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe({
                    TinyGameLog.debug(TAG, "cache history success.")
                }, { ex ->
                    TinyGameLog.errorWithThrowable(TAG, "cache history failed:", ex)
                })
            cacheHistoryDisposable = disposable
        } ?: AppCacheManager.remove(KEY_SEARCH_HISTORY)
    }

    /**
     * Reads the stored history on an io thread and applies it on the main thread, which is why
     * this method can use value instead of postValue. Entries beyond the limit are dropped from
     * memory.
     */
    fun loadSearchHistory() {
        val disposable = Observable.create { emitter: ObservableEmitter<List<String>> ->
            emitter.onNext(getSearchHistoryList())
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { it: List<String> ->
                val oldSize = it.size
                searchHistoryList.clear()
                searchHistoryList.addAll(it)
                checkSearchHistoryList(MAX_SEARCH_CACHE_COUNT)
                // The trimmed list is written back only when the stored copy was longer than the
                // limit, so a normal load does not trigger a write.
                if (oldSize > MAX_SEARCH_CACHE_COUNT) {
                    cacheHistoryList(searchHistoryList)
                }
                mutableSearchHistoryLiveData.value = searchHistoryList
            }
        addDisposable(disposable)
    }

    /**
     * Returns an empty list when the key is absent, and also when decoding or parsing fails, so a
     * corrupt blob behaves like an empty history.
     */
    private fun getSearchHistoryList(): List<String> {
        return try {
            val result = mutableListOf<String>()
            AppCacheManager.decodeBytes(KEY_SEARCH_HISTORY)?.let {
                val cache = ClientLocal.SearchHistoryCache.parseFrom(it)
                result.addAll(cache.historyList)
            }
            result
        } catch (e: Throwable) {
            emptyList()
        }
    }

    /**
     * Returns null when data is not a Page.GameModule. Otherwise it returns only the items that
     * are non-null and carry a game.
     */
    private fun parseGameType(data: Any?): MutableList<Page.GameModuleItem>? {
        val gameModule = data as? Page.GameModule ?: return null
        val gameList: List<Page.GameModuleItem?>? = gameModule.gameListList
        return gameList?.filter { it != null && it.hasGame() && it.game != null }?.filterNotNull()?.toMutableList()
    }

    /**
     * Flattens a page's modules into UI rows in server order. Modules are skipped when their type
     * is out of range, their data is null, or DowngradeManager reports their path as downgraded.
     * Game modules (types 2, 3 and 10) expand into one row per game, carrying its index and the
     * total count, with a Title row first when needTitle is set. Example: a type 2 module with 3
     * games and needTitle true gives Title, then GridGame at index 0, 1 and 2, each with size 3.
     */
    private fun parseSearchNavigationList(list: List<PageItem<*>>?, needTitle: Boolean = false): List<Any> {
        val result = mutableListOf<Any>()
        if (list.isNullOrEmpty()) {
            return result
        }
        list.forEach {
            if (!NAVIGATION_TYPE_RANGE.contains(it.moduleType)) {
                return@forEach
            }
            val data = it.data ?: return@forEach
            when (it.moduleType) {
                2 -> {
                    if (!DowngradeManager.shouldDowngradePath("/recommend/search/nav/icon")) {
                        // A module that is not a game module, or that has no games, adds no rows
                        // and no Title, because the Title is only added at index 0.
                        val tempList = parseGameType(data) ?: mutableListOf()
                        val size = tempList.size
                        tempList.forEachIndexed { index, item ->
                            if (index == 0 && needTitle) {
                                result.add(Title(it.moduleType, it.moduleId, it.moduleName, it.actTitle, it.actUrl))
                            }
                            val sub = GridGame(it.moduleType, it.moduleId, it.moduleName, index, item, size)
                            result.add(sub)
                        }
                    }
                }
                8 -> {
                    try {
                        if (!DowngradeManager.shouldDowngradePath("/recommend/search/nav/hotwords")) {
                            // A failed cast returns from the forEach lambda, so only this module
                            // is skipped and the loop continues with the next one.
                            val hotWordModule = data as? Page.HotWordsModule ?: return@forEach
                            val hotWords = hotWordModule.hotWordsList
                            result.add(HotWord(it.moduleType, it.moduleId, it.moduleName, hotWords))
                        }
                    } catch (e: Throwable) {
                        // nothing to do
                    }
                }
                7 -> {
                    try {
                        if (!DowngradeManager.shouldDowngradePath("/recommend/search/nav/his")) {
                            val history = data as? Page.SearchHistoryModule ?: return@forEach
                            result.add(SearchHistory(it.moduleType, it.moduleId, it.moduleName, history))
                        }
                    } catch (e: Throwable) {
                        // nothing to do
                    }
                }
                3 -> {
                    if (!DowngradeManager.shouldDowngradePath("/recommend/search/nav/match")) {
                        val tempList = parseGameType(data) ?: mutableListOf()
                        val size = tempList.size
                        tempList.forEachIndexed { index, item ->
                            if (index == 0 && needTitle) {
                                result.add(Title(it.moduleType, it.moduleId, it.moduleName, it.actTitle, it.actUrl))
                            }
                            val sub = MatchGame(it.moduleType, it.moduleId, it.moduleName, index, item, size)
                            result.add(sub)
                        }
                    }
                }
                12 -> {
                    try {
                        if (!DowngradeManager.shouldDowngradePath("/recommend/search/nav/hot")) {
                            val hotWordModule = data as? Page.HotWordsModule ?: return@forEach
                            val hotWords = hotWordModule.hotWordsList
                            result.add(SearchHot(it.moduleType, it.moduleId, it.moduleName, hotWords))
                        }
                    } catch (e: Throwable) {
                        // nothing to do
                    }
                }
                10 -> {
                    if (!DowngradeManager.shouldDowngradePath("/recommend/search/nav/three")) {
                        val tempList = parseGameType(data) ?: mutableListOf()
                        val size = tempList.size
                        tempList.forEachIndexed { index, item ->
                            if (index == 0 && needTitle) {
                                result.add(Title(it.moduleType, it.moduleId, it.moduleName, it.actTitle, it.actUrl))
                            }
                            val sub = ThreeGame(it.moduleType, it.moduleId, it.moduleName, index, item, size)
                            result.add(sub)
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * The second-level parser adds no titles and makes no downgrade checks. Types 2 and 3 both
     * become MatchGame rows, type 10 becomes ThreeGame rows, and types 7, 8 and 12 are dropped.
     */
    private fun parseSearchNavigationSecondList(list: List<PageItem<*>>?): List<Any> {
        val result = mutableListOf<Any>()
        if (list.isNullOrEmpty()) {
            return result
        }
        list.forEach {
            if (!NAVIGATION_TYPE_RANGE.contains(it.moduleType)) {
                return@forEach
            }
            val data = it.data ?: return@forEach
            when (it.moduleType) {
                3, 2 -> {
                    val tempList = parseGameType(data) ?: mutableListOf()
                    val size = tempList.size
                    tempList.forEachIndexed { index, item ->
                        val sub = MatchGame(it.moduleType, it.moduleId, it.moduleName, index, item, size)
                        result.add(sub)
                    }
                }
                10 -> {
                    val tempList = parseGameType(data) ?: mutableListOf()
                    val size = tempList.size
                    tempList.forEachIndexed { index, item ->
                        val sub = ThreeGame(it.moduleType, it.moduleId, it.moduleName, index, item, size)
                        result.add(sub)
                    }
                }
                else -> {
                    // skip
                }
            }
        }
        return result
    }

    /**
     * Wraps each game info with the searchId from the response; a null or empty list gives an
     * empty result.
     */
    private fun parseSearchResultList(searchId: String, list: List<Search.SearchGameInfo>?): List<SearchResult> {
        val result = mutableListOf<SearchResult>()
        if (list.isNullOrEmpty()) {
            return result
        }
        list.forEach {
            result.add(SearchResult(searchId, it))
        }
        return result
    }

    //获取搜索导航信息
    fun getSearchNavigation() {
        // The page is reset before the request, so a later load-more continues from page 2. The
        // callbacks run on an io thread, which is why the results are posted rather than set.
        navigationPage.getAndSet(DEFAULT_PAGE)
        ApiService.getSearchNavigation(navigationPage.get(), AppCacheManager.getPersonalizedStatus())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<PageRsp>() {

                override fun onFailure(e: NetResponseException) {
                    TinyGameLog.debug(TAG, "getSearchNavigation error:$e")
                    navigationLiveData.postError(e.message)
                }

                override fun onSuccess(result: PageRsp) {
                    val finalList = parseSearchNavigationList(result.moduleList, true)
                    // The pageId is stored before the list is posted, so observers reacting to the
                    // list can already read navigationPageId.
                    this@SearchViewModel.navigationPageIdValue = result.pageId
                    navigationLiveData.postSuccess(finalList)
                    navigationLastPage.getAndSet(result.isLastPage)
                }
            })
    }

    //加载更多搜索导航
    fun loadMoreSearchNavigation() {
        // Load-more results are parsed with needTitle set, so each game module on an extra page
        // also starts with its own Title row.
        ApiService.getSearchNavigation(navigationPage.incrementAndGet(), AppCacheManager.getPersonalizedStatus())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<PageRsp>() {

                override fun onFailure(e: NetResponseException) {
                    TinyGameLog.debug(TAG, "loadMoreSearchNavigation error:$e")
                    navigationPage.decrementAndGet()
                    loadMoreNavigationLiveData.postError(e.message)
                }

                override fun onSuccess(result: PageRsp) {
                    val finalList = parseSearchNavigationList(result.moduleList, true)
                    navigationLastPage.getAndSet(result.isLastPage)
                    loadMoreNavigationLiveData.postSuccess(finalList)
                }
            })
    }

    /**
     * The previous search subscription is passed to removeDisposable, and the new subscription is
     * stored in onSubscribe. The query words, searchId and offset are read at call time, so
     * callers must update them before calling.
     */
    private fun search(isRefresh: Boolean) {
        removeDisposable(searchResultDisposable)
        ApiService.searchResult(searchWords, searchId, AppCacheManager.getPersonalizedStatus(), searchOffset)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<Search.TinyGameSearchRsp>(this) {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    searchResultDisposable = d
                }

                override fun onSuccess(result: Search.TinyGameSearchRsp) {
                    val finalList = parseSearchResultList(result.searchId, result.searchGameInfosList)
                    searchLastPage.set(result.isEnd)
                    if (isRefresh) {
                        refreshSearchResultLiveData.postSuccess(finalList)
                    } else {
                        loadMoreSearchResultLiveData.postSuccess(finalList)
                    }
                }

                override fun onFailure(e: NetResponseException) {
                    if (isRefresh) {
                        // The error codes 20001, 20002, 20010 and 4003 are treated as an empty,
                        // final page rather than an error. Any other failure posts the exception
                        // text.
                        if (e.code == 20001 || e.code == 20002
                            || e.code == 20010 || e.code == 4003
                        ) {
                            searchLastPage.set(true)
                            refreshSearchResultLiveData.postSuccess(emptyList())
                        } else {
                            refreshSearchResultLiveData.postError(e.toString())
                        }
                    } else {
                        if (e.code == 20001 || e.code == 20002
                            || e.code == 20010 || e.code == 4003
                        ) {
                            searchLastPage.set(true)
                            loadMoreSearchResultLiveData.postSuccess(emptyList())
                        } else {
                            loadMoreSearchResultLiveData.postError(e.toString())
                        }
                    }
                }
            })
    }

    /**
     * Increments the page before the request and rolls it back on failure. It depends on
     * refreshSecondNavGameList having reset the counter to 1; otherwise it continues from whatever
     * page was requested last.
     */
    fun loadMoreSecondNavGameList(pageId: Int, moduleId: Int) {
        ApiService.getSearchNavigationSecond(pageId, moduleId, AppCacheManager.getPersonalizedStatus(), secondRecommendPage.incrementAndGet())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<PageRsp>(this) {

                override fun onSuccess(result: PageRsp) {
                    val data = parseSearchNavigationSecondList(result.moduleList)
                    secondNavLoadMoreLiveData.postSuccess(data)
                    secondLastPage.getAndSet(result.isLastPage)
                }

                override fun onFailure(e: NetResponseException) {
                    secondNavLoadMoreLiveData.postError(e.message)
                    secondRecommendPage.decrementAndGet()
                }
            })
    }

    /**
     * Resets the last-page flag and the page to 1 before the request, so load-more then starts at
     * page 2.
     */
    fun refreshSecondNavGameList(pageId: Int, moduleId: Int) {
        secondLastPage.getAndSet(false)
        secondRecommendPage.getAndSet(DEFAULT_PAGE)
        ApiService.getSearchNavigationSecond(pageId, moduleId, AppCacheManager.getPersonalizedStatus(), secondRecommendPage.get())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<PageRsp>(this) {

                override fun onSuccess(result: PageRsp) {
                    val data = parseSearchNavigationSecondList(result.moduleList)
                    secondNavRefreshLiveData.postSuccess(data)
                    secondLastPage.getAndSet(result.isLastPage)
                }

                override fun onFailure(e: NetResponseException) {
                    secondNavRefreshLiveData.postError(e.message)
                }
            })
    }

    /**
     * Disposing the previous suggestion subscription stops its results from being delivered, so
     * only the suggestions for the newest text reach searchSuggestLiveData. The same four error
     * codes as search produce an empty list instead of an error.
     */
    fun refreshSuggestResult(text: String?) {
        try {
            searchSugDisposable?.dispose()
        } catch (e: Throwable) {
            // nothing to do
        }
        ApiService.searchSuggest(text, searchId, AppCacheManager.getPersonalizedStatus())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<Search.TinyGameRecommendRsp>(this) {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    searchSugDisposable = d
                }

                override fun onSuccess(result: Search.TinyGameRecommendRsp) {
                    val finalList = parseSearchResultList(result.searchId, result.searchGameInfosList)
                    searchSuggestLiveData.postSuccess(finalList)
                }

                override fun onFailure(e: NetResponseException) {
                    if (e.code == 20001 || e.code == 20002
                        || e.code == 20010 || e.code == 4003
                    ) {
                        searchSuggestLiveData.postSuccess(emptyList())
                    } else {
                        searchSuggestLiveData.postError(e.message)
                    }
                }
            })
    }

    /**
     * Starts a new query: it stores the words for later refreshes and load-mores and resets the
     * offset to 0.
     */
    fun searchResult(words: String?) {
        this.searchWords = words
        searchOffset = 0
        search(true)
    }

    /**
     * Repeats the current query from offset 0 and posts to the refresh LiveData.
     */
    fun refreshSearchResult() {
        searchOffset = 0
        search(true)
    }

    /**
     * Offsets advance by 20. Example: after a new search at 0, two load-mores request offsets 20
     * and then 40.
     */
    fun loadMoreSearchResult() {
        searchOffset += 20
        search(false)
    }
}
