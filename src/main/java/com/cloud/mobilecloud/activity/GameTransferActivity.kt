/*
 * Launches a game from an in-app ARouter route rather than from a URI. handleJump first injects
 * the autowired extras. It builds a SchemeGameBean from them and from the current account only
 * when a game id is present. It then follows the same navigate-then-finish flow, or the same
 * toast-then-finish failure path, as the deep-link entry.
 */
package com.cloud.mobilecloud.activity

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.cloud.business.net.manager.AppGlobal
import com.cloud.router.mobile.AppNavigator
import com.cloud.router.mobile.SchemeGameBean
import com.welbenia.common.manager.DrariroAccount
import app.route.RouterHelper
import me.Logger2
import kotlin.jvm.JvmField

@Route(path = "/game/schemeFilterActivity")
class GameTransferActivity : AppCompatActivity() {

    /**
     * Filled by injection from key_game_id; a null or empty value makes handleJump take the
     * failure path.
     */
    @JvmField
    @Autowired(name = "key_game_id")
    var mRouterGameId: String? = null

    /**
     * Null here is sent to updateGlobalId as an empty string but stored as null in the bean's
     * globalId.
     */
    @JvmField
    @Autowired(name = "key_global_id")
    var mGID: String? = null

    @JvmField
    @Autowired(name = "key_from_app")
    var mRouterFromApp: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleJump()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onNewIntent(intent: Intent?) {
        // Replaces the stored intent before handleJump runs injection again, so the fields come
        // from the new launch.
        setIntent(intent)
        handleJump()
        super.onNewIntent(intent)
    }

    private fun handleJump() {
        val start = SystemClock.elapsedRealtime()

        // Injection must happen before the fields below are read, and it runs on every handleJump
        // so a new intent can refill them.
        RouterHelper.getInstance().inject(this@GameTransferActivity)

        val schemeGame = if (!TextUtils.isEmpty(this.mRouterGameId)) {
            Logger2.logDebug(">>> 来自于应用内部启动")

            AppGlobal.INSTANCE.updateGlobalId(this@GameTransferActivity.mGID ?: "")
            // reload runs before uuid and serviceToken are read below, so the bean takes the
            // account values that hold after reloading.
            DrariroAccount.getInstance().reload()

            // Only these fields are set here; the others keep the bean's defaults
            SchemeGameBean(
                fUid = DrariroAccount.getInstance().uuid,
                serviceToken = DrariroAccount.getInstance().serviceToken,
                pkgName = this@GameTransferActivity.packageName,
                gameId = this@GameTransferActivity.mRouterGameId,
                fromApp = this@GameTransferActivity.mRouterFromApp,
                globalId = this@GameTransferActivity.mGID,
            )
        } else {
            null
        }

        if (schemeGame == null) {
            Logger2.logInfo(">>> 获取游戏信息有误，启动游戏失败")
            ToastUtils.showShort("获取游戏信息有误，启动游戏失败!")
            finish()
            return
        }

        Logger2.logInfo(">>> 启动游戏信息： $schemeGame")

        // Finishing is left to the navigator's callback, so this activity stays open until
        // navigateToGame calls it.
        AppNavigator.instance.navigateToGame(schemeGame) { finish() }
        Logger2.logDebug("耗时: " + (SystemClock.elapsedRealtime() - start))
    }
}
