/*
 * Loads the daily check-in status into checkInStatusLiveData. A network request runs only for
 * non-VIP users while AppGlobal reports game-center or plugin mode; otherwise a failed response is
 * posted at once, so every call leads to exactly one posted result.
 */
package com.cloud.viewmodel

import androidx.lifecycle.UnPeekLiveData
import androidx.lifecycle.viewModelScope
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.common.net.entity.ApiFailedResponse
import com.cloud.common.net.entity.ApiResponse
import com.zennorio.xianjian.mi.bean.CheckInStatus
import kotlinx.coroutines.launch

class ActivityViewModel : BaseViewModel() {

    var checkInStatusLiveData = UnPeekLiveData<ApiResponse<CheckInStatus>>()

    fun getCheckInStatus() {
        //VIP 或其它活动界面，无需请求签到状态接口
        if (!UserInfoManager.instance.isVip && AppGlobal.INSTANCE.isGameCenterOrPlugin()) {
            viewModelScope.launch {
                // Runs in viewModelScope, so the request is cancelled if the view model is cleared
                // first.
                val apiResponse = mRepository.getCheckInStatus()
                checkInStatusLiveData.postValue(apiResponse)
            }
        } else {
            // Code -1 with an empty message marks the skipped request, letting observers handle
            // both branches through one LiveData.
            checkInStatusLiveData.postValue(ApiFailedResponse(-1, ""))
        }
    }
}
