/*
 * Wraps one lazily created DefaultRealtimeLogger that is shared process-wide and reached through
 * get(), which returns the instance Helper holds. initialize passes the context and provider to
 * the logger only on its first call and ignores later ones. appendLog prefixes each message with a
 * local-time stamp before appending it under its tag, while startLog and endLog forward the tag
 * unchanged.
 */
package com.cloud.common.track

import android.content.Context
import app.image2.AppInfoProvider
import com.cloud.common.track.onlinelog.DefaultRealtimeLogger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RTLoggerManager private constructor() {
    private var isInit = false

    private val simpleDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy_MM_dd HH:mm:ss.SSS ", Locale.getDefault())
    }

    private val logger: DefaultRealtimeLogger by lazy {
        DefaultRealtimeLogger()
    }

    object Helper {
        private val instance = RTLoggerManager()
        fun getInstance() = instance
    }

    companion object {
        fun get() = Helper.getInstance()
    }

    fun appendLog(tag: String, message: String) {
        val date = Date()
        val ts = simpleDateFormat.format(date)
        logger.append(tag, "$ts : $message")
    }

    fun initialize(context: Context, provider: AppInfoProvider) {
        if (!isInit) {
            logger.init(context, provider)
            isInit = true
        }
    }

    fun endLog(tag: String) {
        logger.end(tag)
    }

    fun startLog(tag: String) {
        logger.start(tag)
    }
}
