/*
 * Base application on Tinker's loader that publishes itself as a process-wide singleton and drops
 * the image memory cache under memory pressure.
 */
package com.xiaomi.tinygame.base.base

import android.content.ComponentCallbacks2
import android.content.Context
import com.tencent.tinker.loader.app.TinkerApplication
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad

/**
 * application: Tinker's loader application, which hands its callbacks on to the delegate named
 * by the subclass
 */
open class BaseApplication(tinkerFlags: Int, delegateClassName: String) :
    TinkerApplication(tinkerFlags, delegateClassName) {

    companion object {
        val TAG = BaseApplication::class.java.simpleName
        /**
         * Assigned in attachBaseContext, so reading it before that callback throws
         * UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE: BaseApplication
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        INSTANCE = this
    }

    override fun onLowMemory() {
        super.onLowMemory()
        ImageLoad.clearMemoryCache(this)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // TRIM_MEMORY_UI_HIDDEN is 20, so this clears the cache for the background levels (40, 60,
        // 80) but not for UI_HIDDEN itself or the RUNNING_* levels (5, 10, 15).
        if (level > ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            ImageLoad.clearMemoryCache(this)
        }
    }

    override fun onCreate() {
        super.onCreate()
    }
}
