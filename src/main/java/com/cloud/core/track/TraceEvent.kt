/*
 * Key for the start-time map; data-class equality lets separately built keys match.
 */
package com.cloud.core.track

data class TraceEvent(val eventType: EventType, val linkName: String)
