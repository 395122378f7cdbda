/*
 * Initialises MMKV once and keeps its default instance in CoreMMKVOwner.default, so any later call
 * finds it non-null and does nothing.
 */
package com.cloud.core.utils.mmkv

import android.content.Context
import com.tencent.mmkv.MMKV

class MMKVInitializer {
    companion object {

        /**
         * Init
         * @param context Context
         */
        fun create(context: Context) {
            if (CoreMMKVOwner.default == null) {
                MMKV.initialize(context)
                CoreMMKVOwner.default = MMKV.defaultMMKV()
            }
        }
    }
}
