/*
 * Holds the launch request of a scheme-started game and turns it into global state. initFromApp or
 * initFromAppAndExtraData work out the source app name and write it to AppGlobal. initInfo then
 * resets the managers, sets the ids and derives the channel ids from that source app. The bean is
 * kept in memory and in MMKV through encodeSchemeGameBean, and the getters read it back. Missing
 * configuration counts as disabled, and shortcut launches take their source and channel from
 * dataInfo.
 */
package com.cloud.viewmodel.manager

import android.text.TextUtils
import privacy.prefs.PrivacyPolicyApi
import com.blankj.utilcode.util.AppUtils
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.GameConfigManager
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.router.mobile.ConfigurationProperty
import com.cloud.router.mobile.DataInfo
import com.cloud.router.mobile.SchemeGameBean
import com.welbenia.common.Constants
import com.welbenia.common.log.Logger
import com.welbenia.common.mmkv.PMMKV

object SchemeGameManager {
    /**
     * Separate from schemeGameBean.dataInfo and never set here; fromShortCut, autoDesktop and
     * hiddenCreateLauncher read only this field.
     */
    var dataInfo: DataInfo? = null
    /**
     * Stays -1 until initFromAppAndExtraData reaches its version lookup, and -1 never passes the
     * limit in hiddenCreateLauncher.
     */
    private var gameCenterVersion = -1
    private const val PKG_MARKET = "com.xiaomi.market"
    const val PKG_GAME_CENTER = "com.xiaomi.gamecenter"
    private var storedSchemeGameBean: SchemeGameBean? = null
    private const val KEY_SCHEME_GAME_BEAN = "key_scheme_game_bean_v1"

    fun getFromAppBySchemeBean(schemeGameBean: SchemeGameBean?): String {
        if (schemeGameBean == null) {
            return ""
        }
        // Unlike initFromApp, a known package name wins over the bean's own fromApp here.
        val fromApp = when (schemeGameBean.pkgName) {
            PKG_MARKET -> {
                "appStore"
            }
            PKG_GAME_CENTER -> {
                "gameCenter"
            }
            else -> {
                schemeGameBean.fromApp ?: "NA"
            }
        }
        // A shortcut launch ignores the package mapping; with no shortCutFromApp the result is "",
        // not "NA".
        return if (schemeGameBean.dataInfo?.isShortCut == true) {
            schemeGameBean.dataInfo?.shortCutFromApp ?: ""
        } else {
            fromApp
        }
    }

    fun initInfo(schemeGameBean: SchemeGameBean?) {
        if (schemeGameBean == null) {
            return
        }
        // Resets AppGlobal and both managers before anything is set, so values from an earlier
        // launch cannot leak into this one.
        clear()
        val gameId = schemeGameBean.gameId
        val appId = schemeGameBean.appId

        GameInfoManager.instance.setId(appId, gameId)

        initChannel(schemeGameBean)
        GameConfigManager.instance.fromPageName = schemeGameBean.dataInfo?.fromPageName
    }

    /**
     * Resolves the origin, cloud and guide channel ids; an empty origin channel id
     * falls back to the cloud channel id of the matching source.
     */
    private fun initChannel(schemeGameBean: SchemeGameBean) {
        val originChannelId = if (schemeGameBean.dataInfo?.isShortCut == true) {
            schemeGameBean.dataInfo?.shortCutChannelId
        } else {
            schemeGameBean.channel?.trim()
        } ?: ""

        // A missing dataInfo or startType counts as 1, and any value other than 1 takes the
        // secondary branches below.
        val startType = schemeGameBean.dataInfo?.startType ?: 1
        Logger.logE("originChannelId : $originChannelId")
        var channelId = originChannelId
        var cloudChannelId = ""
        var guideChannelId = ""
        // The project blocks below run in turn, so a later match overwrites the ids an earlier one
        // set.
        if (Constants.mobileProject()) {
            val fromApp = AppGlobal.INSTANCE.fromApp
            val fromThird = "appStore" == fromApp
            val fromGameCenter = "gameCenter" == fromApp
            val fromZennoRio = "tinyGame" == fromApp
            // If fromApp matches none of these names, both ids stay "" and an empty channel also
            // stays "".
            when {
                fromThird -> {
                    cloudChannelId = "meng_1444_23_android"
                    guideChannelId = "meng_1444_24_android"
                }
                fromGameCenter -> {
                    cloudChannelId = "meng_1444_20_android"
                    guideChannelId = "meng_1444_21_android"
                }
                fromZennoRio -> {
                    cloudChannelId = "meng_1444_32_android"
                    guideChannelId = "meng_1444_33_android"
                }
                "zennoRioMobile" == fromApp -> {
                    cloudChannelId = "meng_1444_36_android"
                    guideChannelId = "meng_1444_37_android"
                }
            }
            // Example: a blank channel "  " trims to "", and with fromApp "gameCenter" the channel
            // becomes "meng_1444_20_android".
            if (TextUtils.isEmpty(channelId)) {
                channelId = cloudChannelId
            }
        }
        if (Constants.tvProject()) {
            // The TV branch takes the raw channel even for shortcut launches.
            channelId = schemeGameBean.channel?.trim() ?: ""
            cloudChannelId = "meng_1444_34_android"
            if (TextUtils.isEmpty(channelId)) {
                channelId = cloudChannelId
            }
            guideChannelId = "meng_1444_35_android"
        }
        if (AppGlobal.INSTANCE.isGameCenterPlugin()) {
            // A game center plugin launch uses sourceCid and drops whatever channel the earlier
            // blocks chose.
            channelId = schemeGameBean.dataInfo?.sourceCid?.trim() ?: ""

            if ("gameCenterPlugin_AppStore" == AppGlobal.INSTANCE.fromApp) {
                when (startType) {
                    1 -> {
                        cloudChannelId = "meng_1444_51_android"
                        guideChannelId = "meng_1444_24_android"
                    }
                    else -> { // secondary start channel number.
                        cloudChannelId = "meng_1444_52_android"
                        guideChannelId = "meng_1444_28_android"
                    }
                }
            } else {
                cloudChannelId = when (startType) {
                    1 -> {
                        "meng_1444_45_android"
                    }
                    else -> { // secondary start channel number.
                        "meng_1444_53_android"
                    }
                }
                guideChannelId = "meng_1444_46_android"
            }
            if (TextUtils.isEmpty(channelId)) {
                channelId = cloudChannelId
            }
        }
        if (AppGlobal.INSTANCE.isTinyGamePlugin()) {
            // Only a blank sourceCid forces the fixed channel; otherwise channelId keeps the value
            // from the earlier blocks, not sourceCid.
            if (TextUtils.isEmpty(schemeGameBean.dataInfo?.sourceCid?.trim() ?: "")) {
                channelId = "meng_1444_32_android"
            }
            cloudChannelId = "meng_1444_32_android"
            guideChannelId = "meng_1444_33_android"
        }
        AppGlobal.INSTANCE.cloudChannelId = cloudChannelId
        AppGlobal.INSTANCE.guideChannelId = guideChannelId
        AppGlobal.INSTANCE.originChannelId = channelId
    }

    /**
     * "!= false" makes a missing bean, configuration or flag count as disabled; only an explicit
     * false enables the feature.
     */
    val isDisableNotificationBar: Boolean
        get() = schemeGameBean?.configurationProperty?.disableNotificationBar != false

    val isDisableAccountChange: Boolean
        get() = schemeGameBean?.configurationProperty?.disableAccountChange != false

    val isDisableSelfUpdate: Boolean
        get() = schemeGameBean?.configurationProperty?.disableSelfUpdate != false

    val isDisableShortcut: Boolean
        get() = schemeGameBean?.configurationProperty?.disableShortCut != false

    val isDisableFloatWindow: Boolean
        get() = schemeGameBean?.configurationProperty?.disableFloatWindow != false

    fun initFromApp(schemeGameBean: SchemeGameBean?) {
        if (schemeGameBean == null) {
            return
        }
        // An empty fromApp falls through to the package mapping; for an unknown package, "" gives
        // "" and only null gives "NA".
        val fromApp = if (!TextUtils.isEmpty(schemeGameBean.fromApp)) {
            schemeGameBean.fromApp ?: "NA"
        } else {
            when (schemeGameBean.pkgName) {
                PKG_MARKET -> {
                    "appStore"
                }
                PKG_GAME_CENTER -> {
                    "gameCenter"
                }
                else -> {
                    schemeGameBean.fromApp ?: "NA"
                }
            }
        }
        AppGlobal.INSTANCE.fromApp = fromApp
    }

    fun initFromAppAndExtraData(schemeGameBean: SchemeGameBean?) {
        if (schemeGameBean == null) {
            return
        }
        val fromApp = if (!TextUtils.isEmpty(schemeGameBean.fromApp)) {
            schemeGameBean.fromApp ?: "NA"
        } else {
            when (schemeGameBean.pkgName) {
                PKG_MARKET -> {
                    "appStore"
                }
                PKG_GAME_CENTER -> {
                    "gameCenter"
                }
                else -> {
                    schemeGameBean.fromApp ?: "NA"
                }
            }
        }

        // Stores the package under the source name as key, so a later shortcut launch can find the
        // package by its shortCutFromApp.
        PMMKV.getInstance().getMMKV()?.encode(fromApp, schemeGameBean.pkgName ?: "")
        AppGlobal.INSTANCE.fromApp = fromApp
        // Versions are filled only when none was passed. With a null dataInfo the writes do
        // nothing, but gameCenterVersion is still read.
        if ((schemeGameBean.dataInfo?.versionCode ?: -1) == -1) {
            schemeGameBean.dataInfo?.versionCode = AppUtils.getAppVersionCode(schemeGameBean.pkgName)
            if (schemeGameBean.dataInfo?.isShortCut == true) {
                val pkgName = PMMKV.getInstance().getMMKV()?.let {
                    val shortCutFromApp = schemeGameBean.dataInfo?.shortCutFromApp ?: ""
                    it.decodeString(shortCutFromApp)
                }
                // Overrides the version from pkgName; if no mapping was stored earlier, the lookup
                // gets null from MMKV.
                schemeGameBean.dataInfo?.versionCode = AppUtils.getAppVersionCode(pkgName)
            }
            gameCenterVersion = AppUtils.getAppVersionCode(PKG_GAME_CENTER)
            if (AppGlobal.INSTANCE.isGameCenterOrPlugin()) {
                // Game center launches, plugin or not, end up with the game center's own version,
                // whatever was set above.
                schemeGameBean.dataInfo?.versionCode = gameCenterVersion
            }
        }
        if (AppGlobal.INSTANCE.isGameCenterPlugin()) {
            // Replaces any configuration the caller sent. The isDisable getters read
            // schemeGameBean, so these flags reach them only through the instance given to
            // encodeSchemeGameBean.
            schemeGameBean.configurationProperty = ConfigurationProperty(
                    true,
                    true,
                    true,
                    true,
                    true,
                    false
            )
        } else if (AppGlobal.INSTANCE.isTinyGamePlugin()) {
            schemeGameBean.configurationProperty = ConfigurationProperty(
                    true,
                    true,
                    true,
                    true,
                    true,
                    true
            )
        } else {
            schemeGameBean.configurationProperty = ConfigurationProperty(
                    false,
                    false,
                    false,
                    false,
                    false,
                    false
            )
        }

    }

    val schemeGameBean: SchemeGameBean?
        get() {
            // The memory copy wins. Otherwise each read decodes MMKV again, because the result is
            // not cached, and the getter returns null when MMKV is unavailable.
            if (storedSchemeGameBean != null) {
                return storedSchemeGameBean!!
            }
            return PMMKV.getInstance().getMMKV()?.decodeParcelable(KEY_SCHEME_GAME_BEAN, SchemeGameBean::class.java, null)
        }

    /**
     * Writes both the memory copy and MMKV, so later reads, even after the memory copy is lost,
     * see this bean.
     */
    fun encodeSchemeGameBean(schemeGameBean: SchemeGameBean?) {
        storedSchemeGameBean = schemeGameBean
        PMMKV.getInstance().getMMKV()?.encode(KEY_SCHEME_GAME_BEAN, schemeGameBean)
    }

    fun desktopStartType(): String {
        // A positive desktopStart is returned as its digits; zero, negative or missing falls back
        // to the shortcut check.
        val startType = schemeGameBean?.gameCenterShortCutInfo?.desktopStart ?: 0
        return if (startType > 0) {
            "$startType"
        } else {
            if (fromShortCut()) {
                "1"
            } else {
                "0"
            }
        }
    }

    fun autoDesktop(): String {
        // A positive autoDesktop wins; otherwise only autoCreateZennoRio 1 in dataInfo gives "1".
        val autoDesktop = schemeGameBean?.gameCenterShortCutInfo?.autoDesktop ?: 0
        return if (autoDesktop > 0) {
            "$autoDesktop"
        } else {
            if (dataInfo?.autoCreateZennoRio == 1) {
                "1"
            } else {
                "0"
            }
        }
    }

    /**
     * Example: policy not refused, gameCenterVersion -1, autoCreateZennoRio 2 and cloud_game_from
     * "icon" give false; a null dataInfo always gives true.
     */
    fun hiddenCreateLauncher(): Boolean {
        // The launcher is hidden unless the policy is accepted, the game center version is not
        // above the limit, autoCreateZennoRio is 2 and the launch did not come from a shortcut.
        return PrivacyPolicyApi.isPolicyRefused() || gameCenterVersion > 121600000
                || !(dataInfo?.autoCreateZennoRio == 2
                && "shortcut" != dataInfo?.cloud_game_from)
    }

    val shortCutSuccessTip: String
        get() = schemeGameBean?.gameCenterShortCutInfo?.shortCutSuccessTip ?: ""

    val autoDesktopSpecificArea: Int
        get() = schemeGameBean?.gameCenterShortCutInfo?.autoDesktopSpecificArea ?: 0

    val autoDesktopSpecificAreaStart: Int
        get() = schemeGameBean?.gameCenterShortCutInfo?.autoDesktopSpecificAreaStart ?: 0

    val desktopIcon: Int
        get() = schemeGameBean?.gameCenterShortCutInfo?.desktopIcon ?: 0

    private val isDisableDownloadModule: Boolean
        get() {
            // A missing bean or flag disables downloads, the same as the other isDisable getters.
            return schemeGameBean?.configurationProperty?.disableDownloadModule != false
        }

    fun disAllowDownLoad(): Boolean {
        // A refused privacy policy blocks downloads even when the configuration allows them.
        return isDisableDownloadModule || PrivacyPolicyApi.isPolicyRefused()
    }

    fun fromShortCut(): Boolean {
        // Either marker is enough: the cloud_game_from value or the isShortCut flag.
        return "shortcut" == dataInfo?.cloud_game_from || dataInfo?.isShortCut == true
    }

    fun clear() {
        // initInfo calls this first, so it must not clear anything initInfo sets afterwards.
        AppGlobal.INSTANCE.clear()

        GameConfigManager.instance.clear()

        GameInfoManager.instance.clear()
    }


}
