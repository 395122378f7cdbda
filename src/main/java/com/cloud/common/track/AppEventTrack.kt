/*
 * Sends analytics events through one OneTrack client, tagging each with a "tip" key. Apart from
 * service-quality events, every track method builds a map of page, position, error, game or
 * network fields and ends in the private two-argument track. That method merges in extra fields
 * from an optional provider, then either sends the event or, while init has not yet created the
 * client, puts it in a deque. The first init call sets up the client and an event hook, then
 * replays the queued events in the order they arrived. Later init calls do nothing, and callers
 * reach the single instance through getInstance.
 */
package com.cloud.common.track

import android.content.Context
import androidx.collection.ArrayMap
import com.xiaomi.onetrack.Configuration
import com.xiaomi.onetrack.OneTrack
import com.xiaomi.onetrack.ServiceQualityEvent
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode
import kotlin.collections.ArrayDeque
import me.Logger2

/**
 * The constructor is private, so the only instance is the lazily created one in the companion
 * object.
 */
class AppEventTrack private constructor() {


    private var userId: Long? = null


    fun setUid(userId: Long) {
        this.userId = userId
    }


    companion object {
        const val TIP_PV = "712.0.0.0.17334"
        const val TIP_CLICK = "712.0.0.0.17333"   //点击按钮
        const val TIP_VIEW = "712.0.0.0.17331"
        const val TIP_DIALOG_VIEW = "712.0.0.0.17335"
        const val TIP_DIALOG_CLICK = "712.0.0.0.17336"
        const val TIP_DURATION = "712.0.0.0.17330"
        const val TIP_NODE_INFO = "712.0.0.0.20139"
        const val TIP_GAME_DURATION = "712.0.0.0.17906"

        const val DEFAULT_CHANNEL = "DEFAULT_CHANEL"

        /**
         * SYNCHRONIZED lazy creation means threads that race on the first getInstance call all
         * receive the same object.
         */
        private val INSTANCE: AppEventTrack by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppEventTrack() }

        @JvmStatic
        fun getInstance(): AppEventTrack = INSTANCE

        @JvmStatic
        val ONE_TRACK_APP_ID = "ONETRACK_APP_ID"

    }

    private var oneTrack: OneTrack? = null
    private var paramProvider: ParamsProvider? = null

    /**
     * Guards init so that its body runs once per process, even if several threads call it at the
     * same time.
     */
    private val initLock = AtomicBoolean(false)


    /**
     * @param testMode 测试模式
     */
    fun init(
        context: Context,
        instanceId: String?,
        Channel: String = DEFAULT_CHANNEL,
        debug: Boolean = false,
        testMode: Boolean = false,
    ) {

        // Only the first caller wins compareAndSet. A second call with a different channel or
        // debug flag returns without changing anything.
        if (initLock.compareAndSet(false, true)) {
            // Uses SDK mode when the host context's package name matches the specific game-center
            // package, and APP mode otherwise.
            val mode = if (context.isGameCenterPkg()) OneTrack.Mode.SDK else OneTrack.Mode.APP;
            // 返回值未使用
            Objects.toString(mode)

            oneTrack = OneTrack.createInstance(
                context, Configuration.Builder()
                    .setAppId(ONE_TRACK_APP_ID)
                    .setInternational(false)
                    .setMode(mode)
                    .setChannel(Channel)
                    .setExceptionCatcherEnable(true)
                    .build()
            )
            OneTrack.setDebugMode(debug)
            OneTrack.setDisable(false)
            // A null instanceId leaves the client's own instance id unchanged.
            instanceId?.let { oneTrack?.setInstanceId(it) }
            // Must run after createInstance, because the helper works through the nullable
            // oneTrack and would do nothing before it is set.
            setCustomPrivacyPolicyAccepted(true)
            OneTrack.setTestMode(testMode)

            // The set holds the constant names of the Event enum, and the hook below captures it
            // for later checks.
            val eventNameSet = HashSet<String>()
            Event.values().forEach {
                eventNameSet.add(it.name)
            }

            oneTrack?.setEventHook(object : OneTrack.IEventHook {
                override fun isCustomDauEvent(eventName: String?): Boolean {
                    Logger2.tag("AppEventTrack")
                    Logger2.debug("isCustomDauEvent:  ${eventName}")
                    return false
                }

                override fun isRecommendEvent(eventName: String?): Boolean {
                    Logger2.tag("AppEventTrack")
                    Logger2.debug("isRecommendEvent:  $eventName")
                    // Only event names that match an Event constant are reported as recommend
                    // events. For example, "EVENT_PV" matches only if Event declares a constant
                    // with exactly that name.
                    return eventNameSet.contains(eventName)
                }
            })

            Logger2.tag("AppEvent")
            Logger2.info("init: 初始化完成")


            // Replays events that were queued while oneTrack was null. The lock is the same
            // monitor that track uses, so the nested track calls re-enter it. By this point
            // oneTrack is set, so they send the events directly instead of queueing them again.
            synchronized(this) {
                mTrackDeque.forEach {
                    track(it.first, it.second)
                }
                mTrackDeque.clear()
            }

        }
    }

    /**
     * Holds (eventName, params) pairs recorded before init, guarded by this. The params are stored
     * without provider fields, so the provider is applied at replay time.
     */
    private var mTrackDeque: ArrayDeque<Pair<String, Map<String, Any?>>> = ArrayDeque()


    /**
     * The tip is written after the caller's params, so it replaces any "tip" key those params
     * contain.
     */
    fun track(eventName: String, tip: String, params: Map<String, String?>) {
        val map = ArrayMap<String, String?>()
        map.putAll(params)
        map["tip"] = tip
        track(eventName, map)
    }

    fun trackAny(eventName: String, tip: String, params: Map<String, Any?>) {
        val map = ArrayMap<String, Any?>()
        map.putAll(params)
        map["tip"] = tip
        track(eventName, map)
    }


    /**
     * Provider fields are merged after params, so they overwrite caller keys with the same name.
     * ArrayDeque.add always returns true, so queued is true exactly when oneTrack is still null.
     * Queued events are not logged here; they are logged when they are replayed.
     */
    private fun track(eventName: String, params: Map<String, Any?>) {
        val map = ArrayMap<String, Any?>()
        map.putAll(params)
        paramProvider?.provide()?.let {
            map.putAll(it)
        }
        val queued = synchronized(this) {
            oneTrack == null && mTrackDeque.add(Pair(eventName, params))
        }
        if (!queued) {
            Logger2.tag("AppEvent")
            Logger2.info("[cloud-data-track] : $map $eventName")
            oneTrack?.track(eventName, map)
        }
    }


    fun trackPV(page_name: String) {
        val map = ArrayMap<String, String?>()
        map["page_name"] = page_name
        track("EVENT_PV", TIP_PV, map)
    }

    /**
     * Passes a null itemPos, so the event carries no item_pos field.
     */
    fun trackPV(pageName: String, extra: HashMap<String, String>? = null) {
        track("EVENT_PV", AppEventTrack.TIP_PV, null, extra, pageName)
    }

    fun trackPV(
        tip: String,
        itemPos: String? = "",
        pageName: String,
        extraInfo: Map<String, String>? = null,
        gameId: String? = "",
        gameName: String? = "",
    ) {
        track("EVENT_PV", tip, itemPos, extraInfo, pageName, gameId = gameId, gameName = gameName)
    }

    fun trackView(
        tip: String,
        itemPos: String? = "",
        pageName: String,
        extraInfo: Map<String, String>? = null
    ) {
        track("EVENT_VIEW", tip, itemPos, extraInfo, pageName)
    }

    fun trackView(
        itemPos: String? = "",
        pageName: String,
        extra: Map<String, String>? = null
    ) {
        // Extra entries are added after page_name and item_pos, so they can replace those two. The
        // overload called below then sets tip last, so extra cannot change the tip.
        val map = ArrayMap<String, String?>()
        map["page_name"] = pageName
        map["item_pos"] = itemPos
        extra?.let { if (it.isNotEmpty()) map.putAll(it) }
        track("EVENT_VIEW", TIP_VIEW, map)
    }


    fun trackDialogView(
        page_name: String,
        item_pos: String,
        is_error: Boolean,
        error_code: String? = "",
        error_info: String? = "",
        extra: Map<String, String>? = null
    ) {
        // The boolean is sent as text: true gives "1" and false gives "0".
        val is_error_str = if (is_error) "1" else "0"
        val map = ArrayMap<String, String?>()
        map["page_name"] = page_name
        map["item_pos"] = item_pos
        map["is_error"] = is_error_str
        map["error_code"] = error_code
        map["error_info"] = error_info
        extra?.let { if (it.isNotEmpty()) map.putAll(it) }
        track("EVENT_VIEW", TIP_DIALOG_VIEW, map)
    }


    fun trackDialogClick(
        page_name: String,
        item_pos: String,
        is_error: Boolean,
        error_code: String? = "",
        error_info: String? = "",
        extra: Map<String, String>? = null
    ) {
        val is_error_str = if (is_error) "1" else "0"
        val map = ArrayMap<String, String?>()
        map["page_name"] = page_name
        map["item_pos"] = item_pos
        map["is_error"] = is_error_str
        map["error_code"] = error_code
        map["error_info"] = error_info
        extra?.let { if (it.isNotEmpty()) map.putAll(it) }
        track("EVENT_CLICK", TIP_DIALOG_CLICK, map)
    }


    fun trackClick(
        itemPos: String? = "",
        pageName: String,
        extra: Map<String, String>? = null
    ) {
        val map = ArrayMap<String, String?>()
        map["page_name"] = pageName
        map["item_pos"] = itemPos
        extra?.let { if (it.isNotEmpty()) map.putAll(it) }
        track("EVENT_CLICK", TIP_CLICK, map)
    }


    fun trackClick(
        tip: String,
        itemPos: String? = "",
        pageName: String,
        extraInfo: Map<String, String>? = null,
        gameId: String? = "",
        gameName: String? = ""
    ) {
        track("EVENT_CLICK", tip, itemPos, extraInfo, pageName, gameId = gameId, gameName = gameName)
    }

    /**
     * @param eventName {@link Event}
     * @param tip 事件 ID
     * @param extraInfo 额外参数
     * @param duration_time 页面停留时长
     *
     */
    fun track(
        eventName: String,
        tip: String,
        itemPos: String?,
        extraInfo: Map<String, String>?,
        pageName: String,
        duration_time: Long = 0,
        gameId: String? = "",
        gameName: String? = "",
    ) {
        // The order of writes decides which value wins. extraInfo can replace tip or item_pos, but
        // a non-empty pageName overrides any page_name in extraInfo. For example, extraInfo
        // {page_name=a} with pageName "" keeps "a", while pageName "b" gives "b".
        val map = ArrayMap<String, String?>()
        map["tip"] = tip
        if (!itemPos.isNullOrEmpty()) {
            map["item_pos"] = itemPos
        }
        extraInfo?.let { map.putAll(it) }
        if (pageName.isNotEmpty()) {
            map["page_name"] = pageName
        }
        // Only a positive duration is added. The default 0 leaves the key out, while 1500 becomes
        // "1500".
        duration_time.let {
            if (it > 0) {
                map["duration_time"] = it.toString()
            }
        }
        // A null or empty gameId, including the "" default, leaves game_id out. game_name below
        // follows the same rule.
        if (gameId.isNullOrEmpty().not()) {
            map["game_id"] = gameId
        }
        if (gameName.isNullOrEmpty().not()) {
            map["game_name"] = gameName
        }
        track(eventName, map)
    }

    /**
     * Event.EVENT_DURATION
     */
    fun trackDuration(
        tip: String,
        itemPos: String? = "",
        pageName: String,
        extraInfo: Map<String, String>? = null,
        duration_time: Long = 0,
        gameId: String? = "",
        gameName: String? = "",
    ) {
        track(
            "EVENT_DURATION",
            tip,
            itemPos,
            extraInfo,
            pageName,
            duration_time = duration_time,
            gameId = gameId,
            gameName = gameName
        )
    }

    /**
     * Event.EVENT_DURATION
     */
    fun trackGameDuration(
        tip: String,
        game_status: String,//游戏状态
        duration_time: Long = 0,//游戏时长 duration_time
        sessionId: String? = "",//sessionId
        session_time: String? = "",//sessionId 生成时间
        netdisplay_status: Boolean, //游戏账号是否展示
        node_name: String?,
        node_id: String?,
    ) {
        // Unlike the generic track, this method always includes duration_time (so 0 is sent as
        // "0") and sends null session and node values as null entries.
        val map = ArrayMap<String, String?>()
        map["game_status"] = game_status
        map["duration_time"] = duration_time.toString()
        map["sessionId"] = sessionId
        map["session_time"] = session_time
        // The display flag is encoded as "1" for true and "2" for false, not "0".
        map["netdisplay_status"] = if (netdisplay_status) "1" else "2"
        map["node_name"] = node_name
        map["node_id"] = node_id
        map["tip"] = tip
        track("EVENT_DURATION", map)
    }

    fun trackBestNode(
        tip: String,
        pingResult: String?,
        bandwidth: String?,
        ping_gateway: Int,
        singal_level: String,
        rssi: String?,
        singal_type: String?,
        speed_type: String?,
        speed_again: String?,
        gateway_ip: String?,
    ) {
        val map = ArrayMap<String, String?>()
        map["ping_result"] = pingResult
        map["bandwidth"] = bandwidth
        // The Int is converted to text so that every value in the map is a String.
        map["ping_gateway"] = ping_gateway.toString()
        map["singal_level"] = singal_level
        map["singal_type"] = singal_type
        map["rssi"] = rssi
        map["speed_type"] = speed_type
        map["speed_again"] = speed_again
        map["gateway_ip"] = gateway_ip
        map["tip"] = tip
        track("EVENT_NET_INFO", map)
    }


    /**
     * Passing null stops provider fields from being added to later events, including queued events
     * replayed after this call.
     */
    fun setParamsProvider(provider: ParamsProvider?) {
        this.paramProvider = provider
    }

    private fun setCustomPrivacyPolicyAccepted(isAccepted: Boolean) {
        oneTrack?.setCustomPrivacyPolicyAccepted(isAccepted)
    }

    private fun Context.isGameCenterPkg(): Boolean {
        return this.packageName == "com.xiaomi.gamecenter"
    }

    /**
     * Goes through the same queue-or-send path as the other events, with a single "num" field and
     * no tip.
     */
    fun trackDevelop(number: Int) {
        val map = ArrayMap<String, String>()
        map["num"] = number.toString()
        track("EVENT_DEVELOP", map)
    }

    /**
     * Goes straight to the client, skipping the queue and the provider. Before init, oneTrack is
     * null, so the event is silently dropped.
     */
    fun trackServiceQualityEvent(event: ServiceQualityEvent) {
        oneTrack?.trackServiceQualityEvent(event)
    }

}
