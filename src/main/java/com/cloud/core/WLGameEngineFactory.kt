/*
 * Creates the game engine: it initializes MMKV if needed, then builds a WLGameSDK and passes it
 * with the application to WLEngineImpl.newInstance.
 */
package com.cloud.core

import android.app.Application

import com.cloud.core.interfaces.IGameEngine
import com.cloud.core.utils.mmkv.CoreMMKVOwner
import com.tencent.mmkv.MMKV

class WLGameEngineFactory : GameEngineFactory {

    private fun initMMKV(application: Application) {
        // Skips initialization when a default instance is already stored.
        if (CoreMMKVOwner.default == null) {
            MMKV.initialize(application)
            CoreMMKVOwner.default = MMKV.defaultMMKV()
        }
    }

    override fun create(application: Application): IGameEngine {
        initMMKV(application)
        val wlGameSDK = WLGameSDK(application)
        return WLEngineImpl.newInstance(application, wlGameSDK)
    }
}
