/*
 * Runs a two-stage cloud-game sign-in: an OAuth step launched through ILoginLauncher's
 * activity-result flow, then a server login that turns either the OAuth openId and session or a
 * cached user id and token into an fUid and token. Every outcome reaches the ILoginListener as one
 * of the companion CODE_* values, with an empty or JSON message, and each stage also emits
 * tracking events. login() must run first to store the scope and listener. After that,
 * miOAuthLogin or miOAuthLoginWithByPass start the flow. mLoginStartTs and mConsumeTime carry
 * timing from the OAuth launch and result into trackOAuthLogin.
 */
package com.cloud.mobilecloud.manager

import android.os.SystemClock
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.collection.ArrayMap
import com.blankj.utilcode.util.GsonUtils
import com.cloud.business.net.BusinessRepository
import com.cloud.common.net.track.AppMonitorControlTrack
import com.cloud.common.track.AppEventTrack
import com.cloud.common.track.AppProcessTrack
import com.cloud.router.mobile.SchemeGameBean
import com.zennorio.xianjian.mi.bean.AuthLoginAccount
import com.zennorio.xianjian.mi.bean.LoginParams
import com.welbenia.common.manager.AccountManger
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.network.NetworkType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.Logger2
import okhttp3.internal.toLongOrDefault

abstract class CloudLogin(
    val schemeGameBean: SchemeGameBean,
    val mLoginLauncher: ILoginLauncher
) : ILogin {

    /**
     * Resolved lazily, on the first zennoRioLogin request.
     */
    private val mRepository: BusinessRepository by lazy { BusinessRepository.repository }
    /**
     * Every callback goes through ?., so while this is null all outcomes are silently dropped.
     */
    var mLoginListener: ILoginListener? = null
    /**
     * Set only by login(). zennoRioLogin() throws UninitializedPropertyAccessException if login()
     * has not run first.
     */
    private lateinit var mCoroutineScope: CoroutineScope
    /**
     * When true, a real-name login only counts as CODE_LOGIN_API_SUCCESS if no preFUid is cached
     * or it equals the returned fUid; otherwise CODE_LOGIN_API_INCONSISTENT is sent.
     */
    var isGCLoginPre: Boolean = false

    /**
     * Set from SystemClock.elapsedRealtime in miOAuthLogin and passed as the start time of the
     * sdk_login tracking.
     */
    private var mLoginStartTs = 0L //联运登录开始请求时间
    /**
     * Copied from the OAuth result only on success; a failure reports whatever value is already
     * held here (0 before any success) as line_duration.
     */
    private var mConsumeTime = 0L //联运登录接口调用耗时

    /**
     * Registered with the launcher in miOAuthLogin; a result without data or without a "user_info"
     * extra yields null, which processLoginResult treats as failure.
     */
    private var mActivityResultCallback: ActivityResultCallback<ActivityResult> =
        ActivityResultCallback { result ->
            val userInfo = result.data?.getParcelableExtra<AuthLoginAccount>("user_info")
            processLoginResult(userInfo)
        }

    /**
     * Stores state only; nothing here starts a login request.
     */
    override fun login(coroutineScope: CoroutineScope, listener: ILoginListener) {
        mCoroutineScope = coroutineScope
        mLoginListener = listener
    }

    /**
     * Each result produces exactly one CODE_OAUTH_LOGIN_* callback. Only a successful result also
     * starts zennoRioLogin with the openId and session.
     */
    private fun processLoginResult(authLoginAccount: AuthLoginAccount?) {
        // A null account gets an empty-message failure and develop event 1004, but not
        // trackOAuthLogin.
        if (null == authLoginAccount) {
            mLoginListener?.startLoginCallback(CODE_OAUTH_LOGIN_FAILED, "")
            AppEventTrack.getInstance().trackDevelop(1004)
            return
        }
        if (authLoginAccount.isSuccess()) {
            //登录成功 调用登录接口
            log("登录 >>> 联运登录成功")
            // This only launches the server request; its callbacks come later from that coroutine,
            // separately from the CODE_OAUTH_LOGIN_SUCCESS callback sent below.
            zennoRioLogin(
                LoginParams(
                    openId = authLoginAccount.openId,
                    session = authLoginAccount.session
                )
            )
            val map = ArrayMap<String, Any?>()
            map["openId"] = authLoginAccount.openId
            map["session"] = authLoginAccount.session
            mLoginListener?.startLoginCallback(CODE_OAUTH_LOGIN_SUCCESS, createJsonMessage(map))

            // Must be set before trackOAuthLogin(true), which reports it as line_duration.
            mConsumeTime = authLoginAccount.loginConsumeTime

            trackOAuthLogin(true)
        } else {
            //登录失败
            log("登录 >>> 联运登录失败")
            val errorCode = authLoginAccount.code
            val map = ArrayMap<String, Any?>()
            map["code"] = errorCode
            map["message"] = authLoginAccount.message
            // Code -1024 maps to CODE_OAUTH_LOGIN_YOUNG_LIMIT and any other code to
            // CODE_OAUTH_LOGIN_FAILED; both carry JSON such as {"code":-1024,"message":...}.
            if (errorCode == -1024) {
                mLoginListener?.startLoginCallback(CODE_OAUTH_LOGIN_YOUNG_LIMIT, createJsonMessage(map))
            } else {
                mLoginListener?.startLoginCallback(CODE_OAUTH_LOGIN_FAILED, createJsonMessage(map))
            }

            trackOAuthLogin(false, errorCode)
        }
    }

    private fun createJsonMessage(map: Map<String, Any?>): String = GsonUtils.toJson(map)

    /**
     * realNameStatus defaults to 0, and zennoRioLogin passes 1 for not real-name or 2 for
     * real-name; errorCode is sent as a string, so 61 becomes "61".
     */
    private fun trackLoginApi(isSuccess: Boolean, startTs: Long, realNameStatus: Int = 0, errorCode: Int = 0) {
        val accountLoginType = AccountManger.INSTANCE.accountLoginType
        AppProcessTrack.trackCheckInfo(
            "login_api", isSuccess, startTs, errorCode.toString(),
            token_from = accountLoginType,
            realName_status = realNameStatus
        )
    }

    /**
     * Both branches send the auth_login monitor report, sdk_login check info and an EVENT_CHECK
     * with line_duration; only failure adds error_code and a trackError entry.
     */
    private fun trackOAuthLogin(isSuccess: Boolean, errorCode: Int = 0) {
        if (isSuccess) {
            AppMonitorControlTrack.INSTANCE.report(
                "auth_login", true,
                NetworkType.toOneTrackNetType()
            )
            AppProcessTrack.trackCheckInfo(
                "sdk_login", true, mLoginStartTs
            )

            AppEventTrack.getInstance().track(
                "EVENT_CHECK",
                "712.0.0.0.22953",
                android.util.ArrayMap<String, String>().also {
                    it["link_name"] = "sdk_login_precise"
                    it["is_success"] = "1"
                    //联运登录接口耗时
                    it["line_duration"] = mConsumeTime.toString()
                }
            )

            AppEventTrack.getInstance().trackDevelop(1002)
        } else {
            AppEventTrack.getInstance().trackDevelop(1003)

            AppProcessTrack.trackError(
                "miAuth-token_api", errorCode.toString(),
                "1"
            )
            AppProcessTrack.trackCheckInfo(
                "sdk_login", false, mLoginStartTs
            )

            AppEventTrack.getInstance().track(
                "EVENT_CHECK",
                "712.0.0.0.22953",
                android.util.ArrayMap<String, String>().also {
                    it["link_name"] = "sdk_login_precise"
                    it["is_success"] = "0"
                    it["error_code"] = errorCode.toString()
                    //联运登录接口耗时
                    it["line_duration"] = mConsumeTime.toString()
                }
            )

            AppMonitorControlTrack.INSTANCE.report(
                "auth_login", false,
                NetworkType.toOneTrackNetType()
            )
        }
    }

    private fun trackRealNameCheck(consumeTime: Long) {
        val accountLoginType = AccountManger.INSTANCE.accountLoginType
        AppProcessTrack.trackCheckInfo(
            "realName_check", true, consumeTime,
            token_from = accountLoginType
        )
    }

    /**
     * Sets the tag before every message and prefixes the runtime class's simple name.
     */
    fun log(message: String) {
        Logger2.tag(TAG)
        Logger2.d("${this.javaClass.simpleName} --$message")
    }

    /**
     * 联运登录
     */
    fun miOAuthLogin() {
        log("登录 >>> 开始联运登录逻辑")
        mLoginStartTs = SystemClock.elapsedRealtime()
        //埋点
        AccountManger.INSTANCE.setAccountLoginType(2)
        AppProcessTrack.trackCheckLinkStart("dp_sdk_login")

        AppEventTrack.getInstance().trackDevelop(1001)

        //sdk登录
        AppProcessTrack.trackStartEvent(AppProcessTrack.EVENT.EVENT_CHECK,
            "sdk_login")
        // A null registration ends the flow here, with no launch and no listener callback.
        val launch = mLoginLauncher.register(mActivityResultCallback)?:return
        mLoginLauncher.launch(launch)
    }

    /**
     * 联运账号免登录，无可用账号时走联运登录
     */
    fun miOAuthLoginWithByPass() {
        var account: DrariroAccount? = null
        // The scheme's account is used only when a non-zero preFUid is cached and equals the
        // scheme fUid. With preFUid 0, the cached account from getAccount() is always used.
        if (AccountManger.INSTANCE.preFUid != 0L && schemeGameBean.fUid == AccountManger.INSTANCE.preFUid) {
            log("登录 >>> scheme中带账号信息且fuid 跟本地缓存一致")
            account = DrariroAccount.parse(schemeGameBean)
        } else {
            log("登录 >>> 获取缓存的账号信息")
            account = AccountManger.INSTANCE.getAccount()
        }

        // With any account, the OAuth step is skipped and the server login gets uuid as userId and
        // serviceToken as token.
        if (null != account) {
            log("登录 >>> 本次登录：联运账号 免登录")
            AccountManger.INSTANCE.setAccountLoginType(3)
            zennoRioLogin(
                LoginParams(
                    userId = "${account.uuid}",
                    token = account.serviceToken
                )
            )
        } else {
            log("登录 >>> 本次登录：联运账号 正常登录")
            miOAuthLogin()
        }


    }

    /**
     * 联运登录API 返回token 以及fUid
     */
    fun zennoRioLogin(loginParams: LoginParams) {
        // All server-login callbacks are sent from inside this coroutine, on the dispatcher of the
        // scope stored by login().
        mCoroutineScope.launch {
            val loginStartTs = SystemClock.elapsedRealtime()
            val loginResponse = mRepository.loginCloudServerV2(
                loginParams.userId,
                loginParams.token,
                loginParams.openId,
                loginParams.session
            )
            val userResourcesInfo = loginResponse.data
            if (loginResponse.isSucceed && userResourcesInfo != null) {
                // A userId that is not numeric becomes 0, so "abc" gives fUid 0 and fails
                // checkValid below.
                val fUid = userResourcesInfo.userId.toLongOrDefault(0)
                val token = userResourcesInfo.token
                // An invalid result is only tracked with error code 61 and returns without any
                // listener callback.
                if (!checkValid(fUid, token)) {
                    trackLoginApi(false, loginStartTs,
                        errorCode = 61)
                    return@launch
                }
                // CODE_GET_FUID_TOKEN always comes first, so a valid run sends 2000 followed by
                // 2001, 2002 or 2004.
                val data = ArrayMap<String, Any?>()
                data["fUid"] = fUid
                data["token"] = token
                mLoginListener?.startLoginCallback(
                    CODE_GET_FUID_TOKEN, createJsonMessage(data))

                trackLoginApi(true, loginStartTs, if (userResourcesInfo.realName) 2 else 1)

                if (userResourcesInfo.realName) {
                    log("登录 >>> login api 登录成功")
                    if (isGCLoginPre) {
                        // Example: preFUid 0, or preFUid 123 with fUid 123, gives 2002; preFUid
                        // 123 with fUid 456 gives 2004 and skips realName_check tracking.
                        if (AccountManger.INSTANCE.preFUid == 0L
                            || fUid == AccountManger.INSTANCE.preFUid
                        ) {
                            trackRealNameCheck(loginStartTs)
                            mLoginListener?.startLoginCallback(CODE_LOGIN_API_SUCCESS, "")
                        } else {
                            mLoginListener?.startLoginCallback(CODE_LOGIN_API_INCONSISTENT, "")
                        }
                    } else {
                        trackRealNameCheck(loginStartTs)
                        mLoginListener?.startLoginCallback(CODE_LOGIN_API_SUCCESS, "")
                    }
                } else {
                    log("登录 >>> login api 需要实名")
                    mLoginListener?.startLoginCallback(CODE_REAL_NAME_STATUS, "")

                }
            } else {
                // Also reached when isSucceed is true but data is null; the response code and
                // message are still tracked and passed on.
                log("登录 >>> login api 调用失败 错误码:${loginResponse.code}，错误信息:${loginResponse.message}")
                trackLoginApi(false, loginStartTs, errorCode = loginResponse.code)
                val data = ArrayMap<String, Any?>()
                data["errorCode"] = loginResponse.code
                data["message"] = loginResponse.message
                mLoginListener?.startLoginCallback(CODE_LOGIN_API_FAILED, createJsonMessage(data))
            }
        }
    }

    /**
     * Rejects fUid 0 and a null or empty token.
     */
    private fun checkValid(fUid: Long, token: String?): Boolean {
        if (fUid == 0L || TextUtils.isEmpty(token)) {
            return false
        }
        return true
    }

    /**
     * True when the scheme lacks a service token or its fUid is not positive, e.g. a token with
     * fUid -1 still needs OAuth.
     */
    fun needOAuthLogin(): Boolean =
        TextUtils.isEmpty(schemeGameBean.serviceToken) || schemeGameBean.fUid <= 0

    companion object {
        const val TAG = "[cloudLogin]"

        /**
         * 正常登录需依次回调
         *
         * 云游戏登录 获取到fUid token 后回调
         */
        const val CODE_GET_FUID_TOKEN = 2000

        /**
         * 登录api 成功但需要实名
         */
        const val CODE_REAL_NAME_STATUS = 2001

        /**
         * 登录api请求成功 且实名状态 获取token成功
         */
        const val CODE_LOGIN_API_SUCCESS = 2002

        /**
         * 登录api请求失败
         */
        const val CODE_LOGIN_API_FAILED = 2003

        /**
         * 登录api 获取到token后 账号与预登录缓存的账号不一致
         */
        const val CODE_LOGIN_API_INCONSISTENT = 2004

        /**
         * 联运登录成功
         */
        const val CODE_OAUTH_LOGIN_SUCCESS = 2005

        /**
         * Sent for a null OAuth result or any failure code other than -1024.
         */
        const val CODE_OAUTH_LOGIN_FAILED = 2006

        /**
         * Sent only when the OAuth result code is -1024.
         */
        const val CODE_OAUTH_LOGIN_YOUNG_LIMIT = 2007

        const val CODE_LOGIN_INCONSISTENT = 2008

    }

}
