/*
 * Picks the login path when the game center starts a game, building on CloudLogin. After the base
 * login runs, a positive loginMode from the mismatch dialog decides first. Otherwise the scheme's
 * fUid is compared with the accounts AccountManger kept from the last login, leading to OAuth
 * login with bypass, game-center login with fUid and serviceToken, or a mismatch callback.
 */
package com.cloud.mobilecloud.manager

import com.cloud.router.mobile.SchemeGameBean
import com.zennorio.xianjian.mi.bean.LoginParams
import com.welbenia.common.manager.AccountManger
import kotlinx.coroutines.CoroutineScope

/**
 * 游戏中心调起游戏，登陆逻辑
 */
class PluginLogin(schemeGameBean: SchemeGameBean, mLoginLauncher: ILoginLauncher) :
    CloudLogin(schemeGameBean, mLoginLauncher) {
    /**
     * 游戏中心调起游戏，登陆逻辑
     */
    override fun login(coroutineScope: CoroutineScope, listener: ILoginListener) {
        super.login(coroutineScope, listener)
        // A positive mode means the user already answered the mismatch dialog, so the
        // stored-account checks are skipped; any mode other than 1, such as 2, takes the
        // game-center branch.
        if (schemeGameBean.loginMode > 0) {
            /**
             * 账号不一致弹窗类型 0:无需求，1: 联运登陆，其他:游戏中心登陆
             * */
            if (schemeGameBean.loginMode == 1) {
                log("登录 >>> 账号不一致弹窗，用户选择继续上一次账号登录")
                miOAuthLoginWithByPass()
            } else {
                log("登录 >>> 账号不一致弹窗 ，要走游戏中心账号登录方式")
                //账号登录类型标识
                AccountManger.INSTANCE.setAccountLoginType(1)
                zennoRioLogin(LoginParams(schemeGameBean.fUid.toString(), schemeGameBean.serviceToken))
            }
        } else {
            if (needOAuthLogin()) {
                log("登录 >>> Scheme不带账号信息，要走联运登录方式")
                miOAuthLoginWithByPass()
            } else {
                // Stored accounts are compared only when the last login was not of game-center
                // type; otherwise control falls straight to game-center login.
                if (AccountManger.INSTANCE.isGCLoginTypePre().not()) {
                    log("登录 >>> Scheme携带账号信息 ，上一次是联运登录或者联运免登录方式")
                    /*
                    * 上次登陆是联运或者联运免登录方式时：
                    1.本次账号与上次账号不一致弹窗出现的游戏中心账号一样，直接联运登录
                    2.本次账号和上次联运账号不一致，弹出账号不一致弹窗
                    3.否则走游戏中心账号登录
                    */
                    if (AccountManger.INSTANCE.preGCAccount != 0L && AccountManger.INSTANCE.preGCAccount == schemeGameBean.fUid) {
                        // fUid equals the game-center account shown in the last mismatch dialog,
                        // so OAuth login goes ahead without asking again.
                        log("登录 >>> Scheme携带的账号信息 与上次账号不一致弹窗出现的游戏中心账号一样，直接联运登录")
                        miOAuthLoginWithByPass()
                        return
                    }

                    // A zero preFUid counts as no earlier account; with preFUid 100 and fUid 200
                    // the dialog is requested instead of logging in.
                    if (AccountManger.INSTANCE.preFUid != 0L && AccountManger.INSTANCE.preFUid != schemeGameBean.fUid) {
                        log("登录 >>> Scheme携带的账号信息 跟上次的联运账号不一致，弹出账号不一致弹窗，供用户选择")
                        // Reports through the mLoginListener field, not the listener argument, and
                        // returns so no login starts until the user chooses.
                        mLoginListener?.startLoginCallback(2008, "")
                        return
                    }
                    log("登录 >>> Scheme携带账号信息 ，跟上次联运账号一致")
                }
                log("登录 >>> Scheme携带账号信息 ，要走游戏中心账号登录方式")
                //账号登录类型标识
                AccountManger.INSTANCE.setAccountLoginType(1)
                zennoRioLogin(LoginParams(schemeGameBean.fUid.toString(), schemeGameBean.serviceToken))
                return
            }
        }

    }

}
