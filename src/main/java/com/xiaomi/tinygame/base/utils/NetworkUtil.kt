/*
 * Tracks network connectivity and tells registered listeners when the connection drops or its type
 * changes. NetworkUtil is a singleton wrapper whose methods delegate to the single
 * NetworkChangedReceiver instance. The first listener added causes the receiver to be registered
 * for connectivity broadcasts, and removing the last one unregisters it. Each broadcast waits,
 * reads the network type on the IO dispatcher, then notifies listeners on the main dispatcher. The
 * listener set, the last type and the registered flag are changed only inside main-dispatcher
 * coroutines.
 */
package com.xiaomi.tinygame.base.utils

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import androidx.annotation.RequiresPermission

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.NetworkUtils.NetworkType
import com.blankj.utilcode.util.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.HashSet

class NetworkUtil {
    interface OnNetworkStatusChangedListener {
        /**
         * 断网
         */
        fun onDisconnected()

        /**
         * 已连接
         */
        fun onConnected(networkType: NetworkType?)
    }

    class NetworkChangedReceiver : BroadcastReceiver() {
        /**
         * Last type reported or seeded. It is compared by identity, so a broadcast that finds the
         * same type notifies nobody.
         */
        private var mType: NetworkType? = null
        private val mListeners: MutableSet<OnNetworkStatusChangedListener> = HashSet()
        private var mRegistered = false

        companion object {
            /**
             * The one receiver object passed to both registerReceiver and unregisterReceiver, so
             * it must be this same instance.
             */
            val instance: NetworkChangedReceiver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                NetworkChangedReceiver()
            }
        }

        /**
         * Checks the set directly. A register or unregister call whose main-dispatcher coroutine
         * has not run yet is not reflected here.
         */
        fun isRegistered(listener: OnNetworkStatusChangedListener?): Boolean {
            listener?.let {
                return mListeners.contains(listener)
            }
            return false
        }

        override fun onReceive(context: Context, intent: Intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                GlobalScope.launch(Dispatchers.IO) {
                    // Waits one second after the broadcast before reading the type, then hands the
                    // result to the main dispatcher.
                    delay(1000)
                    val networkType = NetworkUtils.getNetworkType()
                    GlobalScope.launch(Dispatchers.Main) {
                        // Example: two broadcasts while still on the same network give the same
                        // type, so the second one returns here without notifying.
                        if (mType === networkType) return@launch
                        mType = networkType
                        if (networkType == NetworkType.NETWORK_NO) {
                            for (listener in mListeners) {
                                listener.onDisconnected()
                            }
                        } else {
                            for (listener in mListeners) {
                                listener.onConnected(networkType)
                            }
                        }
                    }
                }
            }
        }

        @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
        fun registerListener(listener: OnNetworkStatusChangedListener?) {
            listener?.let {
                GlobalScope.launch(Dispatchers.Main) {
                    // Only the call that takes the set from zero to one listener starts
                    // registration. Adding a listener already present leaves the size unchanged.
                    val isEmpty = mListeners.size == 0
                    mListeners.add(listener)
                    if (isEmpty && mListeners.size == 1) {
                        GlobalScope.launch(Dispatchers.IO) {
                            val networkType = NetworkUtils.getNetworkType()
                            GlobalScope.launch(Dispatchers.Main) {
                                // Seeds mType with the current type, so a first broadcast
                                // reporting that same type is not passed on as a change.
                                mType = networkType
                                // Checked again after the asynchronous hop: if the set emptied
                                // meanwhile, nothing is registered, and mRegistered prevents
                                // registering twice.
                                if (mRegistered || mListeners.isEmpty()) return@launch
                                val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                                Utils.getApp().registerReceiver(instance, intentFilter)
                                mRegistered = true
                            }
                        }
                    }
                }
            }
        }

        fun unregisterListener(listener: OnNetworkStatusChangedListener?) {
            listener?.let {
                GlobalScope.launch(Dispatchers.Main) {
                    val size = mListeners.size
                    mListeners.remove(listener)
                    // Unregisters only when this call removed the last listener. Removing an
                    // unknown listener leaves the size unchanged, so nothing happens.
                    if (size == 1 && mListeners.size == 0 && mRegistered) {
                        Utils.getApp().unregisterReceiver(instance)
                        mRegistered = false
                    }
                }
            }
        }

    }

    fun isRegisteredNetworkStatusChangedListener(listener: OnNetworkStatusChangedListener?): Boolean {
        return NetworkChangedReceiver.instance.isRegistered(listener)
    }

    /**
     * Register the network status changed listener.
     *
     * @param listener The network status changed listener.
     */
    fun registerNetworkStatusChangedListener(listener: OnNetworkStatusChangedListener?) {
        NetworkChangedReceiver.instance.registerListener(listener)
    }

    /**
     * Unregister the network status changed listener.
     *
     * @param listener The network status changed listener.
     */
    fun unregisterNetworkStatusChangedListener(listener: OnNetworkStatusChangedListener?) {
        NetworkChangedReceiver.instance.unregisterListener(listener)
    }

    companion object {
        val instance: NetworkUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkUtil()
        }
    }
}
