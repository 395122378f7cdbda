/*
 * Sets up a receiver for connectivity broadcasts. On each broadcast it asks ConnectivityManager
 * which transport the active network uses and passes the resulting NetworkTypeEnum, with a source
 * key, to the listener given to the constructor.
 */
package com.obrevo.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.obrevo.solid.entity._enum.NetworkTypeEnum;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

public class NetStateBroadcast extends BroadcastReceiver {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG(NetStateBroadcast.class.getSimpleName());
    /**
     * May be null; updateNetworkType then drops the result quietly.
     */
    public NetworkTypeUpdateListener mNetworkTypeUpdateListener; // 接收网络切换的回调


    public NetStateBroadcast(NetworkTypeUpdateListener networkTypeUpdateListener) {
        this.mNetworkTypeUpdateListener = networkTypeUpdateListener;
    }

    /**
     * The type starts as NOT_CONNECTED and stays that way when the manager is missing or there is
     * no active network. The transports are checked in order WIFI, MOBILE, ETHERNET, so a network
     * with both wifi and cellular transports is reported as WIFI; any other transport gives
     * CONNECTED.
     */
    private void analysisNetworkInfo(Context context) {
        NetworkTypeEnum networkTypeEnum = NetworkTypeEnum.NOT_CONNECTED;
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr != null) {
            NetworkCapabilities networkCapabilities = connectMgr.getNetworkCapabilities(connectMgr.getActiveNetwork());
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    networkTypeEnum = NetworkTypeEnum.WIFI;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    networkTypeEnum = NetworkTypeEnum.MOBILE;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    networkTypeEnum = NetworkTypeEnum.ETHERNET;
                } else {
                    networkTypeEnum = NetworkTypeEnum.CONNECTED;
                }
            }
        } else {
            WLLog.e(TAG, "ConnectivityManager is null");
        }

        // Every call reports the type, even when it has not changed since the last broadcast.
        updateNetworkType(networkTypeEnum, "analysisNetworkInfo");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are not read; the current state is queried again instead.
        analysisNetworkInfo(context);

    }

    private void updateNetworkType(NetworkTypeEnum networkTypeEnum, String key) {
        if (mNetworkTypeUpdateListener != null) {
            mNetworkTypeUpdateListener.onUpdate(networkTypeEnum, key);
        }
    }
}
