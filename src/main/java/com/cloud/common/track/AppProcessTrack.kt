/*
 * Builds string maps of tracking parameters for login, check, error and loading-stage events and
 * hands each one to the shared AppEventTrack instance, logging most of them under the
 * "track_scene" tag first. Login and check reports compute a duration from a caller-supplied
 * SystemClock.elapsedRealtime() stamp through calDuration. trackStartEvent stores the current core
 * event, and trackAccountChange, trackExit and trackRestartGame resend that event's name, tip and
 * link name, differing only in the is_success code. Calling those three before trackStartEvent
 * reports CoreTrackEvent's default values.
 */
package com.cloud.common.track

import android.os.SystemClock
import android.util.ArrayMap
import me.Logger2 as Logger

/**
 * app内部系统埋点，各个过程事件
 */
object AppProcessTrack {
    /**
     * Initialized from SystemClock.elapsedRealtime() when this object is first loaded, the same
     * clock calDuration subtracts from.
     */
    var loginTs = SystemClock.elapsedRealtime()

    var checkTs = SystemClock.elapsedRealtime()

    var speedTs = SystemClock.elapsedRealtime()

    /**
     * Replaced as a whole by trackStartEvent and read by the three replay methods, so they report
     * whichever event was started last.
     */
    var coreTrackEvent = CoreTrackEvent()

    fun trackStartEvent(event: EVENT, linkName: String) {
        coreTrackEvent = CoreTrackEvent(event.name, linkName, event.tip)
    }

    // 登录过程链路
    fun trackLogin(
        loginLinkName: String,
        isSuccess: Boolean,
        ts: Long,
        errorCode: String = "0",
        isExit: Boolean = false,
        extra: ArrayMap<String, String>? = null
    ) {
        val lineDuration = calDuration(ts)
        AppEventTrack.getInstance().track("EVENT_LOGIN", EVENT.EVENT_LOGIN.tip, ArrayMap<String, String>().apply {
            put("link_name", loginLinkName)
            // isExit wins over isSuccess, so an exit is reported as "2" whatever isSuccess holds.
            if (isExit) {
                put("is_success", "2")
            } else {
                put("is_success", isSuccess.toIntStr())
            }
            put("error_code", errorCode)
            put("line_duration", lineDuration.toString())

            // Put after the fixed keys, so a same-named entry in extra, such as error_code,
            // overwrites them.
            if (!extra.isNullOrEmpty()) {
                putAll(extra)
            }
            // Runs inside apply, so the logged map is exactly what track receives.
            log(this)
        })
    }

    fun trackAccountChange() {
        AppEventTrack.getInstance().track(
            coreTrackEvent.eventName,
            coreTrackEvent.tip,
            ArrayMap<String, String>().apply {
                put("link_name", coreTrackEvent.linkName)
                // Same event and link as the stored core event; only this code tells an account
                // change ("3") from an exit ("2") or a game restart ("4").
                put("is_success", "3")
                log(this)
            }
        )
    }

    fun trackExit() {
        AppEventTrack.getInstance().track(
            coreTrackEvent.eventName,
            coreTrackEvent.tip,
            ArrayMap<String, String>().apply {
                put("link_name", coreTrackEvent.linkName)
                put("is_success", "2")
                log(this)
            }
        )
    }

    fun trackRestartGame() {
        AppEventTrack.getInstance().track(
            coreTrackEvent.eventName,
            coreTrackEvent.tip,
            ArrayMap<String, String>().apply {
                put("link_name", coreTrackEvent.linkName)
                put("is_success", "4")
                log(this)
            }
        )
    }


    // 检测接口过程链路
    fun trackCheckLinkStart(linkName: String) {
        // Unlike trackCheckInfo, this start marker carries no line_duration and is not logged.
        AppEventTrack.getInstance().track("EVENT_CHECK", EVENT.EVENT_CHECK.tip, ArrayMap<String, String>().apply {
            put("link_name", linkName)
            put("is_success", "1")
            put("error_code", "0")
        })
    }

    fun trackAuthLogin(number: Int) {
        // The link name is fixed here, and only the count in num varies between calls.
        AppEventTrack.getInstance().track("EVENT_CHECK", EVENT.EVENT_CHECK.tip, ArrayMap<String, String>().apply {
            put("link_name", "dp_auth_login")
            put("is_success", "1")
            put("error_code", "0")
            put("num", "${number}")
        })
    }

    fun trackCheckInfo(
        checkLinkName: String,
        isSuccess: Boolean,
        ts: Long,
        errorCode: String? = "0",
        line_prior: Int = 0,
        token_from: Int = 1,
        update_type: Int = 0,
        user_sdk_type: String? = null,
        last_sdk_active_time: String? = null,
        realName_status: Int = 2, // 2:无  0：查询到是已实名 1：查询到是未实名
        update_status: Int = 2, // 2:无  0：更新成功 1：更新失败
        line_savetime: Int = 0,//   0：有  1：无
    ) {
        var linkDuration = calDuration(ts)

        AppEventTrack.getInstance().track("EVENT_CHECK", EVENT.EVENT_CHECK.tip, ArrayMap<String, String>().apply {
            put("link_name", checkLinkName)
            put("is_success", isSuccess.toIntStr())
            put("error_code", errorCode)
            put("line_duration", linkDuration.toString())
            put("line_prior", "${line_prior}")
            put("token_from", "${token_from}")
            put("update_type", "${update_type}")
            // The SDK fields are added only for this link; last_sdk_active_time goes through a
            // string template, so a null arrives as the text "null", while user_sdk_type is put as
            // given.
            if (checkLinkName == "cloudUser_api") {
                put("user_sdk_type", user_sdk_type)
                put("last_sdk_active_time", "${last_sdk_active_time}")
            }
            put("realName_status", "${realName_status}")
            put("update_status", "${update_status}")
            put("line_savetime", "${line_savetime}")
            log(this)
        })
    }

    // 计算链路耗时，超过60秒记为0
    private fun calDuration(ts: Long): Long {
        // A ts of 0 means no start was recorded and yields 0; otherwise, with ts 1500 ms before
        // now, the result is 1500, and anything over 60000 ms is reported as 0 (exactly 60000 is
        // kept).
        var linkDuration = 0L
        if (ts == 0L) {

        } else {
            linkDuration = SystemClock.elapsedRealtime() - ts
            if (linkDuration > 60 * 1000) {
                linkDuration = 0
            }
        }
        return linkDuration
    }

    // 自定义埋点：错误日志
    fun trackError(api: String, errorCode: String? = "0", errorType: String?) {
        AppEventTrack.getInstance().track("EVENT_ERROR", "712.0.0.0.22965", ArrayMap<String, String>().apply {
            put("api", api)
            put("error_code", errorCode)
            put("error_type", errorType)
            log(this)
        })
    }

    // 自定义埋点：loading各个阶段耗时
    fun trackLoadingDuration(loadStage: Int, progressRate: String, stageDuration: Long, stageState: Int) {
        AppEventTrack.getInstance()
            .track("EVENT_LOADING_DURATION", "", ArrayMap<String, String>().apply {
                put("load_stage", loadStage.toString())
                put("progress_rate", progressRate)
                put("stage_duration", stageDuration.toString())
                put("stage_state", stageState.toString())
                log(this)
            })
    }

    fun log(map: ArrayMap<String, String>) {
        // The tag is set right before each debug line so the map is written under "track_scene".
        Logger.tag("track_scene")
        Logger.d(map.toString())
    }

    /**
     * The enum constant's name and tip become the core event's eventName and tip in
     * trackStartEvent.
     */
    enum class EVENT(val tip: String) {
        EVENT_LOGIN("712.0.0.0.22952"),
        EVENT_CHECK("712.0.0.0.22953"),
        EVENT_SPEED("712.0.0.0.22954"),
        EVENT_LINEUP("712.0.0.0.20138"),
        EVENT_FIRSTPAGE("712.0.0.0.23417");
    }
}
