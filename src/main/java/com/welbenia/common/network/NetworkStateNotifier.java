/*
 * Reads the connection state and sends it to every registered NetworkMonitor listener as 0, 1 or
 * 2, rather than the NETWORK_* values 1 to 3.
 */
package com.welbenia.common.network;

public final class NetworkStateNotifier implements Runnable {

    @Override
    public final void run() {
        // 0 无网络，1 计费网络，2 不计费网络
        int networkType = NetworkType.Companion.isConnected()
                ? (NetworkType.Companion.isFreeNetworkConnected() ? 2 : 1)
                : 0;
        // 通知所有监听者
        for (NetworkMonitor.NetworkChangeListener listener : NetworkMonitor.listeners) {
            listener.onNetworkChanged(networkType);
        }
    }
}
