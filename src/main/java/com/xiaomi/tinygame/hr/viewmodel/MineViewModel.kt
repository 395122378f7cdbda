/*
 * Fetches three things for the mine screen: recently played games, recommended games and a user's
 * profile, each exposed through its own LiveData. Every fetch is an ApiService RxJava request
 * subscribed on the io scheduler and reported through a SimpleLinkObserver built with this view
 * model. Only recent games are observed on the main thread, while the other two callbacks run on
 * io threads. The recommended response is also cached as raw protobuf bytes, so a later failed
 * request can show the last good list instead of an error.
 */
package com.xiaomi.tinygame.hr.viewmodel

import androidx.lifecycle.MutableLiveData
import app.log.TinyGameLog
import com.mi.network.exception.NetResponseException
import com.xiaomi.tinygame.base.mvvm.BaseViewModel
import com.xiaomi.tinygame.base.mvvm.StateLiveData
import com.xiaomi.tinygame.base.mvvm.safeSet
import com.xiaomi.tinygame.base.utils.isZennoRioEnabled
import com.xiaomi.tinygame.net.observer.SimpleLinkObserver
import com.xiaomi.tinygame.netapi.ApiService
import com.xiaomi.tinygame.proto.account.User.GetUserInfoRsp
import com.xiaomi.tinygame.proto.game.c2s.GameC2S.RecentlyGame
import com.xiaomi.tinygame.proto.game.c2s.GameC2S.RecentlyGameResp
import com.xiaomi.tinygame.proto.recommend.c2s.RecommendC2S.GetRecommendGameListResp
import com.xiaomi.tinygame.proto.recommend.c2s.RecommendC2S.RecommendGame
import db.AppDatabaseManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class MineViewModel : BaseViewModel() {

    companion object {
        /**
         * One key is shared by the save on success and the load on failure in
         * getRecommendGameList, so the fallback only finds data if both use this same string.
         */
        private const val KEY_HOME_MINE_CACHE = "key_home_mine_data"
    }

    val userInfoLiveData = MutableLiveData<GetUserInfoRsp>()

    val recommendGameLiveData = StateLiveData<List<RecommendGame>>()

    val recentGamesLiveData = StateLiveData<List<RecentlyGame>>()

    fun getRecentGames() {
        // The flag is read on each call and passed to the request, so a change takes effect on the
        // next call.
        val isZennoRioEnabled = isZennoRioEnabled()
        TinyGameLog.debug("MainViewModel", "getRecentGames..isEnabled:$isZennoRioEnabled")
        ApiService.getMineRecentGames(isZennoRioEnabled)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleLinkObserver<RecentlyGameResp>(this) {
                override fun onSuccess(result: RecentlyGameResp) {
                    recentGamesLiveData.postSuccess(result.gameListList)
                }

                override fun onFailure(e: NetResponseException) {
                    recentGamesLiveData.postError(e.message)
                }
            })
    }

    fun getRecommendGameList() {
        // Results are observed on an io thread, so the cache write and read below run off the main
        // thread.
        ApiService.getRecommendGameList().subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<GetRecommendGameListResp>(this) {
                override fun onSuccess(result: GetRecommendGameListResp) {
                    recommendGameLiveData.postSuccess(result.recGameListList)
                    // The whole response is serialized, not just the list, so the failure path can
                    // rebuild it with GetRecommendGameListResp.parseFrom.
                    AppDatabaseManager.saveRequestCache(KEY_HOME_MINE_CACHE, result.toByteArray())
                }

                override fun onFailure(e: NetResponseException) {
                    // Fall back to the last cached response
                    val reqBody = AppDatabaseManager.loadRequestCache(KEY_HOME_MINE_CACHE)
                    if (reqBody == null) {
                        recommendGameLiveData.postError(e.message)
                        return
                    }
                    // Stored bytes that fail to parse end up in the catch, and every fallback
                    // failure reports the original network error message, not the parse error.
                    try {
                        val cacheRes = GetRecommendGameListResp.parseFrom(reqBody)
                        if (cacheRes == null) {
                            recommendGameLiveData.postError(e.message)
                        } else {
                            recommendGameLiveData.postSuccess(cacheRes.recGameListList)
                        }
                    } catch (throwable: Throwable) {
                        recommendGameLiveData.postError(e.message)
                    }
                }
            })
    }

    fun getUserInfo(userId: Long) {
        ApiService.getUserInfo(userId).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<GetUserInfoRsp>(this) {
            override fun onSuccess(result: GetUserInfoRsp) {
                userInfoLiveData.safeSet(result)
            }

            // A failure posts nothing, so userInfoLiveData keeps the value it already held.
            override fun onFailure(e: NetResponseException) {
            }
        })
    }
}
