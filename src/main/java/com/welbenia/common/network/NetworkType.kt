/*
 * Reduces the connection state reported by NetworkMonitor to three integer codes: none, data and
 * Wi-Fi. From the current code it derives download permission, a OneTrack net type and a display
 * name. Each helper asks the monitor again on every call, so nothing is cached.
 */
package com.welbenia.common.network

import com.xiaomi.onetrack.OneTrack

class NetworkType {

    companion object{

        const val NETWORK_TYPE_UNKNOWN = -1
        const val NETWORK_TYPE_NONE = 0
        const val NETWORK_TYPE_DATA = 1
        const val NETWORK_TYPE_WIFI = 2

        /**
         * Wi-Fi is checked first, so a Wi-Fi report never yields DATA. Any exception is printed
         * and falls through to NONE, and NETWORK_TYPE_UNKNOWN is never returned.
         */
        fun getCurNetworkType(): Int {
            try {
                if (isFreeNetworkConnected()) {
                    return NetworkType.NETWORK_TYPE_WIFI
                } else if (isConnected()) {
                    return NetworkType.NETWORK_TYPE_DATA
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return NetworkType.NETWORK_TYPE_NONE
        }


        fun isConnected(): Boolean {
            return NetworkMonitor.instance.getNetworkType().let {
                return it == NetworkMonitor.NETWORK_WIFI || it == NetworkMonitor.NETWORK_DATA
            }
        }

        fun isDataConnected(): Boolean {
            return NetworkMonitor.instance.getNetworkType() == NetworkMonitor.NETWORK_DATA
        }

        fun isFreeNetworkConnected(): Boolean {
            return NetworkMonitor.instance.getNetworkType() == NetworkMonitor.NETWORK_WIFI
        }

        fun toOneTrackNetType(): OneTrack.NetType {
            return when (getCurNetworkType()) {
                NetworkType.NETWORK_TYPE_DATA -> OneTrack.NetType.MOBILE_5G
                NetworkType.NETWORK_TYPE_WIFI -> OneTrack.NetType.WIFI
                else -> {
                    OneTrack.NetType.NOT_CONNECTED
                }
            }
        }


        /**
         * 是否允许下载
         * @param allowedOverMetered 是否允许非WIFI网络下载
         */
        fun allowDownload(allowedOverMetered: Boolean): Boolean {
            // With no network the result is false. On Wi-Fi it is true, and on data it equals
            // allowedOverMetered, because the inner return exits allowDownload itself.
            return getCurNetworkType().takeIf { it != NetworkType.NETWORK_TYPE_NONE }?.run {
                return this == NetworkType.NETWORK_TYPE_WIFI || allowedOverMetered
            } ?: false
        }

        fun getCurrntNetworkName() = getName(getCurNetworkType())
        fun getName(type: Int): String {
            // Codes outside 0..2, such as -1, get the same name as NONE.
            return when (type) {
                NetworkType.NETWORK_TYPE_NONE -> "NETWORK_TYPE_NONE"
                NetworkType.NETWORK_TYPE_DATA -> "NETWORK_TYPE_DATA"
                NetworkType.NETWORK_TYPE_WIFI -> "NETWORK_TYPE_WIFI"
                else -> "NETWORK_TYPE_NONE"
            }
        }
    }



}
