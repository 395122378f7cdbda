/*
 * Turns an incoming deep-link URI into a game launch. Both onCreate and onNewIntent call
 * handleJump. It asks dealScheme for a SchemeGameBean, which reads the "extra" query parameter,
 * Base64-decodes it, AES-decrypts it with the key from Constants, and parses the JSON. On success
 * the global id is updated and AppNavigator starts the game, finishing this activity through its
 * callback. On any failure the user sees a toast and the activity closes.
 */
package com.cloud.mobilecloud.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import com.cloud.business.net.manager.AppGlobal
import com.cloud.router.mobile.AppNavigator
import com.cloud.router.mobile.SchemeGameBean
import com.welbenia.common.Constants
import com.welbenia.common.utils.CommonUtils
import me.Logger2

class GameStartSchemeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleJump()
    }

    override fun finish() {
        super.finish()
        // Passing 0, 0 removes the close animation, so this pass-through screen leaves no visible
        // transition.
        overridePendingTransition(0, 0)
    }

    override fun onNewIntent(intent: Intent?) {
        // setIntent must come before handleJump because dealScheme reads the activity's intent
        // property; without it the previous deep link would be parsed again.
        setIntent(intent)
        handleJump()
        super.onNewIntent(intent)
    }

    private fun handleJump() {
        val start = SystemClock.elapsedRealtime()
        // The global id is updated only when a bean was parsed; a null dataInfo or globalId sends
        // an empty string.
        val schemeGame = dealScheme()?.also {
            AppGlobal.INSTANCE.updateGlobalId(
                it.dataInfo?.globalId ?: ""
            )
        }
        if (schemeGame == null) {
            Logger2.logInfo(">>> 获取游戏信息有误，启动游戏失败")
            ToastUtils.showShort("获取游戏信息有误，启动游戏失败!")
            finish()
            return
        }
        Logger2.logInfo(">>> 启动游戏信息： $schemeGame")
        // The activity finishes only when the navigator calls back; the logged time covers parsing
        // up to the return of navigateToGame.
        AppNavigator.instance.navigateToGame(schemeGame) { finish() }
        Logger2.logDebug("耗时: " + (SystemClock.elapsedRealtime() - start))
    }

    private fun dealScheme(): SchemeGameBean? {
        return try {
            val intentData = intent.data
            if (intentData == null) {
                null

            } else {
                var queryParameter = intentData.getQueryParameter("extra")
                queryParameter = Uri.decode(queryParameter)
                if (TextUtils.isEmpty(queryParameter)) {
                    null

                } else {
                    val result = transformQueryParameter(queryParameter)
                    if (result == null) {
                        null

                    } else {
                        // The bean is accepted if either appId or gameId is non-empty; if both are
                        // empty it counts as a failed launch.
                        if (TextUtils.isEmpty(result.appId) && TextUtils.isEmpty(result.gameId)) {
                            null
                        } else {
                            result
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from decoding, decryption or JSON parsing becomes null, so handleJump
            // reports a failure and does not crash.
            e.printStackTrace()
            null
        }
    }

    /**
     * Decodes the Base64 text with NO_WRAP, decrypts it with the key bytes taken from
     * Constants.dd, and maps the resulting JSON onto SchemeGameBean.
     */
    private fun transformQueryParameter(queryParameter: String): SchemeGameBean? {
        Logger2.logDebug("queryParameter: $queryParameter")
        val decryptContent = CommonUtils.aesDecrypt(
            Base64.decode(queryParameter, Base64.NO_WRAP),
            Constants.dd.toByteArray()
        )
        Logger2.logDebug("decryptContent: " + String(decryptContent))
        return GsonUtils.fromJson(String(decryptContent), SchemeGameBean::class.java)
    }
}
