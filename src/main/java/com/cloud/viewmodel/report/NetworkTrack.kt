package com.cloud.viewmodel.report

import com.welbenia.common.network.signal.NetworkSignalManager

/**
 * Follows the signal strength of the network that the game runs over, through the page's
 * NetworkSignalManager, until release.
 */
class NetworkTrack(private val signalManager: NetworkSignalManager) {

    @Volatile
    private var released = false

    /** The current signal level, 0 (poor) to 4 (strong); -1 once released. */
    val strengthLevel: Int
        get() = if (released) -1 else signalManager.currentSignalInfo.level

    fun release() {
        released = true
    }
}
