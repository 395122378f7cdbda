/*
 * Loads game list pages and posts each result to one of two LiveData streams: page 1 goes to the
 * refresh stream and any other page to the load-more stream. loadData forwards the repository
 * response unchanged. loadFixData picks a loader by module id: either game records or popular
 * games. Those two loaders convert repository data into GameItemBean lists and wrap them in a
 * GameListPageItemBean. They post a failed response with code -1 only when the call did not report
 * isSuccess and no items were converted.
 */
package com.cloud.viewmodel

import android.text.TextUtils
import androidx.lifecycle.UnPeekLiveData
import androidx.lifecycle.viewModelScope
import com.cloud.common.net.entity.ApiFailedResponse
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.net.entity.ApiSuccessResponse
import com.zennorio.xianjian.mi.bean.GameItemBean
import com.zennorio.xianjian.mi.bean.GameListPageItemBean
import com.zennorio.xianjian.mi.bean.GameRecordBean
import com.zennorio.xianjian.mi.bean.NormalGameBean
import com.welbenia.common.manager.DrariroAccount
import kotlinx.coroutines.launch

class GameListPageViewModel : BaseViewModel() {
    val refreshLiveData = UnPeekLiveData<ApiResponse<GameListPageItemBean>>()
    val loadMoreLiveData = UnPeekLiveData<ApiResponse<GameListPageItemBean>>()

    /**
     * 加载游戏记录
     */
    private fun loadGameRecord(page: Int, size: Int) {
        // Only page 1 counts as a refresh, so any other value, including 0 or a negative page, is
        // posted to loadMoreLiveData.
        val isRefresh = page == 1
        DrariroAccount.getInstance()?.let {
            // With no account instance or an empty base64Uuid, this returns before launching, so
            // neither LiveData receives anything for the request.
            if (TextUtils.isEmpty(it.base64Uuid)) return
            viewModelScope.launch {
                // The page number is not sent here; only the uuid and size reach the repository,
                // so every page of this module asks for the same records.
                val gameRecordResult = mRepository.getGameRecord(it.base64Uuid, size)
                val transGameRecordData = transGameRecordData(gameRecordResult)
                // totalCount falls back to 0 when the response carries no data.
                val responseResult = if (gameRecordResult.isSuccess || transGameRecordData.isNotEmpty()) {
                    ApiSuccessResponse(GameListPageItemBean(totalCount = gameRecordResult.data?.count ?: 0, resourceList = transGameRecordData))
                } else {
                    ApiFailedResponse<GameListPageItemBean>(-1, "data empty")
                }
                if (isRefresh) {
                    refreshLiveData.postValue(responseResult)
                } else {
                    loadMoreLiveData.postValue(responseResult)
                }
            }
        }
    }

    private fun transGameRecordData(gameRecordResult: ApiResponse<GameRecordBean>?): MutableList<GameItemBean> {
        val gameItemList = mutableListOf<GameItemBean>()
        // Items are taken only when isSucceed holds. A null response, null data or null
        // gameHistory yields an empty list.
        gameRecordResult?.takeIf { it.isSucceed }?.data?.gameHistory?.forEach { gameRecordItem ->
            val minute = gameRecordItem.totalGameDuration
            // totalGameDuration is split into hours and leftover minutes with empty separators.
            // For example, 125 gives hour 2 and realMinute 5, so the result is "25"; 60 gives "1";
            // 0 gives an empty string.
            val gameTime = if (minute == 0L) {
                ""
            } else {
                val hour = minute / 60
                val realMinute = minute % 60
                val sb = StringBuilder()
                if (hour > 0) {
                    sb.append(hour).append("")
                }
                if (realMinute > 0) {
                    sb.append(realMinute).append("")
                }
                sb.toString()
            }
            val gameItemBean = GameItemBean(
                    gameId = gameRecordItem.gameId,
                    gameName = gameRecordItem.gameName,
                    icon = gameRecordItem.staticIconUrl,
                    brief = "$gameTime"
            )
            gameItemList.add(gameItemBean)
        }
        return gameItemList
    }

    /**
     * 加载固定模块的数据
     */
    fun loadFixData(page: Int, size: Int, moduleId: Int) {
        // Module ids other than 3 and 4 start no request and post nothing.
        when (moduleId) {
            3 -> {
                // The size argument is replaced by a fixed 300 for the record module.
                loadGameRecord(page, 300)
            }

            4 -> {
                loadPopularGame(page, size)
            }
        }
    }

    /**
     * 加载热门游戏列表
     */
    private fun loadPopularGame(page: Int, size: Int) {
        val isRefresh = page == 1
        viewModelScope.launch {
            val gameListResult = mRepository.getPopularGameListPageInfo(page, size)
            val gameItemList = transPopularGame(gameListResult)
            // This uses the same rule as the record loader: the response is a success if the call
            // reported isSuccess or at least one item was converted.
            val responseResult = if (gameListResult.isSuccess || gameItemList.isNotEmpty()) {
                ApiSuccessResponse(GameListPageItemBean(totalCount = gameListResult.data?.totalCount ?: 0, resourceList = gameItemList))
            } else {
                ApiFailedResponse<GameListPageItemBean>(-1, "data empty")
            }

            if (isRefresh) {
                refreshLiveData.postValue(responseResult)
            } else {
                loadMoreLiveData.postValue(responseResult)
            }
        }
    }

    private fun transPopularGame(popularGameResult: ApiResponse<NormalGameBean>?): MutableList<GameItemBean> {
        val gameItemList = mutableListOf<GameItemBean>()
        // Fields are copied one to one, and brief is kept as the server sent it.
        popularGameResult?.takeIf { it.isSucceed }?.data?.gameList?.forEach { popularGameItem ->
            val gameItemBean = GameItemBean(
                    gameId = popularGameItem.gameId,
                    gameName = popularGameItem.gameName,
                    icon = popularGameItem.icon,
                    brief = popularGameItem.brief
            )
            gameItemList.add(gameItemBean)
        }
        return gameItemList
    }

    /**
     * 加载列表的数据
     */
    fun loadData(pageId: Int, page: Int, size: Int) {
        val isRefresh = page == 1
        viewModelScope.launch {
            // The repository response is posted as is, with no conversion or empty-data check.
            val result = mRepository.getGameListPageInfo(pageId, page, size)
            if (isRefresh) {
                refreshLiveData.postValue(result)
            } else {
                loadMoreLiveData.postValue(result)
            }
        }
    }
}
