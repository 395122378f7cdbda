/*
 * Maps the state reported by NetworkMonitor onto integer codes and decides whether a download may
 * run. getCurNetworkType checks for a free connection before any connection, so a free network
 * wins when both match. allowDownload and getCurrntNetworkName build on it, and each call reads
 * the monitor again.
 */
package com.xiaomi.downloader.connectivity

import android.util.Log

class NetworkType {

    companion object {
        const val NETWORK_TYPE_UNKNOWN = -1
        const val NETWORK_TYPE_NONE = 0
        const val NETWORK_TYPE_DATA = 1
        const val NETWORK_TYPE_WIFI = 2

        /**
         * An exception from the monitor is logged and the result falls back to NETWORK_TYPE_NONE,
         * as does a state that is neither free nor connected.
         */
        fun getCurNetworkType(): Int {
            try {
                if (isFreeNetworkConnected()) {
                    return NETWORK_TYPE_WIFI
                } else if (isConnected()) {
                    return NETWORK_TYPE_DATA
                }
            } catch (e: Exception) {
                Log.e("SuperDownload", "${e.message ?: ""}")
            }
            return NETWORK_TYPE_NONE
        }

        // monitor state 2 is a free (wifi) connection, 3 a metered one
        fun isConnected(): Boolean =
            NetworkMonitor.instance.getNetworkState().run { this == 2 || this == 3 }

        fun isFreeNetworkConnected(): Boolean =
            NetworkMonitor.instance.getNetworkState() == 2

        /**
         * No network blocks the download, a free network allows it, and a metered one allows it
         * only when allowedOverMetered is true. Example: DATA with false gives false.
         */
        fun allowDownload(allowedOverMetered: Boolean): Boolean =
            getCurNetworkType().run {
                if (this == NETWORK_TYPE_NONE) {
                    false
                } else {
                    if (this == NETWORK_TYPE_WIFI) {
                        true
                    } else {
                        allowedOverMetered
                    }
                }
            }

        fun getCurrntNetworkName() = getName(getCurNetworkType())

        /**
         * NETWORK_TYPE_UNKNOWN and any other unlisted code are named NETWORK_TYPE_NONE.
         */
        fun getName(type: Int) =
            when (type) {
                NETWORK_TYPE_DATA -> "NETWORK_TYPE_DATA"
                NETWORK_TYPE_WIFI -> "NETWORK_TYPE_WIFI"
                else -> "NETWORK_TYPE_NONE"
            }

    }

}
