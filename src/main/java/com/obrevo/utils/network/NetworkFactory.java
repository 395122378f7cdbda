/*
 * Serves as the process-wide holder of the current network type and the list of change callbacks.
 * init builds one listener that tells every registered callback the old and new type and then
 * stores the new one. That listener is fed by a NetworkCallback or, in the other branch, a
 * NetStateBroadcast registered for CONNECTIVITY_ACTION. unInit releases whichever source was
 * chosen.
 */
package com.obrevo.utils.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.obrevo.solid.entity._enum.NetworkTypeEnum;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import java.util.ArrayList;
import java.util.List;

public class NetworkFactory {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG(NetworkFactory.class.getSimpleName());
    public Context mContext;
    public boolean isInit = false;
    public NetworkCallback mNetworkCallback;
    public NetStateBroadcast mNetStateBroadcast;

    /**
     * This starts as CONNECTED, so isNetworkConnected returns true until the first update arrives.
     */
    public NetworkTypeEnum mActivityNetworkType = NetworkTypeEnum.CONNECTED;

    /**
     * The list is a plain ArrayList: the same callback can be added twice, and it is then notified
     * twice.
     */
    public List<NetworkChangeCallback> mNetworkChangeCallbackList = new ArrayList<>();

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily.
     */
    public static final class InstanceHolder {
        public static final NetworkFactory INSTANCE = new NetworkFactory();
    }

    public static NetworkFactory getInstance() {
        return NetworkFactory.InstanceHolder.INSTANCE;
    }

    private NetworkFactory() {
    }

    public void addNetworkChangeCallback(NetworkChangeCallback networkChangeCallback) {
        if (networkChangeCallback == null) {
            WLLog.w(TAG, "addNetworkChangeCallback: networkChangeCallback is null");
            return;
        }
        mNetworkChangeCallbackList.add(networkChangeCallback);
    }

    /**
     * Later calls return early until unInit resets isInit. A null context leaves the factory
     * uninitialised.
     */
    public void init(Context context) {

        if (context == null) {
            WLLog.e(TAG, "init: context is null");
            return;
        }
        if (isInit) {
            WLLog.w(TAG, "already has init!!!!");
            return;
        }
        WLLog.d(TAG, "start init");
        isInit = true;
        mContext = context;

        mActivityNetworkType = NetworkTypeEnum.CONNECTED;

        NetworkTypeUpdateListener networkTypeUpdateListener = new NetworkTypeUpdateListener() {


            @Override
            public void onUpdate(NetworkTypeEnum networkTypeEnum, String key) {
                WLLog.d(TAG, mNetworkChangeCallbackList.size() + " onUpdate: " + networkTypeEnum.toString() + " " + key);
                for (NetworkChangeCallback networkChangeCallback : mNetworkChangeCallbackList
                ) {

                    // The first argument is the type stored before this update; it is overwritten
                    // only after every callback has run.
                    networkChangeCallback.networkChange(mActivityNetworkType, networkTypeEnum);
                }
                mActivityNetworkType = networkTypeEnum;

            }
        };
        //判断注册方式
        if (useNetworkCallback()) {
            mNetworkCallback = new NetworkCallback();
            mNetworkCallback.init(context, networkTypeUpdateListener);
        } else {
            mNetStateBroadcast = new NetStateBroadcast(networkTypeUpdateListener);
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // From API 33 the receiver is registered with an explicit export flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(mNetStateBroadcast, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(mNetStateBroadcast, filter);
            }
        }

    }

    private boolean useNetworkCallback() {
        return true;
    }

    /**
     * Removes the first equal entry, if there is one, and logs whether anything was removed.
     */
    public void removeNetworkChangeCallback(NetworkChangeCallback callback) {
        String methodName = "remove";
        boolean remove = mNetworkChangeCallbackList.remove(callback);
        WLLog.debug_d(TAG, methodName + ":" + remove);
    }

    public boolean isNetworkConnected() {
        return getActivityNetworkType() != NetworkTypeEnum.NOT_CONNECTED;
    }

    public NetworkTypeEnum getActivityNetworkType() {
        return mActivityNetworkType;
    }

    /**
     * After this, init can run again. The stored network type and the callback list are kept.
     */
    public void unInit(Context context) {
        WLLog.e(TAG, "unInit: context is null");
        if (!isInit) {
            WLLog.w(TAG, "already has unInit!!!!");
            return;
        }
        WLLog.d(TAG, "start unInit");
        isInit = false;

        if (useNetworkCallback()) {
            if (mNetworkCallback != null) {
                mNetworkCallback.unUnit(context);
            }

        } else {
            if (mNetStateBroadcast != null) {
                context.unregisterReceiver(mNetStateBroadcast);
            }
        }
    }

}
