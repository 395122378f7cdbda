/*
 * Builds JSON request bodies for QR-code login and service-token refresh, sends them through the
 * inherited mRepository inside viewModelScope, and posts each result to LiveData for the UI to
 * observe. checkQRCode and bindQRCode write to shared LiveData fields, so a later call overwrites
 * an earlier result. refreshServiceToken instead returns a new LiveData on every call.
 */
package com.cloud.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cloud.common.net.entity.ApiResponse
import com.zennorio.xianjian.mi.bean.CheckQRCodeBean
import com.zennorio.xianjian.mi.bean.RefreshServiceTokenBean
import com.welbenia.common.utils.DeviceInfo2
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class LoginViewModel: BaseViewModel() {

	/**
	 * Read once, on the first request build; if the system property is absent, the value is null
	 * and JSONObject.put leaves out the ua key.
	 */
	private val userAgent by lazy { System.getProperty("http.agent") }
	private val deviceId by lazy { "" }
	companion object {
		val appId = 21029
	}

	val checkQRCodeLiveData = MutableLiveData<ApiResponse<CheckQRCodeBean>>()
	val bindQRCodeLiveData = MutableLiveData<Boolean>()
	val refreshTokenLiveData = MutableLiveData<ApiResponse<RefreshServiceTokenBean>>()

	/**
	 * The bind body nests device details: {"appid":…, "qrCodeId":…, "deviceInfo":{"ua",
	 * "deviceId", "sdkVersion", "gameId", "devAppid"}}.
	 */
	private fun buildQRCodeRequestParams(qrCodeId: String, gameId: String): RequestBody {
		val jsonObject = JSONObject().apply {
			put("appid", appId)
			put("qrCodeId", qrCodeId)
		}
		val deviceInfo = JSONObject().apply {
			put("ua", userAgent)
			put("deviceId", deviceId)
			put("sdkVersion", "pc_sdk_${DeviceInfo2.versionName}")
			put("gameId", gameId)
			put("devAppid", "")
		}
		jsonObject.put("deviceInfo", deviceInfo)

		return RequestBody.create("application/json;charset=utf-8".toMediaTypeOrNull(), jsonObject.toString())
	}

	private fun buildRefreshTokenRequestParams(uid: Long, token: String) : RequestBody {
		val jsonObject = JSONObject().apply {
			put("appid", appId)
			put("uid", uid)
			put("token", token)
		}

		return RequestBody.create("application/json;charset=utf-8".toMediaTypeOrNull(), jsonObject.toString())
	}
	/**
	 * The check body carries only appid and qrCodeId, with no deviceInfo.
	 */
	private fun buildRequestParams(qrCodeId: String): RequestBody {
		val jsonObject = JSONObject().apply {
			put("appid", appId)
			put("qrCodeId", qrCodeId)
		}
		return RequestBody.create("application/json;charset=utf-8".toMediaTypeOrNull(), jsonObject.toString())
	}

	/**
	 * The caller must observe the returned instance, because each call creates its own LiveData.
	 */
	fun refreshServiceToken(uid: Long, token: String) : MutableLiveData<ApiResponse<RefreshServiceTokenBean>> {
		val data = MutableLiveData<ApiResponse<RefreshServiceTokenBean>>()
		viewModelScope.launch {
			val response = mRepository.refreshServiceToken(buildRefreshTokenRequestParams(uid, token))
			data.postValue(response)
		}
		return data
	}

	fun bindQRCode(qrCodeId: String, gameId: String) {
		viewModelScope.launch {
			val response = mRepository.bindQRCode(buildQRCodeRequestParams(qrCodeId, gameId))
			// Only the success flag reaches observers; the response body is dropped.
			if (response.isSuccess) {
				bindQRCodeLiveData.postValue(true)
			} else {
				bindQRCodeLiveData.postValue(false)
			}

		}
	}

	fun checkQRCode(qrCodeId: String) {
		viewModelScope.launch {
			val response = mRepository.checkQRCode(buildRequestParams(qrCodeId))
			// The whole response is posted, failures included, so observers must check it
			// themselves.
			checkQRCodeLiveData.postValue(response)
		}
	}
}
