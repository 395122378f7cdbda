package com.xiaomi.tinygame.base.base

import android.content.ComponentCallbacks2
import android.content.Context
import androidx.multidex.MultiDexApplication
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad

/**
 * application
 */
open class BaseApplication : MultiDexApplication() {

    companion object {
        val TAG = BaseApplication::class.java.simpleName
        lateinit var INSTANCE: BaseApplication
    }

    /**
     * INSTANCE is set here, before onCreate, so it can be read from the earliest callbacks.
     * Reading it before this point throws UninitializedPropertyAccessException.
     */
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
        // Only levels above TRIM_MEMORY_UI_HIDDEN (20) clear the image memory cache; the UI-hidden
        // level alone keeps it.
        if (level > ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            ImageLoad.clearMemoryCache(this)
        }
    }

    override fun onCreate() {
        super.onCreate()
    }
}
