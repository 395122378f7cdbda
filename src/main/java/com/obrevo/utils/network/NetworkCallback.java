/*
 * Follows the default network through a ConnectivityManager.NetworkCallback and turns its events
 * into NetworkTypeEnum updates for a listener. init registers the inner callback and unUnit
 * unregisters it. The inner callback shares activityNetwork and the listener with the outer
 * object: capability changes and availability record the network, and a loss is reported only for
 * that recorded network. Repeated updates with the same type are filtered out before they reach
 * the listener.
 */
package com.obrevo.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.obrevo.solid.entity._enum.NetworkTypeEnum;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
//实现ConnectivityManager.NetworkCallback 接口
//当连接至一个被选为默认网络的网络时，当默认网络的连接属性改变时，或者当默认网络断开连接时，就会收到通知
public class NetworkCallback {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG(NetworkCallback.class.getSimpleName());
    /**
     * This is the network from the last onAvailable or onCapabilitiesChanged. onLost compares
     * against it so that only the loss of that network is reported.
     */
    public Network activityNetwork;
    public ConnectivityManager mConnectivityManager;
    public NetworkCallbackImpl mNetworkCallbackImpl;
    public NetworkTypeUpdateListener mNetworkTypeUpdateListener;

    public NetworkCallback() {

    }
    /**
     * Must run before any update can arrive. On API 24 and above it follows the system default
     * network. Below that, a request listing several transports matches networks that have any one
     * of them.
     */
    public void init(Context context, NetworkTypeUpdateListener networkTypeUpdateListener) {
        WLLog.d(TAG, "init");
        mNetworkTypeUpdateListener = networkTypeUpdateListener;
        mNetworkCallbackImpl = new NetworkCallbackImpl();
        mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //注册当默认网络改变的回调接口
                mConnectivityManager.registerDefaultNetworkCallback(mNetworkCallbackImpl);
            } else {
                //7.0以下手动新增monitor监听
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_VPN);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
                NetworkRequest build = builder.build();
                mConnectivityManager.registerNetworkCallback(build, mNetworkCallbackImpl);
            }
        } else {
            WLLog.e(TAG, "init:ConnectivityManager is null");
        }
    }

    /**
     * The listener is cleared first, so callbacks still in flight stop reaching it. The error is
     * logged whenever nothing was unregistered, including a second call.
     */
    public void unUnit(Context context) {
        mNetworkTypeUpdateListener = null;
        activityNetwork = null;
        WLLog.d(TAG, "unUnit");
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            if (mNetworkCallbackImpl != null) {
                connectivityManager.unregisterNetworkCallback(mNetworkCallbackImpl);
                // Cleared so that a second unUnit does not unregister the same callback again.
                mNetworkCallbackImpl = null;
                return;
            }
        }
        WLLog.e(TAG, "init:ConnectivityManager is null");
    }

    public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
        /**
         * This is the last type delivered. It starts null, so the first update always goes
         * through.
         */
        public NetworkTypeEnum networkTypeEnum;

        private NetworkCallbackImpl() {

        }

        //当系统与有效网络连接时调用，以便使用此网络访问互联网。只在这个回调期间有效
        @Override
        public void onAvailable(@NonNull Network network) {
            WLLog.d(TAG, "onAvailable" + network);
            super.onAvailable(network);
            activityNetwork = network;
            ConnectivityManager connectivityManager = mConnectivityManager;
        }

        //网络能力发生改变时
        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);

            activityNetwork = network;


            // A network that has neither capability produces no update at all; only onLost reports
            // NOT_CONNECTED.
            boolean hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            //是否经过验证
            boolean hasValidatedCapability = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            boolean connected = false;
            WLLog.d(TAG, "[" + network + "]onCapabilitiesChanged hasInternet->" + hasInternet + " hasValidatedCapability->" + hasValidatedCapability);

            if (hasInternet || hasValidatedCapability) {
                connected = true;
            }
            if (connected) {
                String key = "[" + network + "]onCapabilitiesChanged";
                // As in the broadcast path, WIFI wins over cellular and ethernet, and other
                // transports map to CONNECTED.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    updateNetworkType(NetworkTypeEnum.WIFI, key);
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    updateNetworkType(NetworkTypeEnum.MOBILE, key);
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    updateNetworkType(NetworkTypeEnum.ETHERNET, key);
                } else {
                    updateNetworkType(NetworkTypeEnum.CONNECTED, key);
                 }
            }
        }

        //网络断开时回调，仅当断开的是当前活动网络时才通知
        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            WLLog.d(TAG, "onLost" + network + " activityNetwork:" + activityNetwork);
            // Example: wifi becomes available, then cellular reports a capability change, so
            // activityNetwork is now cellular. A later wifi onLost is then ignored.
            if (activityNetwork != null && network.equals(activityNetwork)) {
                String key = "[" + network + "]onLost";
                updateNetworkType(NetworkTypeEnum.NOT_CONNECTED, key);
            }

        }

        private void updateNetworkType(NetworkTypeEnum networkTypeEnum, String key) {
            // The stored type changes only after a listener has received it. While the listener is
            // null, the same value can be offered again later and still counts as a change.
            if (this.networkTypeEnum != networkTypeEnum) {
                NetworkTypeUpdateListener listener = mNetworkTypeUpdateListener;
                if (listener != null) {
                    listener.onUpdate(networkTypeEnum, key);
                    this.networkTypeEnum = networkTypeEnum;
                }
            }
        }
    }
}
