/*
 * Signs a user in with the TV device's own account. getMiTVInfoData asks TvLoginHelper for the
 * device account's mid, name and avatar. tvAccountLogin fetches a service token from TvLoginHelper
 * and passes the part before the first comma, with the mid, to ssoLogin. ssoLogin builds an
 * encoded form body and calls the repository inside viewModelScope. Each public method returns its
 * LiveData at once and posts an ApiResponse later: code 0 on success, and -1 or the server's code
 * on failure.
 */
package com.cloud.viewmodel

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cloud.business.net.login.LoginUtil
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.util.SSOLoginUtils
import com.cloud.common.net.entity.ApiResponse
import com.cloud.platform.DeviceIdCache
import com.zennorio.xianjian.mi.bean.CheckQRCodeBean
import com.zennorio.xianjian.mi.bean.MiTVInfoBean
import com.zennorio.xianjian.mi.bean.SSOLoginBean
import com.welbenia.common.utils.DeviceInfo2
import account.error.TvInfoCallback
import kotlinx.coroutines.launch
import me.Logger2
import okhttp3.FormBody
import okhttp3.RequestBody
import s1.KeyboardWatcher
import s1.TvLoginHelper

class MiTVLoginViewModel : BaseViewModel() {

    /**
     * Leaves out oaid and ua when they are null. The pairs are joined in HashMap iteration order,
     * so their order is not fixed, and the values are not URL-encoded. The joined string goes
     * through SSOLoginUtils.encodeContent and is sent as the single form field "p".
     */
    private fun buildSSOLoginRequestParams(mid: String, serverToken: String): RequestBody {
        val map = HashMap<String, String>()
        map["appid"] = LoginViewModel.appId.toString()
        map["accountType"] = "4"
        map["isSaveSt"] = "true"
        map["mid"] = mid
        map["miservicetoken"] = serverToken
        val oaid = DeviceIdCache.getDeviceId()
        if (oaid != null) {
            map["oaid"] = oaid
        }
        map["sdkVersion"] = "pc_sdk_" + DeviceInfo2.versionName
        val userAgent = DeviceInfo2.userAgent
        if (userAgent != null) {
            map["ua"] = userAgent
        }
        map["channelId"] = AppGlobal.INSTANCE.originChannelId
        var content = ""
        for ((key, value) in map) {
            // The empty check keeps the first pair free of a leading "&". For example, appid=1
            // followed by accountType=4 gives "appid=1&accountType=4".
            content = if (TextUtils.isEmpty(content)) {
                "$key=$value"
            } else {
                "$content&$key=$value"
            }
        }
        val p = SSOLoginUtils.encodeContent(content)
        return FormBody.Builder()
            .add("p", p)
            .build()
    }

    /**
     * The LiveData starts empty and gets one value when the repository call returns. If the
     * ViewModel is cleared first, the coroutine is cancelled and nothing is posted.
     */
    private fun ssoLogin(mid: String, serviceToken: String): LiveData<ApiResponse<SSOLoginBean>> {
        val liveData = MutableLiveData<ApiResponse<SSOLoginBean>>()
        viewModelScope.launch {
            val requestParams = buildSSOLoginRequestParams(mid, serviceToken)
            val response = mRepository.ssoLoginToken(requestParams)
            liveData.postValue(response)
        }
        return liveData
    }

    fun getMiTVInfoData(context: Context): LiveData<ApiResponse<MiTVInfoBean>> {
        val liveData = MutableLiveData<ApiResponse<MiTVInfoBean>>()
        // Only exceptions thrown while starting getMiTVInfo reach the catch below. Failures
        // reported later arrive through the callback.
        try {
            // Result handlers are built here and handed to the helper as its TvInfoCallback
            val callback = object : TvInfoCallback() {
                override fun fail(step: String?, i: Int, s: String?, bundle: Bundle?) {
                    // postValue lets the result be delivered whatever thread the callback runs on.
                    liveData.postValue(
                        ApiResponse(
                            code = -1,
                            message = "拉取异常 step=${step} i=${i} s=${s}"
                        )
                    )
                    Logger2.d("拉取异常 step=${step} i=${i} s=${s}")
                }

                override fun noData(step: String?) {
                    liveData.postValue(
                        ApiResponse(
                            code = -1,
                            message = "拉取nodata step=${step}"
                        )
                    )
                    Logger2.d("拉取nodata step=${step}")
                }

                // Code 0 marks success, but mid, userName and avatar are passed on as they arrive
                // and may be null.
                override fun success(mid: String?, userName: String?, avatar: String?) {
                    liveData.postValue(
                        ApiResponse(
                            MiTVInfoBean(mid, userName, avatar),
                            code = 0
                        )
                    )
                }
            }
            TvLoginHelper.getMiTVInfo(context, callback)
        } catch (e: Exception) {
            // Uses the same code -1 as callback failures, so observers tell them apart only by the
            // message.
            liveData.postValue(
                ApiResponse(
                    code = -1,
                    message = "拉取异常 step=${"getMiTVInfoData"}  exception=${e.message}"
                )
            )
            Logger2.d("拉取异常 step=${"getMiTVInfoData"}  exception=%s", e.message)
        }
        return liveData
    }

    fun tvAccountLogin(
        activity: Activity,
        mid: String
    ): LiveData<ApiResponse<Unit>> {
        val liveData = MutableLiveData<ApiResponse<Unit>>()
        try {
            TvLoginHelper.getMiTVServiceToken(activity, object : KeyboardWatcher {
                override fun success(token: String) {
                    // Keeps the text before the first comma, or the whole token if it has none.
                    // For example, "abc,xyz" gives "abc".
                    val serverToken = token.split(',')[0]
                    // Reacts once the coroutine started by ssoLogin posts the server response.
                    ssoLogin(mid, serverToken).observeForever { response ->
                        if (response.isSucceed) {
                            // uid falls back to -1 when the response data or its uuid is null.
                            val checkQRCodeBean = CheckQRCodeBean(
                                type = 2,
                                uid = response.data?.uuid?.toInt() ?: -1,
                                userId = mid,
                                headimgurl = response.data?.headimgurl.orEmpty(),
                                nickname = response.data?.nickname.orEmpty(),
                                st = response.data?.st.orEmpty(),
                                true,
                                "",
                                4
                            )
                            checkQRCodeBean.base64Uuid(checkQRCodeBean.uid)
                            // The account update happens before success is posted, so observers
                            // see code 0 only after this call has returned.
                            LoginUtil.updateCurLoginAccount(
                                checkQRCodeBean,
                                1
                            )
                            liveData.postValue(ApiResponse(null, code = 0, message = ""))
                        } else {
                            // Forwards the server's own code and message rather than -1, so
                            // callers can tell server rejections apart from token failures.
                            liveData.postValue(
                                ApiResponse(
                                    code = response.code,
                                    message = response.message
                                )
                            )
                            Logger2.d("ssoLogin  code= ${response.code} message= ${response.message}")
                        }
                    }
                }

                // Token fetch failures are tagged with step getMiTVServiceToken and never reach
                // ssoLogin.
                override fun fail(i: Int, s: String?, bundle: Bundle?) {
                    liveData.postValue(
                        ApiResponse(
                            code = -1,
                            message = "拉取异常 step=${"getMiTVServiceToken"} i=${i} s=${s}"
                        )
                    )
                    Logger2.d("拉取异常 step=${"getMiTVServiceToken"} i=${i} s=${s}")
                }

                override fun noData() {
                    liveData.postValue(
                        ApiResponse(
                            code = -1,
                            message = "拉取nodata step=${"getMiTVServiceToken"}"
                        )
                    )
                    Logger2.d("拉取nodata step=${"getMiTVServiceToken"}")
                }
            })
        } catch (e: Exception) {
            // Only exceptions thrown while starting getMiTVServiceToken are caught here. Failures
            // in the later ssoLogin chain are reported through the observer above instead.
            liveData.postValue(
                ApiResponse(
                    code = -1,
                    message = "拉取异常 step=${"tvAccountLogin"}  exception=${e.message}"
                )
            )
            Logger2.d("拉取异常 step=${"tvAccountLogin"}  exception=%s", e.message)
        }
        return liveData
    }
}
