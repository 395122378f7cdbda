/*
 * Pairs a configured API path template with the regex built from it.
 */
package com.cloud.common.net.track

data class MatchRequestInfo(val originPath: String, val pattern: String)
