/*
 * Holds process-wide launch and session state, shared through the lazily created, synchronised
 * INSTANCE. This covers how the game was launched (fromApp), channel ids, node and session values,
 * a per-launch globalId, and display and key-mapping settings. The role checks compare fromApp
 * with the companion constants, and the plugin checks also require the host package name to match
 * a fixed value. clear resets only the connection values (client IP, node, session and
 * xmDeviceId), so globalId, channel ids and settings stay. getDeviceType computes its answer once
 * and caches it.
 */
package com.cloud.business.net.manager

import android.text.TextUtils
import com.cloud.platform.DeviceIdCache
import com.zennorio.xianjian.mi.bean.DownLoadResource
import com.zennorio.xianjian.mi.bean.ProgressBarInfo
import com.zennorio.xianjian.mi.bean.TvKeyDescBean
import com.zennorio.xianjian.mi.bean.TvKeyMapInfo
import com.welbenia.common.mvvm.BaseApplication
import privacy.prefs.PrivacyPolicyApi
import java.util.UUID
import kotlin.LazyThreadSafetyMode

/**
 * 记录App中的一些signal 变量
 *
 */
class AppGlobal {

    /**
     * 当前App的包名
     */
    private val packageName: String by lazy { BaseApplication.INSTANCE.packageName }

    /**
     * Defaults to FROM_GAME_CENTER, so isGameCenter is true until a launch path overwrites it.
     */
    var fromApp = FROM_GAME_CENTER

    private var localDeviceType = ""

    var wlGsVersion: String? = null

    //---------------------------------- config info-------------------------------------
    var pluginVersionCode: Long = 0

    /**
     * 分辨率
     */
    var resolutionRatio:Int = 0

    var accountLoginType =  -1


    // app是否当前在订单页
    var cashierDeskStatus = false
        get() {
            return field
        }

    var mediaDailyCheckIn = false

    var isPreOpen: String? = null

    // 按键映射的数据
    var tvKeyDescBean: TvKeyDescBean? = null
    var tvKeyMapInfo: TvKeyMapInfo? = null

    // 是否支持多分辨率标识
    var supResolution: Int = 0

    // 游戏窗口逻辑宽高
    var screenWidth: Int = 0
    var screenHeight: Int = 0

    var downLoadResource: DownLoadResource? = null

    var progressBarInfo = ProgressBarInfo()

    /**
     * globalId is left untouched here; only generateGlobalId(true) or updateGlobalId replaces it.
     */
    fun clear() {
        clientIp = null
        nodeId = null
        nodeName = null
        sessionId = null
        xmDeviceId = null
    }

    // 客户端的IP
    var clientIp: String? = null
    var sessionId: String? = null
    private var nodeId: String? = null
    private var nodeName: String? = null

    //每启动一次游戏生成的唯一id
    var globalId: String? = null

    var xmDeviceId: String? = null

    var cloudChannelId: String = ""

    /**
     * 游戏中心推广渠道Id
     * @return 游戏中心推广渠道Id
     */
    var guideChannelId = ""

    /**
     * 表示游戏此次启动的渠道id
     */
    var originChannelId: String = ""

    /**
     * 初始化GlobalId
     *
     */
    fun generateGlobalId(forceRecreated: Boolean = false) {
        // forceRecreated always replaces the id; otherwise an existing non-empty id is kept, so
        // repeated calls within one launch keep the same value.
        if (forceRecreated) {
            globalId = UUID.randomUUID().toString()
            return
        }

        if (globalId.isNullOrEmpty()) {
            globalId = UUID.randomUUID().toString()
        }
    }

    /**
     * 更新全局id
     *
     */
    fun updateGlobalId(gid:String) {
        globalId = gid
    }

    /**
     * 返回设备类型
     */
    fun getDeviceType(): String {
        // An empty string means not yet computed; the result is always "0" or "2", so the body
        // runs only once per instance.
        if (!TextUtils.isEmpty(localDeviceType)) {
            return localDeviceType
        }
        var type = "0"
        try {
            // 先读取缓存的设备id
            val deviceId = DeviceIdCache.deviceId
            // The type is "2" when PrivacyPolicyApi.isEnabled() returns true and "0" otherwise; an
            // exception in either try block leaves "0", which is then cached like any other
            // result.
            type = try {
                if (PrivacyPolicyApi.isEnabled()) "2" else "0"
            } catch (e: Exception) {
                e.printStackTrace()
                "0"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        localDeviceType = type
        return localDeviceType
    }

    fun setBestNode(nodeId: String?, nodeName: String?) {
        this.nodeId = nodeId
        this.nodeName = nodeName
    }

    /**
     * 是否为appStore 的渠道
     */
    fun isGCPluginAppStore(): Boolean {
        // Requires both the AppStore plugin value in fromApp and the matching host package name;
        // either one alone returns false.
        return fromApp == FROM_GAME_CENTER_PLUGIN_APPSTORE && packageName == "com.xiaomi.gamecenter"
    }

    fun fromGameCenterTv(): Boolean {
        return TextUtils.equals(fromApp, FROM_GAME_CENTER_TV)
    }

     /**
      * Returns an empty string instead of null until setBestNode supplies a value, and again after
      * clear.
      */
     val bestNodeId: String
        get() = nodeId ?: ""

    val bestNodeName: String
        get() = nodeName ?: ""

    fun isFromSelfApp(): Boolean {
        return TextUtils.equals(fromApp, FROM_CLOUD_GAME_MOBILE)
    }

    fun isGameCenterOrPlugin(): Boolean {
        return isGameCenter() || isGameCenterPlugin()
    }
    /**
     * 云游戏当前配置角色，游戏中心 or 云游戏 or 游戏中心插件 or 云游戏插件 or 非游戏中心 return
     */
    fun isTinyGamePlugin(): Boolean {
        return TextUtils.equals(
            "tinyGamePlugin",
            fromApp
        ) && packageName == "com.xiaomi.tinygame"
    }

    /**
     * 云游戏当前配置角色，游戏中心 or 云游戏 or 游戏中心插件 or 云游戏插件 or 非游戏中心 return
     */
    fun isGameCenter(): Boolean {
        return TextUtils.equals(FROM_GAME_CENTER, fromApp)
    }

    /**
     * 游戏启动mode
     */
    fun getMode(): String {
        // Returns "sdk" only for the two game-center plugin values under the matching host
        // package; every other role, including the tiny-game plugin, gets "app".
        return if (isGameCenterPlugin()) "sdk" else "app"
    }

    /**
     * 云游戏当前配置角色，游戏中心 or 云游戏 or 游戏中心插件 or 云游戏插件 or 非游戏中心 return
     */
    fun isZennoRio(): Boolean {
        // Looks only at the host package name, not at fromApp.
        return packageName == "com.zennorio.plugin.mi"
    }

    /**
     * 云游戏当前配置角色，游戏中心 or 云游戏 or 游戏中心插件 or 云游戏插件 or 非游戏中心 return
     */
    fun isGameCenterPlugin(): Boolean {
        return (TextUtils.equals(FROM_GAME_CENTER_PLUGIN_APPSTORE, fromApp)
                || TextUtils.equals(FROM_GAME_CENTER_PLUGIN, fromApp)) && packageName == "com.xiaomi.gamecenter"
    }

    companion object {
        /**
         * SYNCHRONIZED mode makes concurrent first accesses share one created instance.
         */
        val INSTANCE: AppGlobal by lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            AppGlobal()
        }

        /**
         * 云游戏mobile从大厅进入游戏流程
         */
        const val FROM_CLOUD_GAME_MOBILE = "zennoRioMobile"

        /**
         * 云游戏TV从大厅进入游戏流程
         */
        const val FROM_CLOUD_GAME_TV = "zennoRioTV"
        /**
         * 游戏中心启动游戏流程
         */
        const val FROM_GAME_CENTER = "gameCenter"

        /**
         * 游戏中心插件启动游戏流程
         */
        const val FROM_GAME_CENTER_PLUGIN = "gameCenterPlugin"
        const val FROM_TINY_GAME_PLUGIN = "tinyGamePlugin"

        /**
         * 游戏中心AppStore 启动游戏流程
         */
        const val FROM_GAME_CENTER_PLUGIN_APPSTORE = "gameCenterPlugin_AppStore"

        /**
         * 游戏中心TV启动游戏流程
         */
        const val FROM_GAME_CENTER_TV = "gameCenterTV"

        /**
         * 补丁墙启动云游戏
         */
        const val FROM_PATCH_WALL = "patchWall"
    }

}
