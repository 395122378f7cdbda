/*
 * Sends analytics events through a single shared OneTrack instance, which init creates once. Every
 * public tracking method funnels its event name and parameters through buildMap, which adds the
 * current user id and a client marker and, for page events, the page name and id. The event is
 * then handed to OneTrack and echoed to the debug log when debug mode is on. Login and logout keep
 * the shared uid in step with OneTrack. Consent to the privacy policy may arrive before or after
 * init and is applied either way.
 */
package com.xiaomi.tinygame.tracker

import app.log.TinyGameLog
import android.app.Application
import android.content.Context
import android.util.Log
import com.xiaomi.onetrack.Configuration
import com.xiaomi.onetrack.OneTrack
import com.xiaomi.onetrack.ServiceQualityEvent
import com.xiaomi.tinygame.environment.EnvironmentManager
import org.json.JSONObject

object Tracker {
    private const val TAG = "Tracker"
    private const val KEY_TRACKER_UID = "key_tracker_uid"

    private const val EVENT_OPEN = "EVENT_OPEN"
    private const val EVENT_START = "EVENT_START"
    private const val EVENT_LOAD = "EVENT_LOAD"
    private const val EVENT_PV = "EVENT_PV"
    private const val EVENT_VIEW = "EVENT_VIEW"
    private const val EVENT_CLICK = "EVENT_CLICK"
    private const val EVENT_DURATION = "EVENT_DURATION"
    private const val EVENT_VIDEO = "EVENT_VIDEO"
    private const val EVENT_LOGIN = "EVENT_LOGIN"
    private const val EVENT_REFRESH = "EVENT_REFRESH"

    const val APP_ID = "YOUR_ONETRACK_APP_ID"

    enum class LoginType {
        PHONE,
        QQ,
        WEIXIN,
        WEIBO,
        XIAOMI,
        OTHER,
    }

    enum class LoginMethod {
        AUTH_LOGIN,
        ACCOUNT_LOGIN,
        PHONE_LOGIN,
        EMPTY_LOGIN,
        H5_LOGIN,
        AUTO_LOGIN,
    }

    /**
     * Written by login, silenceLogin and logout, and read by buildMap as the "fuid" field of every
     * event; logout resets it to the empty string.
     */
    private var uid = ""
    /**
     * Stays null until init runs, and every call on it is null-safe, so events sent before init
     * are dropped without error.
     */
    private var oneTrack: OneTrack? = null

    @JvmStatic
    fun init(application: Application,
             commonMap: Map<String, Any>? = null,
             provider: OneTrack.ICommonPropertyProvider? = null
    ) {
        // Later init calls are ignored, so the first caller's common properties and provider are
        // the ones that stay.
        if (oneTrack != null) return
        val channel = EnvironmentManager.getChannel()
        Log.i(TAG, "init Tracker")
        val track = OneTrack.createInstance(
                application,
                Configuration.Builder()
                        .setAppId(APP_ID)
                        .setChannel(channel)
                        .setMode(OneTrack.Mode.APP)
                        .setAutoTrackActivityAction(true)
                        .setExceptionCatcherEnable(!isDebugEnabled())
                        .setUseCustomPrivacyPolicy(true)
                        .build()
        )
        commonMap?.let {
            if (it.isNotEmpty()) {
                track.setCommonProperty(it)
            }
        }
        provider?.let {
            track.setDynamicCommonProperty(it)
        }
        // Under the same lock as acceptedPrivacyPolicy, the stored consent is applied and the
        // instance is published in one step. Otherwise a consent given between those two steps
        // could be stored without ever reaching the new instance.
        synchronized(this) {
            privacyPolicyAccepted?.let { track.setCustomPrivacyPolicyAccepted(it) }
            oneTrack = track
        }
        OneTrack.setDebugMode(isDebugEnabled())
    }

    @JvmStatic
    fun login(userId: String, type: LoginType) {
        // OTHER has no matching branch and falls through to else, which gives OneTrack's OTHER id
        // type.
        val trackType = when (type) {
            LoginType.PHONE -> {
                OneTrack.UserIdType.PHONE_NUMBER
            }
            LoginType.QQ -> {
                OneTrack.UserIdType.QQ
            }
            LoginType.WEIXIN -> {
                OneTrack.UserIdType.WEIXIN
            }
            LoginType.WEIBO -> {
                OneTrack.UserIdType.WEIBO
            }
            LoginType.XIAOMI -> {
                OneTrack.UserIdType.XIAOMI
            }
            else -> OneTrack.UserIdType.OTHER
        }
        // uid is updated even when OneTrack is not yet created, so later events still carry this
        // user id.
        oneTrack?.login(userId, trackType, null, false)
        uid = userId
    }

    /**
     * Only the local uid changes; OneTrack is not told about this login.
     */
    @JvmStatic
    fun silenceLogin(userId: String) {
        uid = userId
    }

    @JvmStatic
    fun logout() {
        uid = ""
        oneTrack?.logout()
    }

    @JvmStatic
    fun getOaidString(context: Context?): String {
        if (context == null) return ""
        return try {
            oneTrack?.getOAID(context) ?: ""
        } catch (t: Throwable) {
            // Do nothing
            ""
        }
    }

    @JvmStatic
    fun open(vararg pairs: Pair<String, Any>) {
        val map = buildMap(pairs.toMap())
        oneTrack?.track(EVENT_OPEN, map)
        if (isDebugEnabled()) {
            TinyGameLog.debug(TAG, "track:event->$EVENT_OPEN\nparams:$map")
        }
    }

    @JvmStatic
    fun trackErrorPage(pageName: String, networkConn: Boolean, deviceLevel: Int) {
        // The error page is sent with an empty page id, and its network and device fields are
        // nested as extra parameters.
        val params = buildMap(
                pageName,
                "",
                mapOf("networkConn" to networkConn, "deviceLevel" to deviceLevel)
        )
        oneTrack?.track("ErrorPageReport", params)
        if (isDebugEnabled()) {
            TinyGameLog.debug(TAG, "track:event->ErrorPageReport\nparams:$params")
        }

    }

    @JvmStatic
    fun trackCoreSense(params: Map<String, Any>) {
        val map = buildMap(params)
        oneTrack?.track("EVENT_MONITOR_DURATION", map)
        if (isDebugEnabled()) {
            TinyGameLog.debug(TAG, "track:event->EVENT_MONITOR_DURATION\nparams:$map")
        }
    }

    @JvmStatic
    fun trackAppStart(params: Map<String, Any>) {
        val map = buildMap(params)
        oneTrack?.track("ColdStartDuration", map)
        if (isDebugEnabled()) {
            TinyGameLog.debug(TAG, "track:event->ColdStartDuration\nparams:$map")
        }
    }

    @JvmStatic
    fun gameStart(pageName: String, pageId: String, vararg pairs: Pair<String, Any>) {
        val entries = mapOf(*pairs)
        track(EVENT_START, pageName, pageId, entries)
    }

    @JvmStatic
    fun gameLoading(pageName: String, pageId: String, params: Map<String, Any?>) {
        track(EVENT_LOAD, pageName, pageId, params)
    }

    @JvmStatic
    fun playVideo(pageName: String, pageId: String, vararg pairs: Pair<String, Any?>) {
        track(EVENT_VIDEO, pageName, pageId, mapOf(*pairs))
    }

    @JvmStatic
    fun pageDuration(pageName: String, pageId: String,  vararg pairs: Pair<String, Any>) {
        val entries = mapOf(*pairs)
        val map = buildMap(pageName, pageId, entries)
        oneTrack?.track(EVENT_DURATION, map)
        if (isDebugEnabled()) {
            TinyGameLog.debug(TAG, "track:event->$EVENT_DURATION\nparams:$map")
        }
    }

    /** A consent given before init created the tracker; init hands it on. */
    private var privacyPolicyAccepted: Boolean? = null

    @JvmStatic
    fun acceptedPrivacyPolicy(accepted: Boolean) {
        synchronized(this) {
            privacyPolicyAccepted = accepted
            oneTrack?.setCustomPrivacyPolicyAccepted(accepted)
        }
    }



    @JvmStatic
    fun loginFailed(pageName: String, vararg pairs: Pair<String, Any>) {
        // A caller-supplied login_status is overwritten with 0 to mark the failure.
        val entries = mutableMapOf(*pairs)
        entries.put("login_status", 0)
        track(EVENT_LOGIN, pageName, "", entries)
    }

    @JvmStatic
    fun loginSuccess(pageName: String, vararg pairs: Pair<String, Any>) {
        // login_status is forced to 1, and login_failinfo is blanked so that a success event never
        // carries a failure reason.
        val entries = mutableMapOf(*pairs)
        entries.put("login_status", 1)
        entries["login_failinfo"] = ""
        track(EVENT_LOGIN, pageName, "", entries)
    }

    /**
     * @param pageName 页面
     * @param pageId 页面id
     */
    @JvmStatic
    fun view(pageName: String, pageId: String, vararg pairs: Pair<String, Any>) {
        track(EVENT_VIEW, pageName, pageId, mapOf(*pairs))
    }

    @JvmStatic
    fun view(pageName: String, pageId: String, params: Map<String, Any>) {
        track(EVENT_VIEW, pageName, pageId, params)
    }

    @JvmStatic
    fun view(pageName: String, params: Map<String, Any> = mutableMapOf()) {
        track(EVENT_VIEW, pageName, "", params)
    }

    /**
     * @param pageName 页面
     */
    @JvmStatic
    fun view(pageName: String, vararg pairs: Pair<String, Any>) {
        track(EVENT_VIEW, pageName, "", mapOf(*pairs))
    }


    /**
     * 刷新事件
     * @param pageName 页面
     * @param pageId 页面ID
     */
    @JvmStatic
    fun refresh(pageName: String, pageId: String, vararg pairs: Pair<String, Any>) {
        val map = buildMap(pageName, pageId, mapOf(*pairs))
        oneTrack?.track(EVENT_REFRESH, map)
        if (isDebugEnabled()) {
            TinyGameLog.debug(TAG, "track:event->$EVENT_REFRESH\nparams:$map")
        }
    }

    /**
     * 点击事件
     * @param pageName 页面
     * @param pageId 页面ID
     */
    @JvmStatic
    fun click(pageName: String, pageId: String, vararg pairs: Pair<String, Any>) {
        track(EVENT_CLICK, pageName, pageId, mapOf(*pairs))
    }

    /**
     * 点击事件
     * @param pageName 页面
     * @param pageId 页面ID 没有则为空值
     */
    @JvmStatic
    fun click(pageName: String, pageId: String = "", params: Map<String, Any> = mutableMapOf()) {
        track(EVENT_CLICK, pageName, pageId, params)
    }

    /**
     * 点击事件
     * @param pageName 页面
     */
    @JvmStatic
    fun click(pageName: String, params: Map<String, Any> = mutableMapOf()) {
        track(EVENT_CLICK, pageName, "", params)
    }

    /**
     * 点击事件
     * @param pageName 页面
     */
    @JvmStatic
    fun click(pageName: String, vararg pairs: Pair<String, Any>) {
        track(EVENT_CLICK, pageName, "", mapOf(*pairs))
    }

    @JvmStatic
    fun gameStart(pageName: String, pageId: String, params: Map<String, Any>) {
        track(EVENT_START, pageName, pageId, params)
    }

    @JvmStatic
    fun playVideo(pageName: String, pageId: String, params: Map<String, Any>) {
        track(EVENT_VIDEO, pageName, pageId, params)
    }

    @JvmStatic
    fun pv(pageName: String, pageId: String = "", params: Map<String, Any> = mutableMapOf()) {
        track(EVENT_PV, pageName, pageId, params)
    }

    @JvmStatic
    fun pv(pageName: String, pageId: String, vararg pairs: Pair<String, Any>) {
        track(EVENT_PV, pageName, pageId, mapOf(*pairs))
    }

    /**
     * Shared path for most page events: builds the full parameter map, tracks it, and logs it in
     * debug mode.
     */
    private fun track(event: String, pageName: String, pageId: String, params: Map<String, Any?>) {
        val map = buildMap(pageName, pageId, params)
        oneTrack?.track(event, map)
        if (isDebugEnabled()) {
            TinyGameLog.debug(TAG, "track:event->$event\nparams:$map")
        }
    }

    /**
     * Service quality events skip buildMap, so they carry neither fuid nor client, and only the
     * event's existence is logged.
     */
    @JvmStatic
    fun serviceQualityEvent(event: ServiceQualityEvent) {
        oneTrack?.trackServiceQualityEvent(event)
        if (isDebugEnabled()) {
            TinyGameLog.debug(TAG, "trackServiceQualityEvent")
        }
    }

    interface Logger {
        fun d(tag: String, msg: String)
    }

    /**
     * Page name and page id are written after the caller's parameters, so they override any keys
     * of the same name. For example, params {"page_name" to "x", "a" to 1} with pageName "Home"
     * and pageId "" give fuid, client, page_name "Home", a 1 and page_id "".
     */
    private fun buildMap(pageName: String, pageId: String, _map: Map<String, Any?>): MutableMap<String, Any?> {
        val map = buildMap(_map)
        map["page_name"] = pageName
        map["page_id"] = pageId
        return map
    }

    // Common fields carried by every event: the current user id and the client type.
    private fun buildMap(_map: Map<String, Any?>): MutableMap<String, Any?> {
        // Common fields go in first and putAll follows, so a caller key such as "fuid" or "client"
        // replaces the default. The map is insertion-ordered, so the debug log lists the common
        // fields first.
        val map = mutableMapOf<String, Any?>("fuid" to uid, "client" to 1)
        map.putAll(_map)
        return map
    }

    /**
     * Turns the map into a JSON object string using org.json's JSONObject built from a map.
     */
    fun Map<String, Any>.toJson(): String {
        return "${JSONObject(this)}"
    }

    private fun isDebugEnabled(): Boolean {
        return EnvironmentManager.isDebugEnabled()
    }

    /**
     * The receiver string becomes the pair's key and the pairs become a JSON string value. For
     * example, "ext".toJsonPair("a" to 1) gives "ext" to {"a":1}. A repeated key keeps its last
     * value, because JSONObject.put replaces earlier entries.
     */
    fun String.toJsonPair(vararg pairs: Pair<String, Any>): Pair<String, String> {
        val json = JSONObject()
        pairs.forEach {
            json.put(it.first, it.second)
        }
        return this to json.toString()
    }
}
