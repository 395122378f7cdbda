/*
 * Paired start and end hooks for the timed stages of node fetching, SDK init, queueing and game
 * start, plus exitGame; each end receives the map that gets reported, and in Monitor an end only
 * reports after its matching start.
 */
package com.cloud.core.track

import android.util.ArrayMap

interface IMonitorListener {
    fun startGetNode()
    fun endGetNode(params: ArrayMap<String, String>)
    fun startInitSdk()
    fun endInitSdk(params: ArrayMap<String, String>)

    fun startGetSeid()
    fun endGetSeid(params: ArrayMap<String, String>)
    fun startQueue()
    fun endQueue(params: ArrayMap<String, String>)
    fun startRepoResourceApi()
    fun endRepoResourceApi(params: ArrayMap<String, String>)

    fun startWekink()
    fun endWekink(params: ArrayMap<String, String>)
    fun startYunWan()
    fun endYunWan(params: ArrayMap<String, String>)
    fun exitGame()
}
