/*
 * Builds JSON request bodies for three authorization calls, hands each to the repository in a
 * coroutine and returns a LiveData that later receives the response. Each method takes the same
 * path: JSONObject, then a UTF-8 JSON RequestBody, then a viewModelScope coroutine that calls
 * mRepository and posts the result. The LiveData is returned empty and filled only when the
 * repository call returns. No state is shared between calls, so callers must observe the instance
 * each call returns.
 */
package com.cloud.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cloud.common.net.entity.ApiResponse
import com.zennorio.xianjian.mi.bean.CheckAuthBean
import com.zennorio.xianjian.mi.bean.NotifyGameCenterAuthBean
import com.zennorio.xianjian.mi.bean.RefreshServiceTokenBean
import com.welbenia.common.utils.DeviceInfo2
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class FastLoginViewModel : BaseViewModel() {

    fun checkAuth(authCode: String): LiveData<ApiResponse<CheckAuthBean>> {
        // A new LiveData per call means observers of an earlier call never see this call's
        // response.
        val checkAuthBeanLiveData = MutableLiveData<ApiResponse<CheckAuthBean>>()
        val parent = JSONObject()
        parent.put("appid", 21029)
        parent.put("authCode", authCode)
        // The media type string is constant and well formed, so toMediaTypeOrNull gives a JSON
        // type here rather than null.
        val requestBody =
            parent.toString().toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
        // The coroutine is cancelled if the ViewModel is cleared, in which case nothing is posted.
        viewModelScope.launch {
            val checkAuth = mRepository.checkAuth(requestBody)
            // postValue may be called from any thread and delivers the value on the main thread.
            checkAuthBeanLiveData.postValue(checkAuth)
        }
        return checkAuthBeanLiveData
    }


    fun notifyGameCenterAuth(
        uid: Long, token: String
    ): LiveData<ApiResponse<NotifyGameCenterAuthBean>> {
        val parent = JSONObject()
        parent.put("appid", 21029)
        parent.put("uid", uid)
        parent.put("serviceToken", token)
        val deviceInfo = JSONObject()
        // If the property is unset, getProperty returns null and org.json's put with a null value
        // leaves the ua key out.
        deviceInfo.put("ua", System.getProperty("http.agent"))
        deviceInfo.put("deviceId", "")
        deviceInfo.put("sdkVersion", "pc_sdk_" + DeviceInfo2.versionName)
        deviceInfo.put("devAppid", "1452967")
        // The device fields are sent as a nested object under deviceInfo.
        parent.put("deviceInfo", deviceInfo)
        val requestBody =
            parent.toString().toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
        val data = MutableLiveData<ApiResponse<NotifyGameCenterAuthBean>>()
        viewModelScope.launch {
            val notifyGameCenterAuth = mRepository.notifyGameCenterAuth(requestBody)
            data.postValue(notifyGameCenterAuth)
        }

        return data
    }

    fun refreshServiceToken(uid: Long, token:String): LiveData<ApiResponse<RefreshServiceTokenBean>> {
        val refreshServiceTokenBeanLiveData = MutableLiveData<ApiResponse<RefreshServiceTokenBean>>()
        val parent = JSONObject()
        parent.put("appid", 21029)
        parent.put("uid", uid)
        // The token is sent under the key token here, unlike serviceToken in notifyGameCenterAuth.
        parent.put("token", token)
        val requestBody =
            parent.toString().toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
        viewModelScope.launch {
            val checkAuth = mRepository.refreshServiceToken(requestBody)
            refreshServiceTokenBeanLiveData.postValue(checkAuth)
        }
        return refreshServiceTokenBeanLiveData

    }
}
