package com.cloud.viewmodel.report

import com.welbenia.common.network.signal.NetworkSignalManager

/**
 * Follows the device's signal strength during a game for the net-info view; after release the
 * level reads -1 (unknown).
 */
class NetworkTrack(private val signalManager: NetworkSignalManager) {

    @Volatile
    private var released = false

    /** 0 (no signal) to 4, from the manager's current reading. */
    val strengthLevel: Int
        get() = if (released) -1 else signalManager.getCurrentSignalInfo().level

    fun release() {
        released = true
    }
}
