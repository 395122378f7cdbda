/*
 * Turns a stored RSSI or dBm reading and a NetworkType code into a level from 0 to 4, using
 * separate thresholds for Wi-Fi and mobile data. Any other type gives level 0.
 */
package com.welbenia.common.network.signal

import com.welbenia.common.network.NetworkType

data class SignalInfo(val rssi: Int, private val network_type: Int) {


    val level: Int
        get() {
            return when (network_type) {
                NetworkType.NETWORK_TYPE_WIFI -> {
                    calculateWifiSignalLevel(rssi)
                }
                NetworkType.NETWORK_TYPE_DATA -> {
                    calculateMobileSignalLevel(rssi)
                }
                else -> {
                    0
                }
            }
        }


    private fun calculateWifiSignalLevel(wifiRssi: Int): Int {
        return when {
            wifiRssi >= -60 -> {
                4
            }
            // For example, -65 dBm falls here and gives 3, while anything below -86 gives 0.
            wifiRssi in -68..-61 -> {
                3
            }
            wifiRssi in -78..-69 -> {
                2
            }
            wifiRssi in -86..-79 -> {
                1
            }
            else -> {
                0
            }
        }
    }

    private fun calculateMobileSignalLevel(wifiRssi: Int): Int {
        return when {
            wifiRssi >= -70 -> {
                4
            }
            // The mobile thresholds sit lower: -95 dBm gives 2, -120 gives 1, and anything below
            // -120 gives 0.
            wifiRssi in -90..-71 -> {
                3
            }
            wifiRssi in -100..-91 -> {
                2
            }
            wifiRssi in -120..-101 -> {
                1
            }
            else -> {
                0
            }
        }
    }
}
