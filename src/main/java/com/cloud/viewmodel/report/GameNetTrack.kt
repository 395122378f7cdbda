package com.cloud.viewmodel.report

/**
 * The network report of one game session, keyed by the session id it was started with.
 */
/** The network record of one game session, keyed by the session id that the stream start gave. */
class GameNetTrack(val sessionId: String)
