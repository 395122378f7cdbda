package com.cloud.viewmodel.util

import android.content.Context
import com.welbenia.common.mmkv.PMMKV

/**
 * The user's consent to the cloud plugin's privacy policy, kept in the plugin's MMKV store.
 */
object AppPrivacyManager {
    private const val KEY_AGREED = "cloud_privacy_agreed"
    private const val KEY_AGREED_NAME = "cloud_privacy_agreed_name"
    private const val KEY_AGREED_USER = "cloud_privacy_agreed_user"

    /** True once privacyPost has recorded the consent. */
    fun agreedPrivacy(): Boolean {
        return PMMKV.getInstance().getMMKV()?.decodeBool(KEY_AGREED, false) ?: false
    }

    /** Records that userId agreed to the policy privacyName; nothing is kept before MMKV is up. */
    fun privacyPost(context: Context, privacyName: String, userId: String) {
        val mmkv = PMMKV.getInstance().getMMKV() ?: return
        mmkv.encode(KEY_AGREED_NAME, privacyName)
        mmkv.encode(KEY_AGREED_USER, userId)
        mmkv.encode(KEY_AGREED, true)
    }
}
