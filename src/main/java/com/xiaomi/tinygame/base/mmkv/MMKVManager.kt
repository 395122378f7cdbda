/*
 * Keeps MMKV setup behind a lazily created singleton. Each accessor first calls checkMMKVInit,
 * which runs init with the app from Utils.getApp() unless it already succeeded. The accessor then
 * returns either the default store or a named per-user store.
 */
package com.xiaomi.tinygame.base.mmkv

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import kotlin.jvm.JvmStatic

public class MMKVManager private constructor() {

    /**
     * 是否初始化MMKV
     */
    @Volatile
    private var isInit: Boolean = false

    /**
     * A throw from initialization is swallowed and isInit stays false, so the next accessor call
     * tries again.
     */
    private fun checkMMKVInit() {
        if (isInit) {
            return
        }
        try {
            val application = Utils.getApp()
            init(application)
        } catch (e: Throwable) {
            // initialization failures are ignored here
        }
    }

    fun getMMKV(): MMKV? {
        checkMMKVInit()
        return MMKV.defaultMMKV()
    }

    fun getMMKVByUser(): MMKV? {
        checkMMKVInit()
        return MMKV.mmkvWithID(MMKV_BY_USER)
    }

    /**
     * isInit is set only after MMKV.initialize returns, so a throw leaves it false.
     */
    fun init(application: Application) {
        if (isInit) {
            return
        }
        MMKV.initialize(application)
        synchronized(this@MMKVManager) { isInit = true }
    }

    fun getMMKVByUser(userId: String): MMKV? {
        checkMMKVInit()
        // The store ID joins the base name and the user ID with an underscore, so userId "42"
        // gives "mmkv_by_user_42".
        return MMKV.mmkvWithID(String.format("%s_%s", MMKV_BY_USER, userId))

    }

    public companion object {

        private const val ENCRYPT_KEY = "YOUR_ENCRYPT_KEY"

        const val MMKV_BY_USER = "mmkv_by_user"

        @JvmStatic
        val instance: MMKVManager by lazy { MMKVManager() }
    }

}
