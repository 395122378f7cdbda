package com.cloud.viewmodel.util

import android.app.Application
import com.cloud.business.net.manager.AppGlobal
import com.cloud.common.net.track.HttpApiMonitor
import com.cloud.common.track.AppEventTrack
import com.cloud.core.MICloudClient
import com.cloud.core.utils.DeviceIdUtils
import com.welbenia.common.manager.DrariroAccount

/**
 * Starts the cloud game SDK when the plugin's router page opens; MICloudClient.init runs its body
 * only the first time, so this may be called on every entry. It runs once the plug-in's privacy is
 * agreed (or the game center opened it), so the plug-in's analytics start here too, replaying the
 * events queued before, and its API monitor, which reports the plug-in's requests to them.
 */
object AppInitManager {
    fun initSDK(application: Application) {
        MICloudClient.init(application)
        AppEventTrack.getInstance().init(application, null)
        HttpApiMonitor.instance.initApiMonitorSdk(application, DrariroAccount.getInstance().uuid.toString(),
            DeviceIdUtils.appVersionCode, AppGlobal.INSTANCE.fromApp)
    }
}
