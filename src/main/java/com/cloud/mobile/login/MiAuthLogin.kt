/*
 * Runs a Xiaomi GameSdk login through the shared MiAuthLoginWrap singleton and hands the outcome
 * to caller lambdas. Each public entry stores its callbacks in fields, sets a LoginCallback as the
 * singleton's listener, then starts the login; the listener routes the SDK code and account to one
 * of two private handlers. login returns uid and session directly, while loginAndExchangeFUid
 * sends them to BusinessRepository inside the given lifecycle scope and returns the server's
 * UserResourcesInfo. Both entries write mOnFailure, so starting one replaces the other's failure
 * callback.
 */
package com.cloud.mobile.login

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleObserver
import app.patch2.LoginCallback
import com.cloud.business.net.BusinessRepository
import com.cloud.common.track.AppEventTrack
import com.zennorio.xianjian.mi.bean.UserResourcesInfo
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo

class MiAuthLogin(private val mActivity: FragmentActivity) : LifecycleObserver {

    private var mListener: LoginCallback? = null
    /**
     * Set only by loginAndExchangeFUid; if it is null when a code-0 result arrives,
     * dealLoginFinish starts no exchange and no callback fires.
     */
    private var mCoroutineScope: LifecycleCoroutineScope? = null
    private var mOnSuccess: ((UserResourcesInfo) -> Unit)? = null
    private var mOnSuccessV2: ((String, String) -> Unit)? = null
    private var mOnFailure: ((Int, String) -> Unit)? = null

    /**
     * Code 0 with an account starts the server exchange, code 0 without one fails with -1, and any
     * other code fails with that same code.
     */
    private fun dealLoginFinish(code: Int, miAccountInfo: MiAccountInfo?) {
        if (code == 0) {
            if (miAccountInfo == null) {
                mOnFailure?.invoke(-1, "登录失败！")
                return
            }
            AppEventTrack.getInstance().trackDevelop(1012)
            val uid = miAccountInfo.uid
            val session = miAccountInfo.sessionId
            val repository = BusinessRepository.repository
            // launchWhenResumed holds the block until the lifecycle is RESUMED and suspends it if
            // the lifecycle drops below that, so the exchange and its callbacks run only while
            // resumed.
            mCoroutineScope?.launchWhenResumed {
                // The first two parameters keep their default values
                val result = repository.loginCloudServerV2(openId = uid.toString(), session = session)
                var data: UserResourcesInfo? = null
                if (result.isSuccess) {
                    data = result.data
                }
                // A successful result with null data still counts as failure, reported with the
                // result's code and its message, or an empty string when that is null.
                if (data == null) {
                    mOnFailure?.invoke(result.code, result.message ?: "")
                } else {
                    mOnSuccess?.invoke(data)
                }
            }
        } else {
            AppEventTrack.getInstance().trackDevelop(1013)
            mOnFailure?.invoke(code, "登录异常～")
        }
    }

    /**
     * Uses the same code checks as dealLoginFinish but passes uid as text plus session to
     * mOnSuccessV2, with no server call and no tracking events.
     */
    private fun dealLoginResult(code: Int, miAccountInfo: MiAccountInfo?) {
        if (code == 0) {
            if (miAccountInfo == null) {
                mOnFailure?.invoke(-1, "登录失败！")
                return
            }
            val uid = miAccountInfo.uid
            val session = miAccountInfo.sessionId
            mOnSuccessV2?.invoke(uid.toString(), session)
        } else {
            mOnFailure?.invoke(code, "登录异常～")
        }
    }

    fun login(onSuccess: (uid: String, session: String) -> Unit, onFailure: (Int, String) -> Unit) {
        mOnSuccessV2 = onSuccess
        mOnFailure = onFailure
        // This replaces any listener already held by the singleton, so only the most recent login
        // call receives the result.
        mListener = LoginCallback { code, miAccountInfo -> dealLoginResult(code, miAccountInfo) }
        MiAuthLoginWrap.getInstance().apply {
            addLoginProcessListener(mListener)
            login(mActivity)
        }
    }

    fun loginAndExchangeFUid(
        coroutineScope: LifecycleCoroutineScope,
        onSuccess: (UserResourcesInfo) -> Unit,
        onFailure: (Int, String) -> Unit
    ) {
        AppEventTrack.getInstance().trackDevelop(1011)
        mOnSuccess = onSuccess
        mOnFailure = onFailure
        // Stored before the SDK login starts, because dealLoginFinish reads it only when the
        // result arrives.
        mCoroutineScope = coroutineScope
        mListener = LoginCallback { code, miAccountInfo -> dealLoginFinish(code, miAccountInfo) }
        MiAuthLoginWrap.getInstance().apply {
            addLoginProcessListener(mListener)
            login(mActivity)
        }
    }
}
