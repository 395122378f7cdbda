/*
 * Classifies a move between two NetworkType codes as one transition value, and only the six moves
 * among none, mobile data and Wi-Fi get their own value.
 */
package com.welbenia.common.network

enum class NetworkChange {
    UNKNOWN,
    NO_CHANGE,
    WIFI_2_MOBILE,
    WIFI_2_NONE,
    MOBILE_2_WIFI,
    MOBILE_2_NONE,
    NONE_2_MOBILE,
    NONE_2_WIFI,
    ;

    companion object {
        /**
         * Any other pair gives NO_CHANGE, including equal types or the unknown code -1. For
         * example getChange(2, 2) and getChange(-1, 2) both return NO_CHANGE, so UNKNOWN is never
         * returned here.
         */
        fun getChange(lastNetworkType: Int, curNetwork: Int): NetworkChange {
            return when {
                lastNetworkType == NetworkType.NETWORK_TYPE_WIFI && curNetwork == NetworkType.NETWORK_TYPE_DATA -> WIFI_2_MOBILE
                lastNetworkType == NetworkType.NETWORK_TYPE_WIFI && curNetwork == NetworkType.NETWORK_TYPE_NONE -> WIFI_2_NONE
                lastNetworkType == NetworkType.NETWORK_TYPE_DATA && curNetwork == NetworkType.NETWORK_TYPE_WIFI -> MOBILE_2_WIFI
                lastNetworkType == NetworkType.NETWORK_TYPE_DATA && curNetwork == NetworkType.NETWORK_TYPE_NONE -> MOBILE_2_NONE
                lastNetworkType == NetworkType.NETWORK_TYPE_NONE && curNetwork == NetworkType.NETWORK_TYPE_DATA -> NONE_2_MOBILE
                lastNetworkType == NetworkType.NETWORK_TYPE_NONE && curNetwork == NetworkType.NETWORK_TYPE_WIFI -> NONE_2_WIFI
                else -> NO_CHANGE
            }
        }

    }
}
