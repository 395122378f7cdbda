/*
 * Registers a parameter provider with the AppEventTrack singleton. Whenever the tracker calls it,
 * the provider builds a new map of common tracking fields. The values come from global account,
 * device, game, channel and launch-scheme managers. The TV and game-center-plugin checks decide
 * which extra keys are added. Because values are read inside provide, each map reflects state at
 * call time, not at configuration time.
 */
package com.cloud.viewmodel.manager

import androidx.collection.ArrayMap
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.GameConfigManager
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.common.track.AppEventTrack
import com.cloud.common.track.ParamsProvider
import com.cloud.common.track.toIntStr
import com.cloud.core.MICloudClient
import com.cloud.platform.DeviceIdCache
import com.welbenia.common.Constants
import com.welbenia.common.manager.AccountManger
import com.welbenia.common.manager.AppActivityManager
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.utils.DeviceInfo2
import com.welbenia.common.mvvm.BaseApplication
import com.lzf.easyfloat.permission.PermissionUtils
import me.Logger2

/**
 * The constructor is private, so the only instance is the lazily created one in the companion
 * object.
 */
class OneTrackParamsManager private constructor() {

    /*1).配置事件跟踪的 公共参数，
    一次调用，终身受益;
    对于每个场景不同的非通用参数，则应该在单次埋点时指定;*/
    fun configOneTrackParams() {
        // The anonymous provider captures no state of its own. All data is fetched again on every
        // provide call.
        AppEventTrack.getInstance().setParamsProvider(object : ParamsProvider {
            override fun provide(): Map<String, Any?> {
                val params = ArrayMap<String, Any?>()
                // Stored as the string "1" or "0" under floatBall_grant, not as an Int.
                val fbgrant = if (PermissionUtils.checkPermission(BaseApplication.INSTANCE)) 1 else 0
                params["fuid"] = DrariroAccount.getInstance().uuid.toString()
                params["carrier"] = DeviceInfo2.simOperatorName
                params["floatBall_grant"] = fbgrant.toString()
                params["game_id"] = GameInfoManager.instance.getGameId()
                params["game_name"] = GameInfoManager.instance.hansName
                params["sessionId"] = AppGlobal.INSTANCE.sessionId
                params["node_name"] = AppGlobal.INSTANCE.bestNodeName
                params["node_id"] = AppGlobal.INSTANCE.bestNodeId
                params["global_id"] = AppGlobal.INSTANCE.globalId
                params["from_app"] = AppGlobal.INSTANCE.fromApp
                params["is_foreground"] =
                    AppActivityManager.instance.isForeground().toIntStr()
                params["device_type"] = AppGlobal.INSTANCE.getDeviceType()
                params["channel_id"] = AppGlobal.INSTANCE.cloudChannelId
                params["originPkg_cid"] = AppGlobal.INSTANCE.guideChannelId
                params["desktop_start"] = SchemeGameManager.desktopStartType()
                params["auto_desktop"] = SchemeGameManager.autoDesktop()
                params["member_status"] = UserInfoManager.instance.memberStatus()

                params["source_cid"] = AppGlobal.INSTANCE.originChannelId
                params["appID"] = GameInfoManager.instance.getApkShopAppId()
                // The TV check runs first, so a build where both checks are true reports the
                // AppGlobal type. A build where neither is true reports "-1".
                params["login_way"] =
                    if (Constants.tvProject()) AppGlobal.INSTANCE.accountLoginType
                    else if (Constants.mobileProject()) AccountManger.INSTANCE.accountLoginType.toString()
                    else "-1"
                params["pre_resolution"] = AppGlobal.INSTANCE.resolutionRatio.toString()
                // A null dataInfo still yields the string "null" here, because toString() on
                // a null receiver returns "null". The same applies to cloud_type below.
                params["from_app_ver"] = SchemeGameManager.dataInfo?.versionCode.toString()
                params["cloud_type"] = SchemeGameManager.dataInfo?.startType.toString()
                params["ver_code"] = DeviceInfo2.versionCode.toString()
                // Unlike from_app_ver and cloud_type, there is no toString here. A null dataInfo
                // therefore puts an actual null value into the map, not the string "null".
                params["icon_scene"] = SchemeGameManager.dataInfo?.shortCutScene
                params["user_sdk_type_global"] = UserInfoManager.instance.userSdkType()
                params["last_sdk_active_time_global"] = UserInfoManager.instance.lastLoginTime
                params["obrevo_ver"] = MICloudClient.getSdkVersion()
                params["devid"] = GameInfoManager.instance.devAppId
                params["sup_resolution"] = AppGlobal.INSTANCE.supResolution
                params["pre_open_model"] = AppGlobal.INSTANCE.isPreOpen
                params["obrevo_gs_ver"] = AppGlobal.INSTANCE.wlGsVersion

                // Only the TV-specific keys are guarded. If one getter throws, the keys put before
                // it stay, the later TV keys are skipped, the error is logged, and the map is
                // still returned. An exception anywhere else escapes provide.
                try {
                    if (Constants.tvProject()) {
                        params["member_status_pc"] = UserInfoManager.instance.memberStatus()//tv
                        params["MID"] = DrariroAccount.getInstance().mid
                        params["device_id"] = DeviceIdCache.pendingId
                        params["pkg_name"] = GameInfoManager.instance.packageName
                        params["ext_id"] = AppGlobal.INSTANCE.downLoadResource?.extid
                        params["from_pos_name"] = GameConfigManager.instance.fromPosName
                    }
                } catch (e: Exception) {
                    Logger2.error(e)
                }
                // These keys are present only in the game-center plugin case. Elsewhere they are
                // absent rather than empty. The misspelled "aera" key names are what consumers
                // will see.
                if (AppGlobal.INSTANCE.isGameCenterPlugin()) {
                    params["plugin_ver_code"] = AppGlobal.INSTANCE.pluginVersionCode

                    params["auto_desktop_specific_aera"] = SchemeGameManager.autoDesktopSpecificArea.toString()
                    params["desktop_specific_aera_start"] = SchemeGameManager.autoDesktopSpecificAreaStart.toString()
                    params["desktop_icon"] = SchemeGameManager.desktopIcon.toString()
                    params["xm_deviceId"] = AppGlobal.INSTANCE.xmDeviceId.toString()
                }
                // This key is set in every case, after the conditional blocks. A new ArrayMap is
                // returned each time, so callers can modify it without touching later maps.
                params["from_page_name"] = GameConfigManager.instance.fromPageName
                return params
            }
        })
    }

    companion object {
        /**
         * SYNCHRONIZED lazy creates the instance under a lock on first access. Concurrent first
         * callers all receive the same object.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            OneTrackParamsManager()
        }
    }
}
