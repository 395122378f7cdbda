/*
 * Requests the user status when an account instance exists and publishes it on userStatusLiveData,
 * posting null when the response fails.
 */
package com.cloud.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zennorio.xianjian.mi.bean.UserStatusBean
import com.welbenia.common.manager.DrariroAccount
import kotlinx.coroutines.launch

class UserStatusModel : BaseViewModel() {
    val userStatusLiveData = MutableLiveData<UserStatusBean>()

    fun requestUserStatus() {
        // When the instance is null, no request runs and the LiveData keeps its last value.
        if (DrariroAccount.getInstance()!=null){
            viewModelScope.launch {
                val response = mRepository.getUserStatus()
                if (response.isSuccess) {
                    userStatusLiveData.postValue(response.data)
                } else {
                    userStatusLiveData.postValue(null)
                }
            }
        }
    }
}
