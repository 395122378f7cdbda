/*
 * Sends real-name registration and verification requests through the repository in viewModelScope.
 * Registration builds a JSON body from its arguments and returns a LiveData made for that call.
 * Verification results all go to the shared realNameVerify LiveData.
 */
package com.cloud.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.net.utils.toRequestBody
import com.zennorio.xianjian.mi.bean.RealNameRegisterBean
import com.zennorio.xianjian.mi.bean.RealNameVerifyResultInfo
import kotlinx.coroutines.launch
import org.json.JSONObject

class RealNameRegisterViewModel : BaseViewModel() {

    /**
     * 请求实名认证结果
     */
    val realNameVerify = MutableLiveData<ApiResponse<RealNameVerifyResultInfo>>()

    /**
     * 请求实名注册
     */
    fun requestRegisterResult(
        name: String,
        identity: String,
        gameId: String,
        fuid: String
    ): MutableLiveData<ApiResponse<RealNameRegisterBean>> {
        // A new LiveData per call means each caller observes only its own registration result. The
        // response is posted whether it succeeds or fails.
        val liveData = MutableLiveData<ApiResponse<RealNameRegisterBean>>()
        val bodyJsonObject = JSONObject()
        bodyJsonObject.put("fuid", fuid)
        bodyJsonObject.put("gameId", gameId)
        bodyJsonObject.put("name", name)
        bodyJsonObject.put("identityType", "id")
        bodyJsonObject.put("identity", identity)
        viewModelScope.launch {
            val registerResult =
                mRepository.realNameRegister(bodyJsonObject.toString().toRequestBody())
            liveData.postValue(registerResult)
        }
        return liveData
    }

    /**
     * Each call posts its result to realNameVerify, whether it succeeds or fails.
     */
    fun scheduleVerify(userId: String) {
        viewModelScope.launch {
            val registerResult =
                mRepository.realNameVerify(userId)
            realNameVerify.postValue(registerResult)
        }
    }

}
