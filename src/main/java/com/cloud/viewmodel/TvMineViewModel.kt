/*
 * Loads a user's game records and user profile from the inherited repository, each request
 * returning its own fresh LiveData that is filled once the coroutine finishes.
 */
package com.cloud.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.common.net.entity.ApiResponse
import com.cloud.core.bean.UserInfoBean
import com.zennorio.xianjian.mi.bean.GameRecordBean
import kotlinx.coroutines.launch

class TvMineViewModel : BaseViewModel(){

    /**
     * The size argument is passed unchanged to the repository's getGameRecord.
     */
    fun requestGameRecord(base64Uid: String, size: Int): LiveData<ApiResponse<GameRecordBean>>{
        return MutableLiveData<ApiResponse<GameRecordBean>>().apply {
            // The request is cancelled with viewModelScope when the ViewModel is cleared, leaving
            // the LiveData without a value.
            viewModelScope.launch {
                postValue(mRepository.getGameRecord(base64Uid, size))
            }
        }
    }

    fun requestUserInfo(base64Uid: String, token: String): LiveData<ApiResponse<UserInfoBean>>{
        return MutableLiveData<ApiResponse<UserInfoBean>>().apply {
            viewModelScope.launch {
                // The game id is read from GameInfoManager when the coroutine runs, not when the
                // method is called.
                postValue(mRepository.getUserInfo(base64Uid, GameInfoManager.instance.getGameId(),0))
            }
        }
    }
}
