/*
 * Fetches a game's key description from the inherited repository and delivers it to observers
 * through LiveData.
 */
package com.cloud.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cloud.common.net.entity.ApiResponse
import com.zennorio.xianjian.mi.bean.TvKeyDescBean
import kotlinx.coroutines.launch

class TvKeyDescViewModel : BaseViewModel(){

    fun requestGameKeyDesc(gameId: String): LiveData<ApiResponse<TvKeyDescBean>>{
        // Each call returns a new LiveData at once; it has no value until the request finishes.
        return MutableLiveData<ApiResponse<TvKeyDescBean>>().apply {
            // The request runs in viewModelScope, so it is cancelled when the ViewModel is
            // cleared.
            viewModelScope.launch {
                postValue(mRepository.getGameKeyDescInfo(gameId))
            }
        }
    }
}
