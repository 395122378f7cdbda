/*
 * Loads the rows of a personal game screen and the user's game records, and delivers each result
 * through LiveData with postValue. requestDisplayData runs repository calls in a coroutine and
 * hands the responses to pauseData. pauseData builds a flat list of MainItemBean rows: a module
 * header, then its item rows, first for recent games and then for popular games. addData builds
 * the popular part. The feed and record results go to the two shared UnPeekLiveData fields, while
 * requestGameRecordTv returns a new LiveData on each call.
 */
package com.cloud.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.UnPeekLiveData
import androidx.lifecycle.viewModelScope
import com.cloud.common.net.entity.ApiEmptyResponse
import com.cloud.common.net.entity.ApiFailedResponse
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.net.entity.ApiSuccessResponse
import com.zennorio.xianjian.mi.bean.FeedModuleBean
import com.zennorio.xianjian.mi.bean.FeedResBean
import com.zennorio.xianjian.mi.bean.GameRecordBean
import com.zennorio.xianjian.mi.bean.MainItemBean
import com.zennorio.xianjian.mi.bean.MainItemBeanResult
import com.zennorio.xianjian.mi.bean.ModuleBean
import com.zennorio.xianjian.mi.bean.NormalGameBean
import com.welbenia.common.manager.DrariroAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MineViewModel : BaseViewModel() {

    val feedRefreshLiveData = UnPeekLiveData<ApiResponse<MainItemBeanResult>>()
    val gameRecordLiveData = UnPeekLiveData<ApiResponse<GameRecordBean>>()

    fun requestDisplayData(page: Int, size: Int, pageName: String) {
        var account = DrariroAccount.getInstance()
        // Logged-out users and every page after the first take the popular-only path. Recent
        // history is fetched only for page 1 when base64Uuid is non-empty.
        if (account == null || TextUtils.isEmpty(account.base64Uuid) || page != 1) {
            // 未登录/其它分页
            viewModelScope.launch(Dispatchers.IO) {
                val popularDataResult = mRepository.getPopularGameListPageInfo(page, 20)
                // firstModule is page == 1, so later pages get no "大家都在玩" header and add only game
                // rows.
                val dataList = pauseData(null, popularDataResult, pageName, page == 1)
                feedRefreshLiveData.postValue(
                    if (popularDataResult.isSuccess || dataList.isNotEmpty()) {
                        ApiSuccessResponse(
                            MainItemBeanResult(popularDataResult.data?.totalCount ?: 0, dataList)
                        )
                    } else {
                        ApiFailedResponse(-1, "data empty")
                    }
                )
            }
        } else {
            // 最近在玩 + 大家都在玩
            viewModelScope.launch(Dispatchers.IO) {
                val uuid = account.base64Uuid
                // The two requests run one after the other in the same coroutine, history first,
                // and both results are combined in one post.
                val historyDataResult = mRepository.getGameRecord(uuid, size)
                val popularDataResult = mRepository.getPopularGameListPageInfo(page, 20)
                // firstModule is passed as true, since this branch is reached only for page 1.
                val dataList = pauseData(historyDataResult, popularDataResult, pageName, true)
                feedRefreshLiveData.postValue(
                    if (historyDataResult.isSuccess || popularDataResult.isSuccess
                        || dataList.isNotEmpty()
                    ) {
                        ApiSuccessResponse(
                            MainItemBeanResult(popularDataResult.data?.totalCount ?: 0, dataList)
                        )
                    } else {
                        ApiFailedResponse(-1, "data empty")
                    }
                )
            }
        }
    }

    private fun pauseData(
        historyDataResult: ApiResponse<GameRecordBean>?,
        popularDataResult: ApiResponse<NormalGameBean>?,
        pageName: String,
        firstModule: Boolean
    ): MutableList<MainItemBean> {
        // Rows are ordered as the history header, up to 6 history rows, then the popular header
        // and its rows. For example, 8 history records give a header with DISPLAY_MORE and rows at
        // positions 1 to 6, and the last 2 records are dropped.
        val dataList = mutableListOf<MainItemBean>()
        // 最近在玩
        if (historyDataResult?.isSucceed == true && !historyDataResult.data?.gameHistory.isNullOrEmpty()) {
            historyDataResult.data?.gameHistory?.let { itemData ->
                dataList.add(
                    MainItemBean(
                        moduleType = 4,
                        moduleBean = ModuleBean(
                            1,
                            pageName = pageName,
                            moduleName = "最近在玩",
                            firstModule = firstModule,
                            displayContent = if (itemData.size > 6) FeedModuleBean.DISPLAY_MORE else 0,
                            moduleId = 3
                        )
                    )
                )
                var index = 1
                itemData.forEach {
                    // At most 6 records are shown, and setIndex gets the values 0 to 5. displayContent
                    // above reports whether more than 6 exist.
                    if (index <= 6) {
                        it.setIndex(index - 1)
                        // Inserting at position index puts each row right after the header and the
                        // rows before it. Because index grows by one each time, this keeps the
                        // original order.
                        dataList.add(
                            index,
                            MainItemBean(
                                moduleType = 3, gameRecordItemBean = it
                            )
                        )
                        index++
                    }
                }
            }
        }
        // 大家都在玩
        if (popularDataResult?.isSucceed == true) {
            popularDataResult.data?.let {
                // gameMinCount is 4, so the whole popular block is skipped when totalCount is
                // below 4.
                addData(dataList, it, 4, pageName, firstModule)
            }
        }
        return dataList
    }

    private fun addData(
        dataList: MutableList<MainItemBean>,
        itemData: NormalGameBean,
        gameMinCount: Int,
        pageName: String,
        firstModule: Boolean
    ) {
        // Both the minimum check and the DISPLAY_MORE threshold of 20 use totalCount, not the size
        // of gameList. For example, totalCount 3 adds nothing, and 25 gives a header with
        // DISPLAY_MORE.
        if (itemData.totalCount < gameMinCount) {
            return
        }
        if (firstModule) {
            dataList.add(
                MainItemBean(
                    moduleType = 4,
                    moduleBean = ModuleBean(
                        1,
                        pageName = pageName,
                        moduleName = "大家都在玩",
                        firstModule = firstModule,
                        displayContent = if (itemData.totalCount > 20) FeedModuleBean.DISPLAY_MORE else 0,
                        moduleId = 4
                    )
                )
            )
        }
        // Popular rows are numbered from 0 on each call, so every page restarts its FeedResBean
        // index at 0.
        var index = 0
        itemData.gameList?.forEach {
            dataList.add(
                MainItemBean(
                    moduleType = 7,
                    feedResBean = FeedResBean(
                        seasonId = it.gameId,
                        title = it.gameName,
                        screenshot = it.icon,
                        brief = it.brief,
                        index = index++
                    )
                )
            )
        }
    }

    /**
     * 获取游戏记录
     */
    fun requestGameRecord(page: Int, size: Int) {
        var account = DrariroAccount.getInstance()
        if (account == null || TextUtils.isEmpty(account.base64Uuid)) {
            // 未登录
            gameRecordLiveData.postValue(ApiEmptyResponse())
        } else {
            // Unlike requestDisplayData, this launch passes no Dispatchers.IO, so it runs on
            // viewModelScope's default dispatcher.
            viewModelScope.launch {
                val uuid = account.base64Uuid
                val result = mRepository.getGameRecord(uuid, size)
                gameRecordLiveData.postValue(result)
            }
        }
    }

    /**
     * 获取游戏记录(TV上使用)
     */
    fun requestGameRecordTv(
        base64Uid: String, size: Int
    ): LiveData<ApiResponse<GameRecordBean>> {
        // A new LiveData is made on each call, so each caller observes only its own result. The
        // given base64Uid is used as is, without checking the account.
        val liveData = MutableLiveData<ApiResponse<GameRecordBean>>()
        viewModelScope.launch {
            val result = mRepository.getGameRecord(base64Uid, size)
            liveData.postValue(result)
        }
        return liveData
    }

}
