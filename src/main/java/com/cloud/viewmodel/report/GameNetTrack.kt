package com.cloud.viewmodel.report

/**
 * The network report of one game session, keyed by the session id it was started with.
 */
class GameNetTrack(val sessionId: String)
