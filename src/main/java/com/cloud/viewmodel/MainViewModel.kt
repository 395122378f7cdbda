/*
 * Builds the rows of a page's main feed from the page's module layout and, on a first-page load
 * with an account that has a base64Uuid, the user's game record, then posts them to LiveData.
 * getResourcePageInfo fetches the modules, caches page 1 in MMKV and returns that cache when a
 * first-page request fails. pauseData sends each supported module to addData, addListData or
 * addBannerData. Those methods tag each resource with page and module info and append title,
 * spacer or resource rows. loadFeed runs this on the IO dispatcher and posts to the refresh or
 * load-more LiveData depending on whether page is 1.
 */
package com.cloud.viewmodel

import android.text.TextUtils

import androidx.lifecycle.UnPeekLiveData
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.GsonUtils
import com.cloud.common.net.entity.ApiEmptyResponse
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.net.entity.ApiSuccessResponse
import com.zennorio.xianjian.mi.bean.EmptyViewBean
import com.zennorio.xianjian.mi.bean.FeedModuleBean
import com.zennorio.xianjian.mi.bean.FeedModuleBeanResult
import com.zennorio.xianjian.mi.bean.FeedResBean
import com.zennorio.xianjian.mi.bean.GameRecordBean
import com.zennorio.xianjian.mi.bean.MainItemBean
import com.zennorio.xianjian.mi.bean.MainItemBeanResult
import com.zennorio.xianjian.mi.bean.ModuleBean
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.mmkv.PMMKV
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel: BaseViewModel() {

    companion object {
        /**
         * Prefix of the MMKV cache key; the page id is appended, so page 3 is stored under
         * "page_info3".
         */
        const val KEY_PAGE_INFO = "page_info"
    }

    /**
     * Page 1 results go here from either loadFeed path, while later pages go to
     * feedLoadMoreLiveData.
     */
    val feedRefreshLiveData: UnPeekLiveData<ApiResponse<MainItemBeanResult>> = UnPeekLiveData()
    val feedLoadMoreLiveData: UnPeekLiveData<ApiResponse<MainItemBeanResult>> = UnPeekLiveData()
    val gameRecordLiveData: UnPeekLiveData<ApiResponse<GameRecordBean>> = UnPeekLiveData()

    /**
     * Only module types 5 through 10 are rendered; any other type, including null, is skipped by
     * pauseData.
     */
    private fun supportModule(moduleId: Int?): Boolean {
        return moduleId in listOf(5, 6, 8, 7, 9, 10)
    }

    /**
     * Banner modules add one row per resource and never a title row; resources are tagged with
     * title and firstModule both false, and a null or empty list adds nothing.
     */
    private fun addBannerData(dataList: MutableList<MainItemBean>, pageId: Int, pageName: String, feedModuleBean: FeedModuleBean) {
        val size = feedModuleBean.resourceList?.size ?: 0
        if (size < 1) {
            return
        }
        feedModuleBean.resourceList?.forEachIndexed { index, resource ->
            resource.setPageInfo(pageId, pageName)
            resource.setModuleInfo(feedModuleBean.moduleId, feedModuleBean.moduleType, false, index, size, false)
            val itemBean = MainItemBean(feedModuleBean.moduleType ?: 0, null, resource)
            dataList.add(itemBean)
        }
    }

    /**
     * Packs the whole resource list into a single row, preceded by a type 4 title row when
     * moduleName is non-empty or displayContent is 1. If there are fewer resources than minCount,
     * nothing is added, not even the title; for example, a type 8 module with 1 resource (minCount
     * 2) is dropped.
     */
    private fun addListData(pageId: Int, pageName: String, dataList: MutableList<MainItemBean>, feedModuleBean: FeedModuleBean, minCount: Int, firstModule: Boolean) {
        val moduleName = feedModuleBean.moduleName
        val isShowTitle = if (moduleName.isNullOrEmpty() && feedModuleBean.displayContent != 1) {
            false
        } else {
            true
        }
        val size = feedModuleBean.resourceList?.size ?: 0
        if (size < minCount) {
            return
        }
        if (isShowTitle) {// 有标题加载
            dataList.add(MainItemBean(4, ModuleBean(pageId, null, pageName, feedModuleBean.moduleId,
                feedModuleBean.moduleName, feedModuleBean.moduleType, firstModule, feedModuleBean.displayContent)))
        }
        // 添加数据源
        val list = mutableListOf<FeedResBean>()
        feedModuleBean.resourceList?.forEachIndexed { index, resource ->
            resource.setPageInfo(pageId, pageName)
            resource.setModuleInfo(feedModuleBean.moduleId, feedModuleBean.moduleType, isShowTitle, index, size, firstModule)
            list.add(resource)
        }
        val itemBean = MainItemBean(feedModuleBean.moduleType ?: 0, null, null, null, null, list)
        dataList.add(itemBean)
    }

    /**
     * Adds one row per resource, with the same title and minCount rules as addListData. When no
     * title is shown, a type 2 spacer row with EmptyViewBean(1) is added in its place, so the
     * module still starts with a separator row.
     */
    private fun addData(pageId: Int, pageName: String, dataList: MutableList<MainItemBean>, feedModuleBean: FeedModuleBean, minCount: Int, firstModule: Boolean) {
        val moduleName = feedModuleBean.moduleName
        val isShowTitle = if (moduleName.isNullOrEmpty() && feedModuleBean.displayContent != 1) {
            false
        } else {
            true
        }
        val size = feedModuleBean.resourceList?.size ?: 0
        if (size < minCount) {
            return
        }
        if (isShowTitle) {
            dataList.add(MainItemBean(4, ModuleBean(pageId, null, pageName, feedModuleBean.moduleId,
                feedModuleBean.moduleName, feedModuleBean.moduleType, firstModule, feedModuleBean.displayContent)))
        } else {
            dataList.add(MainItemBean(2, null, null, null, EmptyViewBean(1)))
        }
        // 添加数据源
        feedModuleBean.resourceList?.forEachIndexed { index, resource ->
            resource.setPageInfo(pageId, pageName)
            resource.setModuleInfo(feedModuleBean.moduleId, feedModuleBean.moduleType, isShowTitle, index, size, firstModule)
            val itemBean = MainItemBean(feedModuleBean.moduleType ?: 0, null, resource)
            dataList.add(itemBean)
        }
    }

    /**
     * Returns null when there is no MMKV instance or no entry for this page; a parse error is not
     * caught here but by the caller's try block.
     */
    private fun getPageInfo(pageId: Int): FeedModuleBeanResult? {
        return PMMKV.getInstance().getMMKV()
            ?.decodeString(KEY_PAGE_INFO + pageId)
            ?.let { json ->
                GsonUtils.fromJson<FeedModuleBeanResult>(json,
                    TypeToken.getParameterized(FeedModuleBeanResult::class.java).type)
            }
    }

    /**
     * Only page 1 is written to the cache, and only a failed page 1 falls back to it, so later
     * pages always return the live result.
     */
    private suspend fun getResourcePageInfo(pageId: Int, page: Int, size: Int): ApiResponse<FeedModuleBeanResult> {
        var isCacheResult = false
        if (page == 1) {
            isCacheResult = true
        }
        val result = mRepository.getResourcePageInfo(pageId, page, size)
        if (result.isSucceed) {
            if (isCacheResult) {
                PMMKV.getInstance()
                    .getMMKV()
                    ?.encode(KEY_PAGE_INFO + pageId, GsonUtils.toJson(result.data))
            }
        } else {
            if (isCacheResult) {
                // Fall back to the cached first page when the request fails
                try {
                    // A missing or unreadable cache leaves the failed result to be returned below.
                    getPageInfo(pageId)?.let {
                        return ApiSuccessResponse(it)
                    }
                } catch (ignore: Exception) {
                    ignore.printStackTrace()
                }
            }
        }
        return result
    }

    /**
     * Returns rows in display order: the game record row, if any, first, then module rows in
     * moduleList order.
     */
    private fun pauseData(pageId: Int, pageName: String, gameRecordResult: ApiResponse<GameRecordBean>?,
                          pageInfoResult: ApiResponse<FeedModuleBeanResult>?, initialFirstModule: Boolean): MutableList<MainItemBean> {
        var firstModule = initialFirstModule
        val dataList = mutableListOf<MainItemBean>()
        if (pageInfoResult != null && pageInfoResult.isSucceed) {
            pageInfoResult.data?.moduleList?.forEach { feedModuleBean ->
                if (supportModule(feedModuleBean.moduleType)) {
                    when (feedModuleBean.moduleType) {
                        5 -> addData(pageId, pageName, dataList, feedModuleBean, 3, firstModule)
                        6 -> addData(pageId, pageName, dataList, feedModuleBean, 1, firstModule)
                        7 -> addData(pageId, pageName, dataList, feedModuleBean, 4, firstModule)
                        8 -> addListData(pageId, pageName, dataList, feedModuleBean, 2, firstModule)
                        9 -> addListData(pageId, pageName, dataList, feedModuleBean, 3, firstModule)
                        10 -> addBannerData(dataList, pageId, pageName, feedModuleBean)
                    }
                    // firstModule stays true only until some module has produced a row. For
                    // example, if a type 5 module with 2 resources fails its minCount of 3, it
                    // adds nothing, so the next module is still treated as first.
                    firstModule = firstModule && dataList.isEmpty()
                }
            }
        }

        if (gameRecordResult != null && gameRecordResult.isSucceed) {
            gameRecordResult.data?.let {
                if (it.gameHistory?.isNotEmpty() == true) {
                    // Inserted at index 0 after the modules are processed, so it appears on top
                    // but does not affect the firstModule flags given to the modules.
                    dataList.add(0, MainItemBean(3, null, null, it))
                }
            }
        }
        return dataList
    }

    fun loadFeed(pageId: Int, pageName: String, page: Int, size: Int) {
        // 显示游戏记录，需要请求首页数据和个人游戏记录两个接口
        val drariroAccount = DrariroAccount.getInstance()
        val refresh = page == 1
        // The combined record-plus-page request happens only on a refresh with an account that has
        // a base64Uuid; otherwise only the page info is requested.
        if ((drariroAccount != null) && !TextUtils.isEmpty(drariroAccount.base64Uuid) && refresh) {
            viewModelScope.launch(Dispatchers.IO) {
                // The record is fetched with a fixed size of 24, and this runs before the page
                // request, not in parallel with it.
                val gameRecordRes = mRepository.getGameRecord(drariroAccount.base64Uuid, 24)
                val pageInfoResult = getResourcePageInfo(pageId, page, size)
                val dataList = pauseData(pageId, pageName, gameRecordRes, pageInfoResult, true)
                // Empty is posted only when both requests fail and no rows were built; a cached
                // page 1 counts as success, so it is shown instead.
                val result: ApiResponse<MainItemBeanResult> = if (!gameRecordRes.isSucceed && !pageInfoResult.isSucceed && dataList.isEmpty()) {
                    ApiEmptyResponse()
                } else {
                    val feedModuleBeanResult = pageInfoResult.data
                    // The count is the page's totalCount, as on the load-more path.
                    val count = feedModuleBeanResult?.totalCount ?: 0
                    ApiSuccessResponse(MainItemBeanResult(count, dataList))
                }
                feedRefreshLiveData.postValue(result)
            }
        } else {
            // 请求pageInfo接口
            viewModelScope.launch(Dispatchers.IO) {
                val pageInfoResult = getResourcePageInfo(pageId, page, size)
                // Passes refresh as firstModule, so on load-more pages no module is tagged as
                // first.
                val dataList = pauseData(pageId, pageName, null, pageInfoResult, refresh)
                // A failed load-more page yields no rows and so an empty response, because only
                // page 1 has a cache fallback.
                val result: ApiResponse<MainItemBeanResult> = if (!pageInfoResult.isSucceed && dataList.isEmpty()) {
                    ApiEmptyResponse()
                } else {
                    val feedModuleBeanResult = pageInfoResult.data
                    val count = feedModuleBeanResult?.totalCount ?: 0
                    ApiSuccessResponse(MainItemBeanResult(count, dataList))
                }
                if (refresh) {
                    feedRefreshLiveData.postValue(result)
                } else {
                    feedLoadMoreLiveData.postValue(result)
                }
            }
        }
    }

    // Without a logged-in account an empty response is posted
    fun requestGameRecord(page: Int, size: Int) {
        val drariroAccount = DrariroAccount.getInstance()
        if ((drariroAccount != null) && !TextUtils.isEmpty(drariroAccount.base64Uuid)) {
            // Posts the repository's response as it is, so a failed record request still reaches
            // observers.
            viewModelScope.launch {
                val result = mRepository.getGameRecord(drariroAccount.base64Uuid, size)
                gameRecordLiveData.postValue(result)
            }
        } else {
            gameRecordLiveData.postValue(ApiEmptyResponse())
        }
    }
}
