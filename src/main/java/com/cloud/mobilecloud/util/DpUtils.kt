package com.cloud.mobilecloud.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats the play, queue and membership times that the cloud screens show. A "split" result is
 * the number and its unit apart, so that the number can be styled on its own; "&" marks that split
 * inside a single string (VIPRightsView.setData shows the part before it larger).
 */
object DpUtils {

    private const val MINUTE = 60L
    private const val HOUR = 60 * MINUTE

    /**
     * Seconds as [number, unit]: seconds under a minute, minutes under an hour, else hours. With
     * roundUp a part-filled minute or hour counts as a whole one, otherwise it is dropped.
     */
    @JvmStatic
    fun splitTime(seconds: Number?, roundUp: Boolean): Array<String> {
        val value = (seconds?.toLong() ?: 0L).coerceAtLeast(0L)
        return when {
            value < MINUTE -> arrayOf(value.toString(), "秒")
            value < HOUR -> arrayOf(divide(value, MINUTE, roundUp).toString(), "分钟")
            else -> arrayOf(divide(value, HOUR, roundUp).toString(), "小时")
        }
    }

    /** The waiting time of a node as [number, unit], see splitTime. */
    @JvmStatic
    fun formatSeconds(seconds: Number?, roundUp: Boolean): Array<String> = splitTime(seconds, roundUp)

    /**
     * Minutes as hours and minutes ("2小时30分钟", "45分钟"). With split the first number and its
     * unit are joined by "&" ("2&小时30分钟").
     */
    @JvmStatic
    fun formatMinutes(minutes: Number?, split: Boolean): String {
        val value = (minutes?.toLong() ?: 0L).coerceAtLeast(0L)
        val mark = if (split) "&" else ""
        val hours = value / 60
        val rest = value % 60
        return when {
            hours == 0L -> "$rest${mark}分钟"
            rest == 0L -> "$hours${mark}小时"
            else -> "$hours${mark}小时${rest}分钟"
        }
    }

    /** A duration given in minutes, see formatMinutes. */
    @JvmStatic
    fun formatDuration(minutes: Number?, split: Boolean): String = formatMinutes(minutes, split)

    /** The remaining play time, given in seconds, as hours and minutes; under a minute is "1分钟". */
    @JvmStatic
    fun formatRemainTime(seconds: Long): String {
        val minutes = divide(seconds.coerceAtLeast(0L), MINUTE, true)
        return formatMinutes(minutes, false)
    }

    /** A time in milliseconds in the given date pattern. */
    @JvmStatic
    fun formatDate(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    private fun divide(value: Long, unit: Long, roundUp: Boolean): Long =
        if (roundUp) (value + unit - 1) / unit else value / unit
}
