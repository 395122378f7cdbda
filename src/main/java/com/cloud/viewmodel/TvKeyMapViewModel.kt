/*
 * Fetches a game's key-map info from the inherited repository and delivers it to observers through
 * LiveData.
 */
package com.cloud.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cloud.common.net.entity.ApiResponse
import com.zennorio.xianjian.mi.bean.TvKeyMapInfo
import kotlinx.coroutines.launch

class TvKeyMapViewModel : BaseViewModel(){

    fun requestKeyMapInfo(gameId: String): LiveData<ApiResponse<TvKeyMapInfo>>{
        return MutableLiveData<ApiResponse<TvKeyMapInfo>>().apply {
            viewModelScope.launch {
                // postValue is used because the value can be set from a thread other than the main
                // one.
                postValue(mRepository.getKeyMapInfo(gameId))
            }
        }
    }
}
