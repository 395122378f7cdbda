/*
 * Fetches the resource tab header and per-page feed modules through mRepository, storing each
 * successful list as JSON in MMKV and, on failure, substituting the stored list when one exists.
 * Each request kind posts to its own UnPeekLiveData field. Tabs are stored under KEY_TAB_ITEM, and
 * pages under KEY_PAGE_INFO followed by the page id. Observers get either the repository response
 * or a success response built from the cached list.
 */
package com.cloud.viewmodel

import androidx.lifecycle.UnPeekLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.net.entity.ApiSuccessResponse
import com.zennorio.xianjian.mi.bean.TabItemBean
import com.zennorio.xianjian.mi.bean.TvFeedModuleBean
import com.welbenia.common.mmkv.PMMKV
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import java.lang.reflect.Type

class GameResourceViewModel : BaseViewModel() {

    companion object {
        const val KEY_TAB_ITEM = "tab_item"

        const val KEY_PAGE_INFO = "page_info"
    }

    val tabItemLiveData: UnPeekLiveData<ApiResponse<List<TabItemBean>>> = UnPeekLiveData()

    val feedModuleLiveData: UnPeekLiveData<ApiResponse<List<TvFeedModuleBean>>> = UnPeekLiveData()

    private fun getCacheTab(): List<TabItemBean>? {
        val kv = PMMKV.getInstance().mmkv
        val jsonCache = kv?.decodeString(KEY_TAB_ITEM)
        // Building the parameterized List<TabItemBean> type lets Gson create TabItemBean elements
        // instead of generic maps.
        val type: Type = TypeToken.getParameterized(List::class.java, TabItemBean::class.java).type
        return GsonUtils.fromJson(jsonCache, type)
    }

    private fun getPageInfo(pageId: Int): List<TvFeedModuleBean>? {
        val kv = PMMKV.getInstance().mmkv
        // The page id is appended to the prefix, so page 3 is read from "page_info3".
        val jsonCache = kv?.decodeString(KEY_PAGE_INFO + pageId)
        val type: Type = TypeToken.getParameterized(List::class.java, TvFeedModuleBean::class.java).type
        return GsonUtils.fromJson(jsonCache, type)
    }

    fun getResourceHeader() {
        viewModelScope.launch {
            // The try below wraps only the caching and fallback steps, not this repository call.
            var cacheResp: ApiResponse<List<TabItemBean>> = mRepository.getResourceHeader()
            try {
                if (cacheResp.isSucceed) {
                    PMMKV.getInstance().mmkv?.encode(KEY_TAB_ITEM, GsonUtils.toJson(cacheResp.data))
                } else {
                    // On failure, fall back to the cached tabs if any
                    val jsonTabCache = getCacheTab()
                    if (!jsonTabCache.isNullOrEmpty()) {
                        // Only a non-empty cached list replaces the failed response; a missing or
                        // empty cache leaves the failure to be posted.
                        cacheResp = ApiSuccessResponse(jsonTabCache)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            tabItemLiveData.postValue(cacheResp)
        }
    }

    fun getResourcePageInfo(pageId: Int) {
        viewModelScope.launch {
            var cacheResp: ApiResponse<List<TvFeedModuleBean>> = mRepository.getResourcePageInfo(pageId)
            if (cacheResp.isSucceed) {
                PMMKV.getInstance().mmkv?.encode(KEY_PAGE_INFO + pageId, GsonUtils.toJson(cacheResp.data))
            } else {
                // Here the try wraps only the cache read, so the encode on success runs outside
                // it.
                try {
                    // On failure, fall back to the cached page modules if any
                    val jsonListCache = getPageInfo(pageId)
                    if (!jsonListCache.isNullOrEmpty()) {
                        cacheResp = ApiSuccessResponse(jsonListCache)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            feedModuleLiveData.postValue(cacheResp)
        }
    }
}
