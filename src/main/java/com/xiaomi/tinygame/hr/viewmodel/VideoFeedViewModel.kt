/*
 * Loads the video game feed, keeping refresh results and load-more results in separate LiveData so
 * observers can tell replacing from appending. Both methods call the same ApiService request and
 * observe it on an io thread. Only a refresh records the pool id in pageId and caches the raw
 * response, and only a failed refresh falls back to that cache.
 */
package com.xiaomi.tinygame.hr.viewmodel

import com.mi.network.exception.NetResponseException
import com.xiaomi.tinygame.base.mvvm.BaseViewModel
import com.xiaomi.tinygame.base.mvvm.StateLiveData
import com.xiaomi.tinygame.net.observer.SimpleLinkObserver
import com.xiaomi.tinygame.net.parse.ProtoParseUtils
import com.xiaomi.tinygame.netapi.ApiService
import com.xiaomi.tinygame.proto.page.Page.GameVideoModuleItem
import com.xiaomi.tinygame.proto.page.c2s.PageC2S.GetVideoGameListRsp
import db.AppDatabaseManager
import io.reactivex.rxjava3.schedulers.Schedulers

class VideoFeedViewModel : BaseViewModel() {

    val videoRefreshLiveData = StateLiveData<List<GameVideoModuleItem>>()
    val videoGameLoadMoreLiveData = StateLiveData<List<GameVideoModuleItem>>()
    /**
     * Stays empty until a refresh or its cache fallback succeeds, and then holds gamePoolID as
     * text, so 42 becomes "42".
     */
    var pageId = ""

    /**
     * Unlike a refresh, this leaves pageId and the cache alone and has no cache fallback, so a
     * failure always posts an error.
     */
    fun loadMoreVideoGameList() {
        ApiService.getVideoGameList()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<GetVideoGameListRsp>(this) {
                override fun onSuccess(result: GetVideoGameListRsp) {
                    videoGameLoadMoreLiveData.postSuccess(result.videoGamesList)
                }

                override fun onFailure(e: NetResponseException) {
                    videoGameLoadMoreLiveData.postError(e.message)
                }
            })
    }

    fun refreshVideoGameList() {
        ApiService.getVideoGameList()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<GetVideoGameListRsp>(this) {
                override fun onSuccess(result: GetVideoGameListRsp) {
                    videoRefreshLiveData.postSuccess(result.videoGamesList)
                    pageId = result.gamePoolID.toString()
                    AppDatabaseManager.saveRequestCache(KEY_VIDEO_FEED_CACHE, result.toByteArray())
                }

                override fun onFailure(e: NetResponseException) {
                    // Fall back to the last cached response
                    val cache = ProtoParseUtils.parseFrom(GetVideoGameListRsp::class.java, AppDatabaseManager.loadRequestCache(KEY_VIDEO_FEED_CACHE)) as GetVideoGameListRsp?
                    if (cache == null) {
                        videoRefreshLiveData.postError(e.message)
                    } else {
                        videoRefreshLiveData.postSuccess(cache.videoGamesList)
                        // pageId is restored from the cached pool id too, so it matches the list
                        // being shown.
                        pageId = cache.gamePoolID.toString()
                    }
                }
            })
    }

    companion object {
        const val KEY_VIDEO_FEED_CACHE = "key_video_feed_cache"
    }
}
