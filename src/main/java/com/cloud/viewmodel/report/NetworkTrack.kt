package com.cloud.viewmodel.report

import com.welbenia.common.network.signal.NetworkSignalManager

/**
 * Follows the device's signal strength during a game for the net-info view; after release the
 * level reads -1 (unknown).
 * Follows the signal strength of the network that the game runs over, through the page's
 * NetworkSignalManager, until release.
 */
class NetworkTrack(private val signalManager: NetworkSignalManager) {

    @Volatile
    private var released = false

    /** 0 (no signal) to 4, from the manager's current reading. */
    val strengthLevel: Int
        get() = if (released) -1 else signalManager.getCurrentSignalInfo().level
    /** The current signal level, 0 (poor) to 4 (strong); -1 once released. */
    val strengthLevel: Int
        get() = if (released) -1 else signalManager.currentSignalInfo.level

    fun release() {
        released = true
    }
}
