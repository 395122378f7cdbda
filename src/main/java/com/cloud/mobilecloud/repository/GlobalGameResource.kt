/*
 * Exposes a lazily created shared instance whose first-use flag is an MMKV-backed boolean
 * defaulting to true.
 */
package com.cloud.mobilecloud.repository

import com.welbenia.common.mmkv.MMKVOwner
import com.welbenia.common.mmkv.mmkvBool

class GlobalGameResource : MMKVOwner {

    var isFirstUseApp by mmkvBool(true, "first_use_app")

    companion object {
        val INSTANCE by lazy { GlobalGameResource() }
    }
}
