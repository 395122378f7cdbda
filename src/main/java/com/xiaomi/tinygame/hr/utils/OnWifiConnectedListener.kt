/*
 * Wi-Fi connect and disconnect callbacks with no arguments, called on the UI thread.
 */
package com.xiaomi.tinygame.hr.utils

interface OnWifiConnectedListener {

    fun onWifiConnected()

    fun onWifiDisconnected()
}
