/*
 * Callback pair for network connect and disconnect, each given a NetState.
 */
package com.xiaomi.tinygame.hr.utils

import com.mi.drariro.core.bean.NetState

interface OnNetConnectedListener {

    fun onNetConnected(netState: NetState)

    fun onNetDisconnected(netState: NetState)
}
