/*
 * Wraps the app-wide MMKV instance from MMKVManager in static typed encode and decode helpers, and
 * builds named settings on top of them: CTA consent, privacy and agreement URLs, privacy popup
 * switches, personalization, auto-login, video sliding, an event-report flag, filing text and a
 * guide show-count limit. Each setting pairs a private key constant with a getter that supplies
 * that key's default and an update method that writes it. The one-argument decoders fall back to
 * false, zero or null. The two-argument ones return the caller's default whenever MMKV yields
 * null.
 */
package com.xiaomi.tinygame.cache

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import com.xiaomi.tinygame.cache.mmkv.MMKVManager

/**
 * Static helpers only. Every read and write goes through MMKVManager.getMMKV(): while that is null,
 * writes are dropped and reads return the given default.
 */
class AppCacheManager private constructor() {
    companion object {
        /**
         * Returned by getPrivacyUrl until updatePrivacyUrl stores a non-empty URL.
         */
        private const val DEFAULT_PRIVACY_URL = "https://privacy.app.example/TG/zh_CN/"

        /**
         * Returned by getUserAgreementUrl until updateUserAgreementUrl stores a non-empty URL.
         */
        private const val DEFAULT_AGREEMENT_URL = "https://static.app.example/game/assets/tinygame/userPrivacy.html"
        
        private const val RANDOM_PLAY_BTN_PRIVACY_POPUP = "random_play_btn_privacy_popup"

        private const val MMKV_CTA_AGREE = "mmkv_cta_agree"

        private const val PRIVACY_RUL = "base_privacy_url"
        private const val AGREEMENT_URL = "agreement_url"

        private const val GAME_PRIVACY_POPUP = "show_privacy_url"
        private const val PLAY_BTN_PRIVACY_POPUP = "play_btn_privacy_popup"

        private const val APP_FILING = "app_filing"

        private const val PERSONALIZED = "personalized"
        private const val APP_CAN_AUTO_LOGIN = "app_can_auto_login" //联运登录
        private const val VIDEO_SLIDING_NEXT = "video_next_sliding"

        private const val YIMI_EVENT_REPORT = "yimi_event_report"

        private const val RECENT_GAME_GUIDE_MAX_SHOW_TIMES = "recent_game_guide_max_show_times"

        @JvmStatic
        fun encode(key: String?, value: Boolean) {
            mmkv()?.encode(key, value)
        }

        /**
         * Kotlin picks the overload from the static type of value, so encode(key, 5) stores an
         * Int. Pass 5L when the key is later read with decodeLong.
         */
        @JvmStatic
        fun encode(key: String?, value: Int) {
            mmkv()?.encode(key, value)
        }

        @JvmStatic
        fun encode(key: String?, value: Long) {
            mmkv()?.encode(key, value)
        }

        @JvmStatic
        fun encode(key: String?, value: Float) {
            mmkv()?.encode(key, value)
        }

        @JvmStatic
        fun encode(key: String?, value: Double) {
            mmkv()?.encode(key, value)
        }

        @JvmStatic
        fun encode(key: String?, value: String?) {
            mmkv()?.encode(key, value)
        }

        @JvmStatic
        fun encode(key: String?, value: Set<String>?) {
            mmkv()?.encode(key, value)
        }

        @JvmStatic
        fun encode(key: String?, value: ByteArray?) {
            mmkv()?.encode(key, value)
        }

        /**
         * Read back with decodeParcelable and the same class.
         */
        @JvmStatic
        fun encode(key: String?, value: Parcelable?) {
            mmkv()?.encode(key, value)
        }

        /**
         * Unlike the other one-argument decoders, this one takes a non-null key.
         */
        @JvmStatic
        fun decodeBool(key: String): Boolean {
            return decodeBool(key, false)
        }

        @JvmStatic
        fun decodeInt(key: String?): Int {
            return decodeInt(key, 0)
        }

        @JvmStatic
        fun decodeLong(key: String?): Long {
            return decodeLong(key, 0)
        }

        @JvmStatic
        fun decodeFloat(key: String?): Float {
            return decodeFloat(key, 0f)
        }

        @JvmStatic
        fun decodeDouble(key: String?): Double {
            return decodeDouble(key, 0.0)
        }

        @JvmStatic
        fun decodeString(key: String?): String? {
            return decodeString(key, null)
        }

        @JvmStatic
        fun decodeStringSet(key: String?): Set<String>? {
            return decodeStringSet(key, null)
        }

        @JvmStatic
        fun decodeBytes(key: String?): ByteArray? {
            return decodeBytes(key, null)
        }

        @JvmStatic
        fun <T : Parcelable> decodeParcelable(key: String?, tClass: Class<T>?): T? {
            return decodeParcelable(key, tClass, null)
        }

        /**
         * Returns defaultValue in two ways: MMKV hands it back for a missing key, and the elvis
         * supplies it when there is no store.
         */
        fun decodeBool(key: String?, defaultValue: Boolean): Boolean {
            return mmkv()?.decodeBool(key, defaultValue) ?: defaultValue
        }

        @JvmStatic
        fun decodeInt(key: String?, defaultValue: Int): Int {
            return mmkv()?.decodeInt(key, defaultValue) ?: defaultValue
        }

        @JvmStatic
        fun decodeLong(key: String?, defaultValue: Long): Long {
            return mmkv()?.decodeLong(key, defaultValue) ?: defaultValue
        }

        @JvmStatic
        fun decodeFloat(key: String?, defaultValue: Float): Float {
            return mmkv()?.decodeFloat(key, defaultValue) ?: defaultValue
        }

        @JvmStatic
        fun decodeDouble(key: String?, defaultValue: Double): Double {
            return mmkv()?.decodeDouble(key, defaultValue) ?: defaultValue
        }

        @JvmStatic
        fun decodeString(key: String?, defaultValue: String?): String? {
            // res is null either when there is no store or when MMKV yields null. Both cases end
            // with defaultValue, so a non-null default from the caller always comes back non-null.
            var res = mmkv()?.decodeString(key, defaultValue)
            if (res == null) {
                res = defaultValue
            }
            return res
        }

        @JvmStatic
        fun decodeStringSet(key: String?, defaultValue: Set<String>?): Set<String>? {
            // Same fallback as decodeString: no store, or a null from MMKV, gives defaultValue.
            var res = mmkv()?.decodeStringSet(key, defaultValue)
            if (res == null) {
                res = defaultValue
            }
            return res
        }

        @JvmStatic
        fun decodeBytes(key: String?, defaultValue: ByteArray?): ByteArray? {
            // Same fallback as decodeString, applied to raw bytes.
            var res = mmkv()?.decodeBytes(key, defaultValue)
            if (res == null) {
                res = defaultValue
            }
            return res
        }

        @JvmStatic
        fun <T : Parcelable> decodeParcelable(key: String?, tClass: Class<T>?, defaultValue: T?): T? {
            // With no store, decodeParcelable(k, C::class.java, d) returns d. With a store but no
            // value under k, MMKV returns d itself.
            var res = mmkv()?.decodeParcelable(key, tClass, defaultValue)
            if (res == null) {
                res = defaultValue
            }
            return res
        }

        @JvmStatic
        fun remove(key: String?) {
            // Alias that forwards to removeValueForKey.
            removeValueForKey(key)
        }

        @JvmStatic
        fun removeValueForKey(key: String?) {
            mmkv()?.removeValueForKey(key)
        }

        @JvmStatic
        fun clearAll() {
            // Wipes every key in the app-wide store. That includes CTA consent, all settings below
            // and the token expiry that AccountCacheManager writes here.
            mmkv()?.clearAll()
        }

        @JvmStatic
        private fun mmkv(): MMKV? {
            // Looked up on every call rather than held, so a store that becomes available later is
            // used by the next call.
            return MMKVManager.getMMKV()
        }

        /**
         * 用户同意cta协议的情况
         */
        @JvmStatic
        fun getCtaAgree(): Boolean {
            // false until updateCtaAgree(true) is called. removeCtaAgree makes it false again.
            return decodeBool(MMKV_CTA_AGREE, false)
        }

        /**
         * 更新用户同意的cta协议
         *
         * @param agree
         */
        @JvmStatic
        fun updateCtaAgree(agree: Boolean) {
            encode(MMKV_CTA_AGREE, agree)
        }

        /**
         * 删除用户同意的cta协议
         */
        @JvmStatic
        fun removeCtaAgree() {
            remove(MMKV_CTA_AGREE)
        }


        /**
         * 获取用户隐私个性化设置
         */
        @JvmStatic
        fun getPersonalizedStatus(): Boolean {
            // Defaults to true, so personalization counts as enabled until
            // setPersonalizedStatus(false) is stored.
            return decodeBool(PERSONALIZED, true)
        }

        /**
         * 获取快游戏base隐私协议地址
         */
        @JvmStatic
        fun getPrivacyUrl(): String {
            // decodeString can only yield the non-null default here; the elvis converts String? to
            // String for the return type.
            return decodeString(PRIVACY_RUL, DEFAULT_PRIVACY_URL) ?: DEFAULT_PRIVACY_URL
        }

        /**
         * 获取快游戏用户使用协议的地址
         */
        @JvmStatic
        fun getUserAgreementUrl(): String {
            return decodeString(AGREEMENT_URL, DEFAULT_AGREEMENT_URL) ?: DEFAULT_AGREEMENT_URL

        }

        fun getAppFiling(): String {
            // An empty string when no filing has been stored.
            return decodeString(APP_FILING, "") ?: ""
        }

        @JvmStatic
        fun getVideoSliding(): Boolean {
            return decodeBool(VIDEO_SLIDING_NEXT, false)
        }

        @JvmStatic
        fun getYiMiEventReport(): Boolean {
            return decodeBool(YIMI_EVENT_REPORT, false)
        }


        /**
         * 是否显示游戏隐私弹窗
         */
        @JvmStatic
        fun isShowGamePrivacyPop(): Boolean {
            // Defaults to true, so the popup shows until updateShowGamePrivacyPop(false) is
            // stored.
            return decodeBool(GAME_PRIVACY_POPUP, true)
        }

        /**
         * 是否显示play按钮触发的隐私弹窗
         */
        @JvmStatic
        fun isShowPlayBtnPrivacyPop(): Boolean {
            // Defaults to false; it takes updatePlayBtnPrivacyPop(true) to enable it.
            return decodeBool(PLAY_BTN_PRIVACY_POPUP, false)
        }
        
        /**
         * 是否显示随机playbtn触发的隐私弹窗
         */
        @JvmStatic
        fun isShowRandomPlayBtnPrivacyPop(): Boolean {
            // Defaults to false; it takes updateRandomPlayBtnPrivacyPop(true) to enable it.
            return decodeBool(RANDOM_PLAY_BTN_PRIVACY_POPUP, false)
        }

        /**
         * App 是否支持自动登录
         */
        @JvmStatic
        fun isAppAutoLogin(): Boolean {
            // Defaults to true until updateAppAutoLogin(false) is stored.
            return decodeBool(APP_CAN_AUTO_LOGIN, true)
        }

        fun getMaxRecentGuideTimes(): Int {
            // 0 when no limit has been stored.
            return decodeInt(RECENT_GAME_GUIDE_MAX_SHOW_TIMES, 0)
        }

        @JvmStatic
        fun updatePrivacyUrl(privacyUrl: String) {
            // Empty input is ignored, so updatePrivacyUrl("") leaves the stored URL, or the
            // default, as getPrivacyUrl returns it.
            if (privacyUrl.isEmpty()) {
                return
            }
            encode(PRIVACY_RUL, privacyUrl)
        }

        @JvmStatic
        fun updateUserAgreementUrl(agreement: String) {
            // Same rule as updatePrivacyUrl: an empty value never replaces the stored agreement
            // URL.
            if (agreement.isEmpty()) {
                return
            }
            encode(AGREEMENT_URL, agreement)
        }

        @JvmStatic
        fun updateYiMiEventReport(done: Boolean) {
            // Read by getYiMiEventReport, which gives false until this stores true.
            encode(YIMI_EVENT_REPORT, done)
        }

        fun updateAppFiling(filing: String) {
            // Has no empty check, unlike the URL updates, so an empty string overwrites a stored
            // filing.
            encode(APP_FILING, filing)
        }

        /**
         * 更新游戏隐私弹窗是否展示的开关
         * 若无云控则默认展示隐私弹窗
         *
         * @param show 是否展示
         */
        @JvmStatic
        fun updateShowGamePrivacyPop(show: Boolean) {
            encode(GAME_PRIVACY_POPUP, show)
        }

        /**
         * 更新playbtn触发隐私弹窗是否展示的开关
         *
         * @param show 是否展示
         */
        @JvmStatic
        fun updatePlayBtnPrivacyPop(show: Boolean) {
            encode(PLAY_BTN_PRIVACY_POPUP, show)
        }
        
        @JvmStatic
        fun updateRandomPlayBtnPrivacyPop(show: Boolean) {
            // Read by isShowRandomPlayBtnPrivacyPop, whose default is false.
            encode(RANDOM_PLAY_BTN_PRIVACY_POPUP, show)
        }

        /**
         * 更新隐私个性化设置开关的开闭
         *
         * @param status true: 启用个性化设置，false:禁用。默认启用。
         */
        @JvmStatic
        fun setPersonalizedStatus(status: Boolean) {
            encode(PERSONALIZED, status)
        }

        /**
         * 更新联运登录自动登录开关
         *
         * @param autoLogin 是否自动登录
         */
        @JvmStatic
        fun updateAppAutoLogin(autoLogin: Boolean) {
            encode(APP_CAN_AUTO_LOGIN, autoLogin)
        }

        fun updateMaxRecentGuideTimes(maxTimes: Int) {
            // Stored as an Int to match the decodeInt in getMaxRecentGuideTimes.
            encode(RECENT_GAME_GUIDE_MAX_SHOW_TIMES, maxTimes)
        }

        @JvmStatic
        fun updateVideoSliding(show: Boolean) {
            // Read by getVideoSliding, whose default is false.
            encode(VIDEO_SLIDING_NEXT, show)
        }
    }

}
