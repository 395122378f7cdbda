/*
 * Reports network facts: the first non-loopback IPv4 address, plain or Base64-encoded, whether a
 * network is connected, and a coarse class of the active connection. getNetworkSubtype yields -1
 * for unmetered connections, the mobile subtype for metered mobile ones and 0 otherwise.
 * netStateFromType buckets that number into NetState, which isWifi, isMobile4G and getNetStateName
 * build on. Every method catches its own exceptions and falls back to a fixed value.
 */
package com.miui.zeus.mimo.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.miui.zeus.mimo.sdk.utils.network.NetState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import mimo_1011.xorcodec.XorCodec;

/**
 * 网络工具类
 */
@SuppressLint({"HardwareIds, MissingPermission"})
public final class NetworkUtils2 {
    
    public static final int NETWORK_TYPE_NONE = 0;
    public static final int NETWORK_TYPE_WIFI = -1;
    
    /**
     * 获取本地 IP 地址的 Base64 编码
     */
    public static String getLocalIpBase64() {
        String address = NetworkUtils2.getLocalIp();
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        // An encoding failure leaves this empty string, so callers get "" there but null when no
        // address was found.
        String result = "";
        try {
            // Flag 2 is Base64.NO_WRAP, so the result has no line breaks; the bytes use the
            // platform default charset.
            result = Base64.encodeToString(address.getBytes(), 2);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取本地 IP 地址
     */
    public static String getLocalIp() {
        try {
            List<NetworkInterface> nifs = Collections.list(NetworkInterface.getNetworkInterfaces());
            // Interfaces and addresses are scanned in enumeration order and the first IPv4 address
            // that is not loopback wins, so with several interfaces up the choice follows that
            // order; no match or an exception gives null.
            for (NetworkInterface ni : nifs) {
                List<InetAddress> inetAddresses = Collections.list(ni.getInetAddresses());
                for (InetAddress inetAddress : inetAddresses) {
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取网络类型
     * @return 0 没有网络，-1 WIFI，一般情况返回 TelephonyManager 的 NETWORK_TYPE_*
     */
    public static int getNetworkSubtype(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(XorCodec.decodeString(new byte[]{}, ""));
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                // Any unmetered active connection counts as NETWORK_TYPE_WIFI, whatever its
                // transport; a metered mobile connection yields its subtype, and a metered
                // non-mobile one falls through to 0.
                if (!cm.isActiveNetworkMetered()) {
                    return NETWORK_TYPE_WIFI;
                } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return netInfo.getSubtype();
                }
            }
        } catch (Exception e) {
        }
        return NETWORK_TYPE_NONE;
    }

    /**
     * 是否 4G 网络
     */
    public static boolean isMobile4G(Context context) {
        return NetState.MN4G.equals(getNetState(context));
    }

    /**
     * 网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(XorCodec.decodeString(new byte[]{}, ""));
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // True only when an active network is connected or connecting; if the lookup throws,
            // the method reports connected.
            return !(netInfo == null || !netInfo.isConnectedOrConnecting());
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 是否 WIFI 网络
     */
    public static boolean isWifi(Context context) {
        return NetState.WIFI.equals(getNetState(context));
    }

    private static NetState getNetState(Context context) {
        int type = getNetworkSubtype(context);
        return netStateFromType(type);
    }

    // Example: subtype 13 or 20 gives MN4G, 3 gives MN3G, 4 gives MN2G, -1 gives WIFI, and 0 or
    // any unlisted value gives NONE.
    private static NetState netStateFromType(int type) {
        switch (type) {
            case -1:
                return NetState.WIFI;
            case 13:
                return NetState.MN4G;
            case 20:
                return NetState.MN4G;
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return NetState.MN2G;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return NetState.MN3G;
            default:
                return NetState.NONE;
        }
    }

    /**
     * 获取网络状态名称
     */
    public static String getNetStateName(Context context) {
        NetState netState = getNetState(context);
        return netState.name();
    }

    private NetworkUtils2() {
    }
}
