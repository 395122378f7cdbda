/*
 * Runs an authorized login as soon as the screen is created and hands the outcome back to the
 * calling activity. onCreate sets up the base, theme and full-screen window, then startAuthLogin
 * initializes the game SDK and runs MiAuthLogin, sending both its success and failure callbacks to
 * finishLogin.
 */
package com.cloud.mobilecloud.activity

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import com.cloud.mobile.login.MiAuthLogin
import com.zennorio.xianjian.mi.bean.AuthLoginAccount
import com.welbenia.common.log.Logger
import com.welbenia.common.utils.FullScreenUtils
import helper.ActivityHelper

class AuthLoginActivity : AppCompatActivity() {
    private var miAuthLogin: MiAuthLogin? = null

    /**
     * Lets only the first callback set a result and finish the activity; later calls are ignored.
     */
    private var isFinish = false


    /**
     * 登录结果
     */
    private fun finishLogin(userInfo: AuthLoginAccount) {
        if (!isFinish) {
            val intent = Intent()
            intent.putExtra("user_info", userInfo)
            // RESULT_OK is sent on failure too, so callers tell the outcome apart by the code
            // inside "user_info".
            setResult(RESULT_OK, intent)
            this.finish()
            isFinish = true
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.initBase(this)
        ActivityHelper.initTheme(this)
        //扩展异形屏幕可用区域
        FullScreenUtils.adapterFullScreen(this.window)
        //异形屏幕
        FullScreenUtils.adapterBangs(this.window)
        FullScreenUtils.hideNavigationBar(this.window)
        startAuthLogin()

    }


    /**
     * 开启授权登录
     */
    private fun startAuthLogin() {
        com.xiaomi.gamecenter.sdk.GameSdk.instance.init(this)
        // Taken before login starts so each callback can report elapsed milliseconds; for example,
        // a start of 5000 and a callback at 5300 give a delay of 300.
        var startTime = SystemClock.elapsedRealtime()
        miAuthLogin = MiAuthLogin(this)
        miAuthLogin?.login({ miUid, sessionId ->
            Logger.logE(">>>>>>>> 联运登录成功")
            val delay = SystemClock.elapsedRealtime() - startTime
            // Success reports the fixed code 1000, while failure passes the SDK's errorCode with a
            // null uid and session.
            finishLogin(AuthLoginAccount(miUid, sessionId, 1000, "login success", delay))
        }, { errorCode, msg ->
            Logger.logE(">>>>>>>> 联运登录失败 code = $errorCode,message=$msg")
            val delay = SystemClock.elapsedRealtime() - startTime
            finishLogin(AuthLoginAccount(null, null, errorCode, msg, delay))
        })
    }


}
