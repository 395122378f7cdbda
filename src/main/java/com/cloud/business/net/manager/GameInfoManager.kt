/*
 * Tracks the current game: an in-memory GameInfo mirrored to MMKV as a Parcelable under
 * "game_info_v1", plus JSON entries keyed by game id and an app-id-to-game-id index.
 * saveGameInfoLocal writes both indexes; setId reads them to resolve an app id to a game id, loads
 * that cached entry and makes it current through saveGameInfo. Most getters read the field
 * directly and fall back to "", -1 or 0; only getGameInfo reloads it from MMKV. Publish types 6
 * and 7 decide install and download-icon behaviour.
 */
package com.cloud.business.net.manager

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.AppUtils
import com.zennorio.xianjian.mi.bean.GameInfo
import com.welbenia.common.log.Logger
import com.welbenia.common.mmkv.PMMKV

class GameInfoManager private constructor() {

    /**
     * Kept only in memory; clear resets it.
     */
    private var isSubscribe = false
    var tvQrCodeDialogIsShow = false
        private set
    private var gameInfo: GameInfo? = null
    private var mAppId: String? = null
    private var mGameId: String? = null

    fun clear() {
        isSubscribe = false
        saveGameInfo(null)
        gameInfo = null
    }

    fun getApkShopAppId(): String {
        // The app id passed to setId wins; the loaded game's apkShopAppId is used only when that
        // is empty.
        var appId = mAppId
        if (TextUtils.isEmpty(appId)) {
            val gameInfo = gameInfo
            appId = gameInfo?.apkShopAppId
        }
        return if (appId == null) "" else appId
    }

    fun getGameId(): String {
        val gameInfo = gameInfo
        // Opposite priority to getApkShopAppId: the loaded game's id first, mGameId only when it
        // is null or empty, e.g. info id "" and mGameId "42" give "42".
        var gameId = gameInfo?.id
        if (gameId == null) gameId = ""
        return if (TextUtils.isEmpty(gameId)) {
            mGameId ?: ""
        } else gameId
    }


    /**
     * 根据appid取出对应的gameid
     */
    fun getGameIdByAppId(appId: String?): String? {
        if (TextUtils.isEmpty(appId)) {
            return null
        }
        // Key is KEY_APPID plus the app id, written by saveGameInfoLocal; an empty stored value
        // counts as missing.
        val value: String? = PMMKV.instance.getMMKV()?.decodeString(KEY_APPID + appId)
        Logger.logE("GlobalGameResource get cache key appid is $appId gameId=$value")
        return if (TextUtils.isEmpty(value)) {
            null
        } else value
    }

    /**
     * @return 当前游戏的游戏信息
     */
    fun getGameInfo(): GameInfo? {
        // Restores from MMKV only when nothing is in memory; the property getters below skip this
        // and return defaults until getGameInfo or saveGameInfo has set the field.
        if (gameInfo == null) {
            gameInfo = PMMKV.instance.getMMKV()?.decodeParcelable(KEY_GAME_INFO, GameInfo::class.java, null)
        }
        return gameInfo
    }

    /**
     * @param gameId 游戏id
     * @return 根据 gameId 取出对应的游戏信息
     */
    fun getGameInfoByGameId(gameId: String? = getGameId()): GameInfo? {
        if (TextUtils.isEmpty(gameId)) {
            return null
        }
        val value: String? = PMMKV.instance.getMMKV()?.decodeString(KEY_GAMEINFO + gameId)
        var gameInfo: GameInfo? = null
        if (value != null) {
            try {
                gameInfo = GsonUtils.fromJson(value, GameInfo::class.java)
            } catch (e: Exception) {
                // A malformed cache entry is logged and treated as missing.
                e.printStackTrace()
            }
        }
        Logger.logE("GlobalGameResource get cache key is：$gameId, value is $gameInfo")
        return gameInfo
    }

    val devAppId: String
        get() {
            val gameInfo = gameInfo
            return gameInfo?.devAppId ?: ""
        }

    val gamePublishType: Int
        get() {
            val gameInfo = gameInfo
            // -1 without game info, which matches neither 6 nor 7.
            return gameInfo?.getGamePublishType() ?: -1
        }

    // 是否是服并且是服务器跳转的他方商城
    fun goInstallGameApk(): Boolean {
        // With no game info, packageName is null and the type is -1, so this is false.
        return gamePublishType == 6 && !AppUtils.isAppInstalled(packageName)
    }

    //判断是否需要隐藏下载icon
    fun hiddenDownLoad(): Boolean {
        // 预约--隐藏
        return (gamePublishType == 7 && gameSubscribe
        // 跳转其他商城
                || gamePublishType == 6 && AppUtils.isAppInstalled(packageName))
    }

    val gameSubscribe: Boolean
        get() = isSubscribe

    val hansName: String?
        get() {
            val gameInfo = gameInfo
            return gameInfo?.hansName
        }

    val packageName: String?
        get() {
            val gameInfo = gameInfo
            return gameInfo?.packageName
        }

    val vendorSourceId: String
        get() {
            val gameInfo = gameInfo
            return gameInfo?.vendorSourceId ?: ""
        }

    fun getVerticalScreen(): Int {
        val gameInfo = gameInfo
        return if (gameInfo != null) {
            gameInfo.verticalScreen
        } else 0
    }

    fun saveGameInfo(gameInfo: GameInfo?) {
        this.gameInfo = gameInfo
        // Persists the same value read back by getGameInfo after a restart.
        PMMKV.instance.getMMKV()?.encode(KEY_GAME_INFO, gameInfo)
    }

    fun saveGameInfoLocal(gameInfo: GameInfo) {
        // Both cache keys depend on the id, so entries without one are skipped.
        if (TextUtils.isEmpty(gameInfo.id)) {
            return
        }
        Logger.logE("GlobalGameResource cache gameInfo：$gameInfo")
        val value = GsonUtils.toJson(gameInfo)
        PMMKV.instance.getMMKV()?.encode(KEY_GAMEINFO + gameInfo.id, value)//根据gameId关联游戏信息
        // String concatenation turns a null apkShopAppId into the key suffix "null".
        PMMKV.instance.getMMKV()?.encode(KEY_APPID + gameInfo.apkShopAppId, gameInfo.id)//根据appId关联gameId
    }

    fun setId(appId: String?, gameId: String?) {
        // Looked up before anything is set, so a cached mapping overrides the gameId argument.
        val id = getGameIdByAppId(appId)
        setAppId(appId)

        val tempId = if (TextUtils.isEmpty(id)) {
            gameId//当前的gameid不能用是,直接用传过来的gameId
        } else id
        setGameId(tempId)

        // With no cache entry this is null, and saveGameInfo clears the current game; getGameId
        // then falls back to mGameId.
        val info = getGameInfoByGameId(tempId)
        saveGameInfo(info)
    }

    private fun setAppId(appId: String?) {
        mAppId = appId
    }

    fun setGameId(gameId: String?) {
        mGameId = gameId
    }

    fun setGameSubscribe(subscribeStatue: Boolean) {
        isSubscribe = subscribeStatue
    }

    fun setTvQrCodeDialogIsShow(show: Boolean) {
        tvQrCodeDialogIsShow = show
    }

    companion object {
        private const val KEY_GAME_INFO = "game_info_v1"
        private const val KEY_GAMEINFO = "gameinfo_by_gameId_"
        private const val KEY_APPID = "appid_by_gameId_"
        val instance: GameInfoManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GameInfoManager()
        }
    }
}
