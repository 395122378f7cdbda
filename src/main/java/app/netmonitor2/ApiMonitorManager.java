package app.netmonitor2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ellelor.apimonitor.bean.ApiMonitorDataBean;
import com.ellelor.apimonitor.bean.NetState;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import netmonitor.NetMonitorListener;

/**
 * Holds the identity values and the listener of the HTTP API monitor, follows the network state
 * and checks the real network before a network-type failure is reported.
 */
public final class ApiMonitorManager {
    private static final String TAG = "ApiMonitor";

    public static volatile boolean debug = false;

    /**
     * Class names of the failures that may come from a lost network.
     */
    public static final Set<String> netErrorNames = new HashSet<>(Arrays.asList(
            "java.net.UnknownHostException",
            "java.net.ConnectException",
            "java.net.SocketTimeoutException",
            "java.net.NoRouteToHostException",
            "java.net.SocketException"));

    private static volatile ApiMonitorManager instance;

    public Context context;
    public String appId;
    public String userId;
    public int appVersionCode;
    public String channel;
    public String fUid;
    public NetMonitorListener callback;
    public Executor executor;

    public volatile NetState netState = NetState.UNKNOWN;
    public volatile long lastRealNetTime;
    public volatile boolean lastRealNetConnected = true;

    public final Object failReportLock = new Object();
    public final HashMap<String, Long> failReportTimes = new HashMap<>();

    public volatile ConnectivityCheckThread checkThread;
    public NetworkChangeReceiver receiver;

    public static ApiMonitorManager getInstance() {
        if (instance == null) {
            synchronized (ApiMonitorManager.class) {
                if (instance == null) {
                    instance = new ApiMonitorManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String appId, String userId, int appVersionCode, String channel,
                     NetMonitorListener callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.userId = userId;
        this.appVersionCode = appVersionCode;
        this.channel = channel;
        this.callback = callback;
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        netState = readNetState(this.context);
        if (receiver == null) {
            receiver = new NetworkChangeReceiver(this);
            this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void logInfo(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static NetState readNetState(Context context) {
        if (context == null) {
            return NetState.UNKNOWN;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetState.NOT_CONNECTED;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetState.WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetState.UNKNOWN;
        }
        switch (info.getSubtype()) {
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
                return NetState.UNKNOWN;
        }
    }

    /**
     * Reads the network state after a connectivity broadcast, unless a newer broadcast replaced it.
     */
    public final class ConnectivityCheckThread extends Thread {
        public volatile boolean running = true;
        public final Intent intent;

        public ConnectivityCheckThread(Intent intent) {
            super("api-monitor-net-check");
            this.intent = intent;
        }

        @Override
        public void run() {
            NetState state = readNetState(context);
            if (running) {
                netState = state;
                if (debug) {
                    logInfo("QA_EVENT_NET_MANAGER", "net state:" + state);
                }
            }
        }
    }

    /**
     * Opens the ping domain to learn whether the network is really there, records the result, and
     * reports the failure with NOT_CONNECTED when it is not.
     */
    public final class PingTask implements Runnable {
        public final ApiMonitorDataBean bean;
        public final NetState state;
        public final String pingDomain;

        public PingTask(ApiMonitorDataBean bean, NetState state, String pingDomain) {
            this.bean = bean;
            this.state = state;
            this.pingDomain = pingDomain;
        }

        @Override
        public void run() {
            boolean connected;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(pingDomain).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setRequestMethod("HEAD");
                connection.getResponseCode();
                connected = true;
            } catch (Exception e) {
                connected = false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            lastRealNetTime = SystemClock.elapsedRealtime();
            lastRealNetConnected = connected;
            NetMonitorListener listener = callback;
            if (listener != null) {
                listener.onFailReport(bean, connected ? state : NetState.NOT_CONNECTED);
            }
        }
    }
}
