/*
 * Mutable timestamps, in milliseconds, for one tagged click-to-render measurement.
 */
package com.xiaomi.tinygame.tracker.monitor

data class CSTRenderDuration(
    var clickTime: Long = 0,
    var launchTime: Long = 0,
    var resumeTime: Long = 0,
    var netTime: Long = 0,
    var startRender: Long = 0,
    var endRender: Long = 0
)
