/*
 * Data holder for client, device, channel, node, session and vendor identifiers.
 */
package com.cloud.core.bean

/**
 * Every field is a var with a default, so it can be created empty and filled in later.
 */
data class GlobalVariables(
    var fromApp: String = "",
    var clientIp: String = "",
    var deviceType: String = "",
    var guideChannelId: String = "",
    var cloudChannelId: String = "",
    var globalId: String = "",
    var bestNodeId: String = "",
    var sessionId: String = "",
    var vendorId: String = "",
)
