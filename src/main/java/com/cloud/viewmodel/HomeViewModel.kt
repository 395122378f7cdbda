/*
 * Runs the home screen's network calls from a view model. configV2 and getUserInfo each start a
 * coroutine in viewModelScope and return a new LiveData that later receives the repository
 * response. The suspend login methods report through caller-supplied callbacks instead. loginV2
 * calls the cloud login endpoint and, on success, passes the user resources and its start
 * timestamp to processUserLoginAfter, so tracked durations cover the whole login.
 */
package com.cloud.viewmodel

import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.common.net.entity.ApiException
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.track.AppProcessTrack
import com.cloud.core.bean.UserInfoBean
import com.zennorio.xianjian.mi.bean.LoginParams
import com.zennorio.xianjian.mi.bean.UserResourcesInfo
import com.zennorio.xianjian.mi.bean.V2SystemConfig
import com.welbenia.common.manager.AccountManger
import com.welbenia.common.utils.retryWithPolicy
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import okhttp3.internal.toLongOrDefault

class HomeViewModel : BaseViewModel() {

    //获取配置V2
    fun configV2(): LiveData<ApiResponse<V2SystemConfig>> {
        val result = ExternalLiveData<ApiResponse<V2SystemConfig>>()
        // A non-success response is thrown as an ApiException so that retryWithPolicy and catch
        // treat it as a failure instead of emitting it directly.
        val flow = flow {
            val gameId = GameInfoManager.instance.getGameId()
            val originChannelId = AppGlobal.INSTANCE.originChannelId
            val apkShopAppId = GameInfoManager.instance.getApkShopAppId()
            val response = mRepository.fetchSystemConfig(originChannelId, gameId, apkShopAppId)
            if (!response.isSucceed) {
                throw ApiException(response.code, response.message)
            }
            emit(response)
        }
        viewModelScope.launch {
            flow.retryWithPolicy()
                .catch {
                    if (it is ApiException) {
                        emit(it.toResponse<V2SystemConfig>())
                    }
                }
                .collect {
                    // Each call builds its own LiveData, so an observer sees only the result of
                    // the request it started.
                    result.postValue(it)
                }
        }
        return result
    }

    //获取用户信息
    fun getUserInfo(
        base64Uuid: String,
        gameId: String
    ): LiveData<ApiResponse<UserInfoBean>> {
        val result = ExternalLiveData<ApiResponse<UserInfoBean>>()
        viewModelScope.launch {
            // The response is posted as returned, whether or not it succeeded. Callers must check
            // it themselves.
            val response = mRepository.getUserInfo(base64Uuid, gameId)
            result.postValue(response)
        }
        return result
    }


    suspend fun loginV2(
        loginParams: LoginParams,
        isRealNameVerify: Boolean,
        onLogin: (Long, String) -> Unit,
        onSuccess: () -> Unit,
        onFail: (Int, String, String) -> Unit,
        onRealName: () -> Unit,
    ) {
        AppProcessTrack.trackStartEvent(
            AppProcessTrack.EVENT.EVENT_CHECK,
            "login_api"
        )
        // Captured before the request so tracked durations include network time.
        var startTs = SystemClock.elapsedRealtime()
        val response = mRepository.loginCloudServerV2(
            userId = loginParams.userId,
            token = loginParams.token,
            openId = loginParams.openId,
            session = loginParams.session
        )
        if (response.isSucceed) {
            // If the response succeeds but data is null, no callback runs at all.
            response.data?.also {
                processUserLoginAfter(
                    it,
                    isRealNameVerify,
                    onLogin,
                    onSuccess,
                    onFail,
                    onRealName,
                    startTs
                )
            }
        } else {
            // The server code is passed through, and the message is prefixed with "[loginApiV2]"
            // to mark where it came from.
            onFail(response.code, "[loginApiV2]${response.message}", "[loginApiV2]")
            AppProcessTrack.trackCheckInfo(
                "login_api",
                false,
                startTs,
                response.code.toString(),
                0,
                AccountManger.INSTANCE.accountLoginType
            )
        }
    }

    suspend fun processUserLoginAfter(
        userResourcesInfo: UserResourcesInfo,
        isRealNameVerify: Boolean,
        onLogin: (Long, String) -> Unit,
        onSuccess: () -> Unit,
        onFail: (Int, String, String) -> Unit,
        onRealName: () -> Unit,
        startTs: Long
    ) {
        // A userId that does not parse as a Long becomes 0. For example, "abc" gives 0, which
        // leads to onFail(-1, ...) once real name is confirmed.
        val fUid = userResourcesInfo.userId.toLongOrDefault(0)
        val token = userResourcesInfo.token
        // Runs before any check, so it can receive a zero uid or an empty token.
        onLogin(fUid, token)
        val accountLoginType = AccountManger.INSTANCE.accountLoginType
        // The real-name check comes first, so an unverified user goes to onRealName even when uid
        // or token are invalid.
        if (!userResourcesInfo.realName) {
            // isRealNameVerify decides what is tracked. It is either a failed realName_check or a
            // successful login_api whose last argument is 1.
            if (isRealNameVerify) {
                AppProcessTrack.trackCheckInfo(
                    "realName_check",
                    false,
                    startTs,
                    null,
                    0,
                    accountLoginType
                )
            } else {
                AppProcessTrack.trackCheckInfo(
                    "login_api",
                    true,
                    startTs,
                    null,
                    0,
                    accountLoginType,
                    0,
                    null,
                    null,
                    1
                )
            }
            onRealName()
        } else if (fUid == 0L || TextUtils.isEmpty(token)) {
            val msg = "fUid:" + fUid + " 和 token:" + token + " 有误"
            // Tracked with the fixed code 61 rather than a server code.
            AppProcessTrack.trackCheckInfo(
                "login_api",
                false,
                startTs,
                61.toString(),
                0,
                accountLoginType
            )
            // -1 marks a client-side rejection, as opposed to a server error code.
            onFail(-1, "[loginApiV2] $msg", "[loginApiV2]")
        } else {
            // When not already in real-name verification, this branch tracks both a successful
            // login_api (last argument 2) and a successful realName_check.
            if (isRealNameVerify) {
                AppProcessTrack.trackCheckInfo(
                    "realName_check",
                    true,
                    startTs,
                    null,
                    0,
                    accountLoginType
                )
            } else {
                AppProcessTrack.trackCheckInfo(
                    "login_api",
                    true,
                    startTs,
                    null,
                    0,
                    accountLoginType,
                    0,
                    null,
                    null,
                    2
                )
                AppProcessTrack.trackCheckInfo(
                    "realName_check",
                    true,
                    startTs,
                    null,
                    0,
                    accountLoginType
                )
            }
            // Reached only with realName true, a non-zero uid and a non-empty token.
            onSuccess()
        }
    }

}
