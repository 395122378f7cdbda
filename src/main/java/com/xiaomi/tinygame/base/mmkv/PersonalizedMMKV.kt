/*
 * Keeps the personalized status in the default MMKV store. It reads true until it is set false,
 * and also while the store is unavailable.
 */
package com.xiaomi.tinygame.base.mmkv

public object PersonalizedMMKV {

    private const val PERSONALIZED = "personalized"

    fun getPersonalizedStatus(): Boolean {
        return MMKVManager.instance.getMMKV()?.getBoolean(PERSONALIZED, true) ?: true
    }

    fun setPersonalizedStatus(status: Boolean) {
        MMKVManager.instance.getMMKV()?.putBoolean(PERSONALIZED, status)
    }
}
