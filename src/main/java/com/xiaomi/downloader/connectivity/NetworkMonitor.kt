package com.xiaomi.downloader.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.xiaomi.downloader.SuperDownload
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Watches connectivity for the downloader.
 *
 * Network states: 1 no network, 2 free (unmetered) network, 3 metered network. Listeners get the
 * NetworkType (0 none, 1 data, 2 wifi) each time it changes.
 */
class NetworkMonitor private constructor() : BroadcastReceiver() {

    interface NetworkChangeListener {
        fun onNetworkChanged(state: Int)
    }

    @Volatile
    private var registered = false

    @Volatile
    private var lastNetworkType = NetworkType.NETWORK_TYPE_UNKNOWN

    fun getNetworkState(): Int {
        val manager = SuperDownload.context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager ?: return 1
        val info = manager.activeNetworkInfo
        if (info == null || !info.isConnected) {
            return 1
        }
        return if (manager.isActiveNetworkMetered) 3 else 2
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ConnectivityManager.CONNECTIVITY_ACTION) {
            return
        }
        val networkType = NetworkType.getCurNetworkType()
        if (networkType == lastNetworkType) {
            return
        }
        lastNetworkType = networkType
        Log.i("SuperDownload", "network changed to ${NetworkType.getName(networkType)}")
        for (listener in listeners) {
            listener.onNetworkChanged(networkType)
        }
    }

    companion object {
        @JvmField
        val instance = NetworkMonitor()

        @JvmField
        val listeners = CopyOnWriteArraySet<NetworkChangeListener>()

        /**
         * Registers the receiver once, on the application context that SuperDownload.init keeps.
         */
        fun startMonitor() {
            synchronized(instance) {
                if (instance.registered) {
                    return
                }
                instance.lastNetworkType = NetworkType.getCurNetworkType()
                ContextCompat.registerReceiver(
                    SuperDownload.context, instance,
                    IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
                instance.registered = true
            }
        }
    }
}
