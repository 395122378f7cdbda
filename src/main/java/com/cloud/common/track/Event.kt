package com.cloud.common.track

/** Names of the plain events that AppEventTrack reports; the name is the event name sent. */
enum class Event {
    EVENT_OPEN,
    EVENT_DURATION,
    EVENT_PIPELINE
}
