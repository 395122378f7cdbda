package com.cloud.mobilecloud.fragment

import com.obrevo.utils.prototol.WLCGProtocolService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import protocol.RequestSuperResolutionProtocol

/**
 * The super-resolution setting of the running game: config.enable tells whether the streaming
 * SDK offers it.
 */
internal class SupResolutionConfig(val config: Config?) {
    class Config(val enable: Boolean)
}

/**
 * Asks the streaming SDK's super-resolution service; null when the service is not registered.
 */
internal suspend fun GameFloatWindowFragment.gameSupResolutionConfig(): SupResolutionConfig? =
    withContext(Dispatchers.IO) {
        WLCGProtocolService.getService(RequestSuperResolutionProtocol::class.java)?.let {
            SupResolutionConfig(SupResolutionConfig.Config(it.superResolutionEnable()))
        }
    }
