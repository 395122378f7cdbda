package com.cloud.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.UnPeekLiveData
import androidx.lifecycle.viewModelScope
import com.cloud.common.net.entity.ApiResponse
import com.zennorio.xianjian.mi.bean.AppRegisBean
import com.zennorio.xianjian.mi.bean.GameComplianceInfo
import com.welbenia.common.manager.DrariroAccount
import kotlinx.coroutines.launch

class GameStartTipViewModel : BaseViewModel() {

  val gameComplianceInfoLiveData: UnPeekLiveData<ApiResponse<GameComplianceInfo>> =
    UnPeekLiveData()

  /**
   * Each call returns a new LiveData. Without a DrariroAccount instance no request is made and it
   * never gets a value.
   */
  fun requestAppRegisInfo(packageName: String): MutableLiveData<ApiResponse<AppRegisBean>> {
    val appRegisLiveData = MutableLiveData<ApiResponse<AppRegisBean>>()
    if (DrariroAccount.getInstance() != null) {
      viewModelScope.launch {
        val filingInfo = mRepository.getAppRegisInfo(packageName)
        appRegisLiveData.postValue(filingInfo)
      }
    }
    return appRegisLiveData
  }

  fun requestGameComplianceInfo(gameId: String) {
    // Without a DrariroAccount instance the request is skipped and gameComplianceInfoLiveData keeps
    // its last value.
    if (DrariroAccount.getInstance() != null) {
      viewModelScope.launch {
        val info = mRepository.getGameComplianceInfo(gameId)
        gameComplianceInfoLiveData.postValue(info)
      }
    }
  }
}
