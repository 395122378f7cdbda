/*
 * Wraps a GameCenterShortCut that is supplied through setGameCenterShortCut and reached via the
 * lazily created singleton instance. Each query delegates to it and returns false while it is
 * null, and createShortCut then does nothing, so callers must set it before use.
 */
package com.cloud.business.net.manager

import android.text.TextUtils
import com.welbenia.common.shortcut.GameCenterShortCut
import me.Logger2
import org.json.JSONObject
import kotlin.LazyThreadSafetyMode

class GameCenterShortCutManager private constructor() {
    companion object {
        val TAG_SHORT_CUT = "GameCenterShortCut"
        val instance: GameCenterShortCutManager by lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            GameCenterShortCutManager()
        }
    }

    var gameShortCut: GameCenterShortCut? = null

    fun setGameCenterShortCut(gameShortCut: GameCenterShortCut?) {
        Logger2.tag(TAG_SHORT_CUT)
        Logger2.d("setGameCenterShortCut")
        this.gameShortCut = gameShortCut
    }

    fun autoShortCutStatus(): Boolean = gameShortCut?.autoShortCutStatus() ?: false

    fun createShortCut(shortCutScene: String?) {
        // The payload combines the game id and package from GameInfoManager with the launch source
        // and original channel id from AppGlobal, and is handed on as a JSON string. A null scene
        // is dropped by JSONObject.put.
        val shortCutJsonObject = JSONObject()
            .put("gameId", GameInfoManager.instance.getGameId())
            .put(
                "gamePackage", GameInfoManager.instance.packageName
            )
            .put("scene", shortCutScene)
            .put("fromApp", AppGlobal.INSTANCE.fromApp)
            .put("launchChannelId", AppGlobal.INSTANCE.originChannelId)

        Logger2.tag(TAG_SHORT_CUT)
        Logger2.d("游戏中心sdk createShortCut参数：" + shortCutJsonObject.toString())
        gameShortCut?.createShortCut(shortCutJsonObject.toString())
    }

    fun isSupportShortCut(): Boolean {
        return if (gameShortCut != null) {
            gameShortCut!!.isSupportShortCut()
        } else {
            Logger2.tag(TAG_SHORT_CUT)
            Logger2.d("gameShortCut为空")
            false
        }
    }

    fun searchShortCutExist(): Boolean {
        val packageName: String = GameInfoManager.instance.getGameId()
        // An empty game id returns false without querying the shortcut object.
        return if (TextUtils.isEmpty(packageName)) {
            false
        } else gameShortCut?.isExistShortCut(packageName) ?: false
    }
}
