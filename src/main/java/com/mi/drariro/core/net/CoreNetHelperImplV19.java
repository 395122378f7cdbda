package com.mi.drariro.core.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.mi.drariro.core.bean.NetState;

import java.util.concurrent.CopyOnWriteArraySet;

import app.connect.ApplicationHolder;
import net.calnovan.NetUtils2;
import netstate.NetStateChangedListener;
import netstate.NetStateDispatchV19;
import netstate.NetStateHelper;
import netstate.NetStateOrIpChangedListener;

/**
 * The network state below API 24: read from the active NetworkInfo and refreshed on each
 * connectivity broadcast. The receiver is registered with the first listener; changes of state
 * or local IP are posted to the listeners on the main thread.
 */
public final class CoreNetHelperImplV19 extends BroadcastReceiver implements NetStateHelper {
    public final Handler handler;
    public final CopyOnWriteArraySet<NetStateChangedListener> netStateListeners = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<NetStateOrIpChangedListener> netStateOrIpListeners = new CopyOnWriteArraySet<>();
    public volatile NetState currentState;
    public volatile String lastIp;
    private boolean receiverRegistered;

    public CoreNetHelperImplV19(@NonNull Handler handler) {
        this.handler = handler;
    }

    @NonNull
    @Override
    public NetState getNetState() {
        NetState state = currentState;
        if (state == null) {
            state = queryNetState();
            currentState = state;
        }
        return state;
    }

    @SuppressWarnings("deprecation")
    @NonNull
    public NetState queryNetState() {
        ConnectivityManager connectivityManager = NetUtils2.getConnectivityManager();
        if (connectivityManager == null) {
            return NetState.NONE;
        }
        NetworkInfo info;
        try {
            info = connectivityManager.getActiveNetworkInfo();
        } catch (Throwable e) {
            return NetState.NONE;
        }
        if (info == null || !info.isConnected()) {
            return NetState.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetState.WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetState.ETHERNET;
            case ConnectivityManager.TYPE_VPN:
                return NetState.VPN;
            case ConnectivityManager.TYPE_MOBILE:
                return mobileState(info.getSubtype());
            default:
                return NetState.UNKNOWN;
        }
    }

    private static NetState mobileState(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetState.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetState.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetState.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetState.MOBILE_5G;
            default:
                return NetState.CELLULAR;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    public void refresh() {
        NetState oldState = currentState;
        NetState state = queryNetState();
        currentState = state;
        String ip = NetUtils2.getLocalHostAddress();
        boolean ipChanged = ip != null ? !ip.equals(lastIp) : lastIp != null;
        lastIp = ip;
        if (state != oldState) {
            NetUtils2.runOnMainThread(new NetStateDispatchV19(this, state));
        }
        if (state != oldState || ipChanged) {
            for (NetStateOrIpChangedListener listener : netStateOrIpListeners) {
                if (listener != null) {
                    listener.onNetStateOrIpChanged(state, ipChanged);
                }
            }
        }
    }

    private synchronized void ensureReceiver() {
        if (receiverRegistered) {
            return;
        }
        Context context = ApplicationHolder.getApplication();
        if (context == null) {
            return;
        }
        try {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        } catch (Throwable ignored) {
            // without the receiver the state is still read on each getNetState before the first change
        }
    }

    @Override
    public void registerNetStateChangedListener(NetStateChangedListener listener) {
        if (listener != null) {
            netStateListeners.add(listener);
            ensureReceiver();
        }
    }

    @Override
    public void registerNetStateOrIpChangedListener(NetStateOrIpChangedListener listener) {
        if (listener != null) {
            netStateOrIpListeners.add(listener);
            ensureReceiver();
        }
    }

    @Override
    public void unregisterNetStateChangedListener(NetStateChangedListener listener) {
        netStateListeners.remove(listener);
    }

    @Override
    public void unregisterNetStateOrIpChangedListener(NetStateOrIpChangedListener listener) {
        netStateOrIpListeners.remove(listener);
    }
}
