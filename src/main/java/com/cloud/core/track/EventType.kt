/*
 * Three trace categories, each carrying the tip that Monitor adds to its reports.
 */
package com.cloud.core.track

enum class EventType(val tip: String) {
    EVENT_SPEED("712.0.0.0.22954"),
    EVENT_LINEUP("712.0.0.0.20138"),
    EVENT_FIRSTPAGE("712.0.0.0.23417")
}
