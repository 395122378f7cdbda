package com.cloud.viewmodel.util

import android.app.Application
import com.cloud.core.MICloudClient

/**
 * Starts the cloud game SDK when the plugin's router page opens; MICloudClient.init runs its body
 * only the first time, so this may be called on every entry.
 */
object AppInitManager {
    fun initSDK(application: Application) {
        MICloudClient.init(application)
    }
}
