/*
 * Stores config values in the default MMKV store: privacy and agreement URLs, a game-privacy popup
 * flag and a video-sliding flag. Each getter reaches the store through MMKVManager, which
 * initializes MMKV on first use. When the store is null or the key is absent, a getter falls back
 * to a default. URL getters fall back to bundled string resources and flag getters to false.
 * Setters write under the same keys, so later reads return the stored value.
 */
package com.xiaomi.tinygame.base.mmkv

import com.blankj.utilcode.util.Utils
import com.xiaomi.tinygame.base.R

public object GetConfigMMKV {

    private const val PRIVACY_RUL = "base_privacy_url"
    private const val AGREEMENT_URL = "agreement_url"
    private const val GAME_PRIVACY_POPUP = "show_privacy_url"
    private const val VIDEO_SLIDING_NEXT = "video_next_sliding"

    fun getPrivacyUrl(): String {
        val defaultString = Utils.getApp().getString(R.string.base_privacy_url)
        return MMKVManager.instance.getMMKV()?.getString(PRIVACY_RUL, defaultString) ?: defaultString
    }

    fun getUserAgreementUrl(): String {
        val defaultString = Utils.getApp().getString(R.string.base_agreement_url)
        return MMKVManager.instance.getMMKV()?.getString(AGREEMENT_URL, defaultString)
            ?: defaultString
    }

    fun updatePrivacyUrl(privacyUrl: String) {
        // Empty input is dropped, so a blank value never replaces the stored or bundled URL, and
        // the getter keeps returning the previous one.
        if (privacyUrl.isEmpty()) {
            return
        }
        MMKVManager.instance.getMMKV()?.putString(PRIVACY_RUL, privacyUrl)
    }

    fun updateUserAgreementUrl(agreement: String) {
        if (agreement.isEmpty()) {
            return
        }
        MMKVManager.instance.getMMKV()?.putString(AGREEMENT_URL, agreement)
    }

    fun getShowGamePrivacyPop(): Boolean {
        return MMKVManager.instance.getMMKV()?.getBoolean(GAME_PRIVACY_POPUP, false) ?: false
    }

    fun getVideoSliding(): Boolean {
        return MMKVManager.instance.getMMKV()?.decodeBool(VIDEO_SLIDING_NEXT, false) ?: false
    }

    fun updateShowGamePrivacyPop(show: Boolean) {
        MMKVManager.instance.getMMKV()?.putBoolean(GAME_PRIVACY_POPUP, show)
    }

    fun updateVideoSliding(show: Boolean) {
        MMKVManager.instance.getMMKV()?.putBoolean(VIDEO_SLIDING_NEXT, show)
    }
}
