/*
 * Runs a single sign-on login against the backend, then checks whether the returned account has
 * been logged out before treating the login as a success. miSsoLogin sends the mid and token on an
 * IO thread and builds a UserAccount from the response. It hands that account to judgeHasLogout,
 * which either logs out with a toast or calls loginSuccess. loginSuccess caches the account, posts
 * it to loginLiveData, broadcasts a LoginSuccessEvent and notifies the registered listener.
 * Observers of getLoginLiveData receive either the account or an error string.
 */
package com.xiaomi.tinygame.login.viewmodel

import android.util.Log
import app.log.TinyGameLog
import com.blankj.utilcode.util.ToastUtils
import com.mi.network.exception.NetResponseException
import com.xiaomi.tinygame.base.event.LoginSuccessEvent
import com.xiaomi.tinygame.base.mvvm.BaseViewModel
import com.xiaomi.tinygame.base.mvvm.StateLiveData
import com.xiaomi.tinygame.base.utils.logout
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.tinygame.cache.UserAccount
import com.xiaomi.tinygame.login.R
import com.xiaomi.tinygame.net.entities.BaseUserInfo
import com.xiaomi.tinygame.net.observer.SimpleHttpObserver
import com.xiaomi.tinygame.net.observer.SimpleLinkObserver
import com.xiaomi.tinygame.netapi.ApiService
import com.xiaomi.tinygame.proto.account.Account
import com.xiaomi.tinygame.router.utils.LoginSuccessManager
import com.xiaomi.tinygame.tracker.Tracker
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.schedulers.Schedulers

class LoginViewModel : BaseViewModel() {

    /**
     * Publishes a completed login only when fromLogin is true; with fromLogin false the call does
     * nothing, so a plain logout check never re-caches or re-announces the account. The account is
     * stored in AccountCacheManager before loginLiveData, EventBus subscribers and the listener
     * are notified.
     */
    private fun loginSuccess(
        userAccount: UserAccount,
        fromLogin: Boolean,
        loginType: Tracker.LoginType,
        isFromMainAutoLogin: Boolean,
    ) {
        if (fromLogin) {
            Tracker.login(userAccount.uuid.toString(), loginType)
            AccountCacheManager.setUserAccount(userAccount)
            loginLiveData.postSuccess(userAccount)
            EventBus.getDefault().post(LoginSuccessEvent())
            LoginSuccessManager.getInstance().loginSuccessListener?.loginSuccess()
            // finish() is skipped for automatic login from the main screen and runs for every
            // other login.
            if (isFromMainAutoLogin.not()) {
                finish()
            }
        }
    }

    @JvmOverloads
    fun judgeHasLogout(
        userAccount: UserAccount,
        fromLogin: Boolean = false,
        loginType: Tracker.LoginType = Tracker.LoginType.PHONE,
        isFromMainAutoLogin: Boolean = false,
    ) {
        com.xiaomi.mipush.sdk.c_2.g(ApiService.judgeHasLogout(userAccount.serviceToken),
            object : SimpleHttpObserver<BaseUserInfo>(compositeDisposable) {
                override fun onSuccess(result: BaseUserInfo) {
                    // Only a 200 response whose IsLogoutUser is true counts as logged out; any
                    // other code, a null data or userInfo, or a false flag ends in loginSuccess.
                    if (result.code == 200) {
                        if (result.data?.userInfo?.IsLogoutUser == true) {
                            logout()
                            ToastUtils.showShort(R.string.login_account_logout)
                            if (fromLogin) {
                                // For a login flow each call ends in exactly one of postError here
                                // or postSuccess in loginSuccess.
                                loginLiveData.postError("account judgeHasLogout")
                                if (isFromMainAutoLogin.not()) {
                                    finish()
                                }
                            }
                        } else {
                            loginSuccess(userAccount, fromLogin, loginType, isFromMainAutoLogin)
                        }
                    } else {
                        loginSuccess(userAccount, fromLogin, loginType, isFromMainAutoLogin)
                    }
                }

                // A failed check does not block the login: the account is treated as active and
                // loginSuccess runs as usual.
                override fun onFailure(e: NetResponseException) {
                    TinyGameLog.error(TAG, Log.getStackTraceString(e))
                    loginSuccess(userAccount, fromLogin, loginType, isFromMainAutoLogin)
                }
            })
    }

    fun miSsoLogin(
        mid: Long,
        miServiceToken: String,
        loginType: Tracker.LoginType,
        isAutoLogin: Boolean = false,
        isFromMainAutoLogin: Boolean = false,
    ) {
        TinyGameLog.debug(TAG, "miSsoLogin")
        // Both the subscription and the callbacks use the IO scheduler, so onSuccess and onFailure
        // run off the main thread.
        ApiService.miSsoLogin(mid, miServiceToken, isAutoLogin)
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<Account.MiSsoLoginRsp>(compositeDisposable) {
                override fun onSuccess(data: Account.MiSsoLoginRsp) {
                    TinyGameLog.debug("登录时间",
                        "请求成功 miSsoLogin：${System.currentTimeMillis()}")
                    TinyGameLog.debug(TAG, "securityKey:<hidden>")
                    TinyGameLog.debug(TAG, "headImgUrl:" + data.headImgUrl)
                    val nickname = data.nickname
                    // A blank nickname, empty or whitespace only such as "  ", is replaced by
                    // randomNickname.
                    val showNickName = if (nickname.isBlank()) {
                        data.randomNickname
                    } else {
                        nickname
                    }
                    val account = UserAccount(
                        data.uuid,
                        data.h5ServiceToken,
                        data.serviceToken,
                        data.securityKey,
                        data.passToken,
                        showNickName,
                        data.headImgUrl)
                    ApiService.linkLogin(
                        account.uuid.toString(),
                        account.serviceToken,
                        account.securityKey,
                        true)
                    // fromLogin = true makes the check end either in loginSuccess or in an error
                    // posted to loginLiveData.
                    judgeHasLogout(account,
                        fromLogin = true,
                        loginType = loginType,
                        isFromMainAutoLogin = isFromMainAutoLogin)
                }

                // A failed request closes the loading dialog, shows a toast and posts the stack
                // trace as the error, so observers stop waiting.
                override fun onFailure(e: NetResponseException) {
                    TinyGameLog.error(TAG, "code:" + e.code)
                    closeLoadingDialog()
                    showToast(R.string.login_fail)
                    loginLiveData.postError(Log.getStackTraceString(e))
                }
            })
    }

    /**
     * Declared after the methods, but initialized at construction, before any callback can use it.
     */
    private val loginLiveData = StateLiveData<UserAccount>()

    fun getLoginLiveData(): StateLiveData<UserAccount> = loginLiveData

    companion object {
        const val TAG = "LoginViewModel"
    }
}
