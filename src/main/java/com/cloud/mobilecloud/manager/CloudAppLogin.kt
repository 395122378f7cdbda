package com.cloud.mobilecloud.manager

import com.cloud.common.track.AppProcessTrack
import com.cloud.router.mobile.SchemeGameBean
import com.zennorio.xianjian.mi.bean.LoginParams
import com.welbenia.common.manager.AccountManger
import kotlinx.coroutines.CoroutineScope

class CloudAppLogin constructor(
    schemeGameBean: SchemeGameBean,
    mLoginLauncher: ILoginLauncher,
) : CloudLogin(
    schemeGameBean = schemeGameBean,
    mLoginLauncher = mLoginLauncher
) {

    override fun login(coroutineScope: CoroutineScope, listener: ILoginListener) {
        super.login(coroutineScope, listener)
        // An account switch always takes miOAuthLogin, after recording in isGCLoginPre whether the
        // previous login was the GC type.
        if (schemeGameBean.changeAccount) {
            log("登录 >>> 切换账号，要走联运登录")
            isGCLoginPre = AccountManger.INSTANCE.isGCLoginTypePre()
            this.miOAuthLogin()
        } else {
            if (AccountManger.INSTANCE.isGCLoginTypePre()) {
                log("登录 >>> 上一次是游戏中心账号登录")
                // When needOAuthLogin is false, the FUid and serviceToken carried by
                // schemeGameBean are used directly for zennoRioLogin.
                if (needOAuthLogin()) {    //需要走联运登录
                    log("登录 >>> Scheme不带账号信息，要走联运登录")
                    isGCLoginPre = true
                    this.miOAuthLogin()
                } else {
                    AppProcessTrack.trackCheckLinkStart("dp_login_api")
                    AccountManger.INSTANCE.setAccountLoginType(1)
                    this.zennoRioLogin(LoginParams(schemeGameBean.fUid.toString(), schemeGameBean.serviceToken))
                }
            } else {
                // A previous login that was not the GC type always goes through the bypass variant
                // of OAuth login.
                log("登录 >>> 上一次是联运账号登录")
                this.miOAuthLoginWithByPass()
            }
        }

    }
}
