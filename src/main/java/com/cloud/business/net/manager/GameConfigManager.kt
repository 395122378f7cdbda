/*
 * Holds the process-wide game configuration in one lazily created instance: config info, vendor
 * keys, entry page and position, progress bar and duration data. Assigning gameConfigInfo also
 * copies the value to AnnouncementManager, so the cache loader and clear both reach it.
 * initParamBean joins vendorConfig with the vendorSourceId of the current GameInfoManager game and
 * stays null until both exist. obtainAndUpdateGameConfigInfo restores the config from the JSON
 * cached under "game_config".
 */
package com.cloud.business.net.manager

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.cloud.core.bean.DurationSpecification
import com.cloud.core.bean.InitParamBean
import com.zennorio.xianjian.mi.bean.GameConfigInfo
import com.zennorio.xianjian.mi.bean.ProgressBarInfo
import com.zennorio.xianjian.mi.bean.SdkKeyParameter
import com.welbenia.common.mmkv.PMMKV

class GameConfigManager {

    var buyVipUrlPre = ""
    var gameConfigInfo: GameConfigInfo? = null
        set(value) {
            field = value
            // Every assignment, null included, is mirrored here, so both holders stay in step.
            AnnouncementManager.gameConfigInfo = value
        }
    var vendorConfig: SdkKeyParameter? = null
    var fromPageName: String? = null
    var fromPosName: String? = null

    // 增速进度条
    var progressBarInfo: ProgressBarInfo = ProgressBarInfo()

    var durationSpecification: DurationSpecification? = null

    /**
     * sdk 初始化参数
     */
    val initParamBean: InitParamBean?
        get() {
            val config = vendorConfig ?: return null
            val vendorSourceId = GameInfoManager.instance.vendorSourceId
            // vendorSourceId is "" while GameInfoManager has no game info in memory, so SDK
            // parameters exist only after a game is loaded.
            if (TextUtils.isEmpty(vendorSourceId)) return null
            return InitParamBean(
                config.baseUrl,
                config.tenantKey,
                config.clientSecret,
                vendorSourceId
            )
        }

    fun clear(){
        // Goes through the setter, so AnnouncementManager's copy is cleared too.
        gameConfigInfo = null
    }

    /**
     * 获取保存在本地的游戏配置信息 [GameConfigInfo]
     */
    fun obtainAndUpdateGameConfigInfo(): GameConfigInfo? {
        var gameConfigInfo: GameConfigInfo? = null
        // A missing MMKV instance and a missing key both give "" and skip parsing.
        val cache = PMMKV.instance.getMMKV()?.decodeString("game_config") ?: ""
        if (!TextUtils.isEmpty(cache)) {
            try {
                gameConfigInfo = GsonUtils.fromJson(cache, GameConfigInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only for a non-empty cache; a parse failure stores null here and drops any
            // earlier in-memory value.
            this.gameConfigInfo = gameConfigInfo
        }
        // Returns the local result, so an empty cache gives null while the field keeps its current
        // value.
        return gameConfigInfo
    }

    fun updateGameFrom(fromPageName: String, fromPosName: String?) {
        this.fromPageName = fromPageName
        this.fromPosName = fromPosName
    }

    companion object {
        val instance: GameConfigManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GameConfigManager()
        }
    }
}
