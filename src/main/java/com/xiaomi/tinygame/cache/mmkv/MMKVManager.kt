/*
 * Hands out MMKV key-value stores and initializes the MMKV library lazily on first use. Every
 * getter first runs checkMMKVInit, which uses the Application from Utils when init was never
 * called explicitly; the isInit flag makes later calls skip initialization. A caller can get the
 * default store opened with the crypt key, a shared per-user store, one store per user id, or any
 * named store in single- or multi-process mode.
 */
package com.xiaomi.tinygame.cache.mmkv

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV

class MMKVManager private constructor() {

    companion object {
        private const val ENCRYPT_KEY = "<mmkv-crypt-key>"
        const val MMKV_BY_USER = "mmkv_by_user"

        @Volatile
        private var isInit = false

        @JvmStatic
        private fun checkMMKVInit() {
            if (isInit) {
                return
            }

            try {
                val application = Utils.getApp()
                init(application)
            } catch (ex: Throwable) {
                // Application not available yet; MMKV stays uninitialized
            }
        }

        @JvmStatic
        fun init(application: Application) {
            if (isInit) {
                return
            }
            // The flag is set only after initialize returns, so a throwing initialize leaves it
            // false and a later call tries again.
            MMKV.initialize(application)
            synchronized(this) {
                isInit = true
            }
        }

        @JvmStatic
        fun getMMKV(): MMKV? {
            checkMMKVInit()
            return MMKV.defaultMMKV(
                MMKV.SINGLE_PROCESS_MODE,
                ENCRYPT_KEY
            )
        }

        @JvmStatic
        fun getMMKVByUser():MMKV? {
            checkMMKVInit()
            return MMKV.mmkvWithID(MMKV_BY_USER, MMKV.SINGLE_PROCESS_MODE)
        }

        @JvmStatic
        fun getMMKVByUser(userId: String):MMKV? {
            checkMMKVInit()
            // For example, userId "42" gives the store id "mmkv_by_user_42".
            val mmkvId = String.format(
                "%s_%s",
                MMKV_BY_USER,
                userId
            )
            return MMKV.mmkvWithID(mmkvId, MMKV.SINGLE_PROCESS_MODE)
        }

        @JvmStatic
        @JvmOverloads
        fun getMMKVWithId(id: String, multiProcess: Boolean = false):MMKV? {
            checkMMKVInit()
            val processMode = if (multiProcess) {
                MMKV.MULTI_PROCESS_MODE
            } else {
                MMKV.SINGLE_PROCESS_MODE
            }
            return MMKV.mmkvWithID(id, processMode)
        }
    }
}
