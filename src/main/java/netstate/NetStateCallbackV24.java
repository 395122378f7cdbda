/*
 * Tracks the device's default network through ConnectivityManager callbacks and turns its
 * capabilities and IPv4 address into a NetState for two kinds of listeners. The system callbacks
 * store capabilities and link properties per network in two maps and post a debounced refresh on
 * the handler. refreshState compares the result with the last reported state and IP, and it
 * notifies only on a change. While the reported state stays NONE, refreshes repeat with a growing
 * delay. The system callback is registered when the first listener of either kind arrives and
 * unregistered when both listener sets become empty.
 */
package netstate;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.mi.drariro.core.bean.NetState;

import net.calnovan.NetUtils2;

import java.net.Inet4Address;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

@RequiresApi(api = Build.VERSION_CODES.N)
public final class NetStateCallbackV24 extends ConnectivityManager.NetworkCallback implements NetStateHelper {

    private static final String TAG = "CoreNetHelperImplV24";

    /**
     * 缓存网络状态
     */
    public volatile NetState cachedState;
    /**
     * 当前网络状态
     */
    public volatile NetState currentState;
    /**
     * 上次通知回调时的网络状态
     */
    public volatile NetState lastState;
    /**
     * 上次通知 {@link #refreshState(NetStateCallbackV24)} 时的 IP
     */
    public String lastIp;
    /**
     * 用于失败重试时控制间隔时间
     */
    public int retryDelay;

    /**
     * Both refresh runnables and every listener add or remove are posted here, so refreshes,
     * listener-set changes and registration decisions run one at a time on its thread.
     */
    public final Handler handler;
    /**
     * Receivers of state-only changes, read by NetStateDispatchV24. A copy-on-write set lets the
     * dispatch iterate it while the handler thread adds or removes entries.
     */
    public final CopyOnWriteArraySet<NetStateChangedListener> netStateListeners = new CopyOnWriteArraySet<>();
    /**
     * Receivers of state-or-IP changes, called directly from refreshState. When this set is empty,
     * refreshState skips reading the IPv4 address.
     */
    public final CopyOnWriteArraySet<NetStateOrIpChangedListener> netStateOrIpListeners = new CopyOnWriteArraySet<>();

    /**
     * True after registerDefaultNetworkCallback succeeded, and false after an unregister or a
     * failed register. While it is false, getNetState queries synchronously and each new listener
     * forces re-registration.
     */
    public volatile boolean callbackRegistered = false;

    /**
     * Only stores the handler; no system callback exists until a listener is added.
     */
    public NetStateCallbackV24(@NonNull Handler handler) {
        this.handler = handler;
    }

    /**
     * 读取当前网络的状态与 IP，发生变化时通知监听器
     */
    public static void refreshState(NetStateCallbackV24 owner) {
        // The active network is read under the object's lock because onAvailable and onLost
        // replace it from the system callback.
        final Network network;
        synchronized (owner) {
            network = owner.activeNetwork;
        }
        NetworkCapabilities capabilities = null;
        LinkProperties linkProperties = null;
        // Values cached by the callbacks are preferred, and only a missing one is fetched from
        // ConnectivityManager. With no active network both stay null, which toNetState turns into
        // NONE and getIpAddress into an empty string.
        if (network != null) {
            capabilities = owner.capabilitiesMap.get(network);
            linkProperties = owner.linkPropertiesMap.get(network);
            if (capabilities == null || linkProperties == null) {
                ConnectivityManager connectivityManager = NetUtils2.getConnectivityManager();
                if (connectivityManager != null) {
                    try {
                        if (capabilities == null) capabilities = connectivityManager.getNetworkCapabilities(network);
                    } catch (Throwable ignored) {
                        // 失败时重试一次
                        try {
                            // If this second attempt also throws, capabilities stays null and the
                            // state becomes NONE.
                            capabilities = connectivityManager.getNetworkCapabilities(network);
                        } catch (Throwable ignoredAgain) {}
                    }
                    if (linkProperties == null) linkProperties = connectivityManager.getLinkProperties(network);
                }
            }
        }
        // Read before the update so the comparison below can see what an earlier refresh or
        // refreshCurrentState left in currentState.
        final NetState oldState = owner.currentState;
        final NetState state;
        final String ip;
        synchronized (owner) {
            owner.currentState = owner.toNetState(capabilities);
            // 网络断开时清空记录的 IP
            if (owner.currentState == NetState.NONE) {
                owner.lastIp = "";
            }
        }
        // toNetState never returns null, so state is always a real value from here on.
        state = owner.currentState == null ? NetState.NONE : owner.currentState;
        final boolean ipChanged;
        // The IP is only read when someone listens for it. Otherwise ip is empty and ipChanged is
        // false, so an IP change alone never triggers a notification.
        if (owner.netStateOrIpListeners.size() > 0) {
            ip = owner.getIpAddress(linkProperties);
            ipChanged = !TextUtils.equals(owner.lastIp, ip);
        } else {
            ip = "";
            ipChanged = false;
        }
        // A change counts against either the last reported state or the previous currentState. For
        // example, with lastState WIFI, currentState set to NONE by a synchronous query, and a new
        // state of WIFI, the refresh still reports.
        final boolean stateChanged = owner.lastState != state || oldState != state;
        if (!stateChanged && !ipChanged) {
            // Even with nothing to report the retry is rescheduled, which keeps the NONE polling
            // loop running.
            owner.scheduleRefresh();
            return;
        }
        // The reported state, the cached state and the IP are updated together so getNetState and
        // the next comparison see one consistent report.
        synchronized (owner) {
            owner.lastState = state;
            owner.cachedState = state;
            owner.lastIp = ip;
        }
        owner.scheduleRefresh();
        if (stateChanged) {
            // State-only listeners hear only about state changes, through a NetStateDispatchV24
            // handed to NetUtils2.runOnMainThread carrying the state fixed at this point.
            NetUtils2.runOnMainThread(new NetStateDispatchV24(owner, state));
        }
        // State-or-IP listeners are called here on the refreshing thread for a state change, an IP
        // change or both; the flag tells them whether the address differed.
        for (NetStateOrIpChangedListener listener : owner.netStateOrIpListeners) {
            if (listener != null) {
                listener.onNetStateOrIpChanged(state, ipChanged);
            }
        }
    }

    /**
     * 状态一直处于 NONE 时，以逐渐变长的间隔（在 [2 秒，60 秒] 之间，每次增加 1 秒）重新读取状态。
     * 一旦状态不再是 NONE，那么立刻重置间隔。
     */
    public final void scheduleRefresh() {
        // Example: starting from 0, the posted delays are 2000, 3000, 4000 ms and so on. Once
        // retryDelay reaches 60000 it stops growing, so polling settles at one refresh per minute.
        // Polling only starts after NONE has been reported, not while lastState is still null.
        if (lastState == NetState.NONE) {
            if (retryDelay == 0) {
                retryDelay = 2000;
            }
            handler.postDelayed(delayedRefresh, retryDelay);
            if (retryDelay < 60000) {
                retryDelay += 1000;
            }
        } else {
            // Any reported state other than NONE puts the delay back to 2 seconds, so the next
            // outage starts polling at the short end again.
            retryDelay = 2000;
        }
    }

    /**
     * Removes any earlier registration first, so a repeated call replaces the registration rather
     * than adding a second one; the exception thrown when none existed is ignored.
     * callbackRegistered records whether registerDefaultNetworkCallback succeeded, and it stays
     * unchanged when no ConnectivityManager is available.
     */
    public static void registerNetworkCallback(NetStateCallbackV24 callback) {
        ConnectivityManager connectivityManager = NetUtils2.getConnectivityManager();
        if (connectivityManager != null) {
            try {
                connectivityManager.unregisterNetworkCallback(callback);
            } catch (Throwable ignored) {}
            try {
                connectivityManager.registerDefaultNetworkCallback(callback);
                synchronized (callback) {
                    callback.callbackRegistered = true;
                }
            } catch (Throwable t) {
                Log.e(TAG, "register network callback error.", t);
                synchronized (callback) {
                    callback.callbackRegistered = false;
                }
            }
        }
    }

    /**
     * Queued refreshes are cancelled first, which stops the NONE polling loop. The flag is cleared
     * in finally even when unregistering throws, but it is left as is when there is no
     * ConnectivityManager.
     */
    public static void unregisterNetworkCallback(NetStateCallbackV24 callback) {
        callback.handler.removeCallbacks(callback.delayedRefresh);
        callback.handler.removeCallbacks(callback.immediateRefresh);
        ConnectivityManager connectivityManager = NetUtils2.getConnectivityManager();
        if (connectivityManager != null) {
            try {
                connectivityManager.unregisterNetworkCallback(callback);
            } catch (Throwable t) {
                Log.e(TAG, "unregister network callback error.", t);
            } finally {
                synchronized (callback) {
                    callback.callbackRegistered = false;
                }
            }
        }
    }

    /**
     * With a live callback and a cached value, this returns the state from the last reported
     * change. Otherwise it queries ConnectivityManager on the caller's thread and caches that
     * result.
     */
    @NonNull
    @Override
    public final NetState getNetState() {
        if (cachedState == null || !callbackRegistered) {
            final NetState tmp = refreshCurrentState();
            synchronized (this) {
                this.cachedState = tmp;
            }
        }
        return cachedState == null ? NetState.NONE : cachedState;
    }

    /**
     * Null capabilities, no ConnectivityManager, or neither capability 12 nor 16 give NONE.
     * Otherwise transports are tried in the order 3, 1, 0, 4 and the first match wins, so a
     * network with transports 1 and 4 maps to WIFI rather than VPN. No match gives UNKNOWN.
     */
    @NonNull
    public final NetState toNetState(NetworkCapabilities netCapabilities) {
        if (netCapabilities == null) {
            return NetState.NONE;
        }

        ConnectivityManager conn = NetUtils2.getConnectivityManager();
        if(conn == null) {
            return NetState.NONE;
        }

        if (netCapabilities.hasCapability(12) || netCapabilities.hasCapability(16)) {
            if (netCapabilities.hasTransport(3)) {
                return NetState.ETHERNET;
            }

            if (netCapabilities.hasTransport(1)) {
                return NetState.WIFI;
            }

            if (netCapabilities.hasTransport(0)) {
                return NetState.CELLULAR;
            }

            if (netCapabilities.hasTransport(4)) {
                return NetState.VPN;
            }
            return NetState.UNKNOWN;
        } else {
            return NetState.NONE;
        }
    }

    /**
     * 获取 IPv4 地址
     */
    public final String getIpAddress(@Nullable LinkProperties linkProperties) {
        if (linkProperties == null) {
            return "";
        }
        List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
        if (linkAddresses == null || linkAddresses.isEmpty()) {
            return "";
        }
        // Each IPv4 entry overwrites ip, so with several addresses the last one in the list is
        // returned. IPv6 entries are skipped, and a list without IPv4 gives an empty string.
        String ip = "";
        for (LinkAddress linkAddress : linkAddresses) {
            if (linkAddress != null && linkAddress.getAddress() instanceof Inet4Address) {
                try {
                    // If getHostAddress throws, the address kept from an earlier entry is returned
                    // instead.
                    ip = linkAddress.getAddress().getHostAddress();
                } catch (Throwable ignored) {}
            }
        }
        return ip == null ? "" : ip;
    }

    /**
     * Posted 50 ms after each system callback. Removing it before every post collapses a burst of
     * callbacks into one refresh.
     */
    public final Runnable immediateRefresh = new Runnable() {
        @Override
        public final void run() {
            refreshState(NetStateCallbackV24.this);
        }
    };
    /**
     * Posted only by scheduleRefresh for NONE polling, as a separate object so the system
     * callbacks and unregistering can cancel a pending poll by identity.
     */
    public final Runnable delayedRefresh = new Runnable() {
        @Override
        public final void run() {
            refreshState(NetStateCallbackV24.this);
        }
    };

    /**
     * 标记当前活动的网络
     */
    public Network activeNetwork = null;
    /**
     * 缓存 {@link #onCapabilitiesChanged(Network, NetworkCapabilities)} 返回的网络权能
     */
    public final ConcurrentHashMap<Network, NetworkCapabilities> capabilitiesMap = new ConcurrentHashMap<>();
    /**
     * 缓存 {@link #onLinkPropertiesChanged(Network, LinkProperties)} 返回的链接地址
     */
    public final ConcurrentHashMap<Network, LinkProperties> linkPropertiesMap = new ConcurrentHashMap<>();

    /**
     * When a different network becomes the default, the old one's cached capabilities and link
     * properties are dropped. Any pending poll or refresh is then cancelled and one refresh is
     * posted 50 ms later.
     */
    @Override
    public final void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        synchronized (this) {
            if (activeNetwork != null && !activeNetwork.equals(network)) {
                capabilitiesMap.remove(activeNetwork);
                linkPropertiesMap.remove(activeNetwork);
            }
            activeNetwork = network;
        }
        handler.removeCallbacks(delayedRefresh);
        handler.removeCallbacks(immediateRefresh);
        handler.postDelayed(immediateRefresh, 50);
    }

    /**
     * Stores the newest capabilities for refreshState, replacing older ones for that network, and
     * restarts the 50 ms debounce.
     */
    @Override
    public final void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        capabilitiesMap.put(network, networkCapabilities);
        handler.removeCallbacks(delayedRefresh);
        handler.removeCallbacks(immediateRefresh);
        handler.postDelayed(immediateRefresh, 50);
    }

    /**
     * Stores the newest link properties, from which refreshState reads the IPv4 address, and
     * restarts the 50 ms debounce.
     */
    @Override
    public final void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
        linkPropertiesMap.put(network, linkProperties);
        handler.removeCallbacks(delayedRefresh);
        handler.removeCallbacks(immediateRefresh);
        handler.postDelayed(immediateRefresh, 50);
    }

    /**
     * Only the loss of the tracked network clears it and its cache entries; losing any other
     * network just triggers a refresh. With activeNetwork null, the next refresh yields NONE and
     * polling begins.
     */
    @Override
    public final void onLost(@NonNull Network network) {
        super.onLost(network);
        if (network.equals(activeNetwork)) {
            synchronized (this) {
                activeNetwork = null;
            }
            capabilitiesMap.remove(network);
            linkPropertiesMap.remove(network);
        }
        handler.removeCallbacks(delayedRefresh);
        handler.removeCallbacks(immediateRefresh);
        handler.postDelayed(immediateRefresh, 50);
    }

    /**
     * Asks ConnectivityManager directly instead of using the callback maps. It updates
     * currentState but not lastState, so a later refreshState can still detect the difference.
     */
    @NonNull
    public final NetState refreshCurrentState() {
        synchronized (this) {
            currentState = queryActiveNetState();
            // 网络断开时清空记录的 IP
            if (currentState == NetState.NONE) lastIp = "";
        }
        return currentState == null ? NetState.NONE : currentState;
    }

    /**
     * 查询当前活动网络的状态
     */
    public final NetState queryActiveNetState() {
        ConnectivityManager connectivityManager = NetUtils2.getConnectivityManager();
        if (connectivityManager == null) return NetState.NONE;
        // No active network, like missing capabilities below, counts as NONE.
        final Network network = connectivityManager.getActiveNetwork();
        if (network == null) return NetState.NONE;
        NetworkCapabilities capabilities = null;
        try {
            capabilities = connectivityManager.getNetworkCapabilities(network);
        } catch (Throwable ignored) {
            // 失败时重试一次
            try {
                capabilities = connectivityManager.getNetworkCapabilities(network);
            } catch (Throwable ignoredAgain) {}
        }
        if (capabilities == null) return NetState.NONE;
        // The same capability and transport order as toNetState, applied to the system's active
        // network.
        if (capabilities.hasCapability(12) || capabilities.hasCapability(16)) {
            if (capabilities.hasTransport(3)) {
                return NetState.ETHERNET;
            }

            if (capabilities.hasTransport(1)) {
                return NetState.WIFI;
            }

            if (capabilities.hasTransport(0)) {
                return NetState.CELLULAR;
            }

            if (capabilities.hasTransport(4)) {
                return NetState.VPN;
            }

            return NetState.UNKNOWN;
        } else {
            return NetState.NONE;
        }
    }

    /**
     * Null is ignored. On the first state listener, or while the callback is not live, the current
     * state is stored as lastState and cachedState, so the first refresh reports only later
     * changes.
     */
    @Override
    public void registerNetStateChangedListener(final NetStateChangedListener listener) {
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public final void run() {
                int oldSize = netStateListeners.size();
                netStateListeners.add(listener);
                // && binds tighter than ||, so this setup also runs for any add while
                // callbackRegistered is false. The system callback is registered only if no
                // state-or-IP listener already keeps it alive, or if it is not live.
                if (oldSize == 0 && netStateListeners.size() == 1 || !callbackRegistered) {
                    lastState = refreshCurrentState();
                    synchronized (NetStateCallbackV24.this) {
                        cachedState = lastState;
                    }
                    if (netStateOrIpListeners.size() == 0 || !callbackRegistered) {
                        registerNetworkCallback(NetStateCallbackV24.this);
                    }
                }
            }
        });
    }

    /**
     * Works like the state-listener registration but also records the active network's IPv4
     * address as lastIp. The first refresh then compares against the current address rather than
     * an empty one.
     */
    @Override
    public void registerNetStateOrIpChangedListener(final NetStateOrIpChangedListener listener) {
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public final void run() {
                int oldSize = netStateOrIpListeners.size();
                netStateOrIpListeners.add(listener);
                if (oldSize == 0 && netStateOrIpListeners.size() == 1 || !callbackRegistered) {
                    lastState = refreshCurrentState();
                    synchronized (NetStateCallbackV24.this) {
                        cachedState = lastState;
                    }
                    // 记录当前活动网络的 IPv4 地址
                    ConnectivityManager connectivityManager = NetUtils2.getConnectivityManager();
                    Network network;
                    if (connectivityManager != null && (network = connectivityManager.getActiveNetwork()) != null) {
                        lastIp = getIpAddress(connectivityManager.getLinkProperties(network));
                    } else {
                        lastIp = "";
                    }
                    if (netStateListeners.size() == 0 || !callbackRegistered) {
                        registerNetworkCallback(NetStateCallbackV24.this);
                    }
                }
            }
        });
    }

    /**
     * Unregisters the system callback only when this removal emptied the set and no state-or-IP
     * listener remains. Removing an absent listener leaves the size unchanged and does nothing.
     */
    @Override
    public void unregisterNetStateChangedListener(final NetStateChangedListener listener) {
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public final void run() {
                int oldSize = netStateListeners.size();
                netStateListeners.remove(listener);
                if (oldSize == 1 && netStateListeners.size() == 0 && netStateOrIpListeners.size() == 0) {
                    unregisterNetworkCallback(NetStateCallbackV24.this);
                }
            }
        });
    }

    /**
     * Mirror of the state-listener removal: teardown needs this set to go from one entry to none
     * while the state-listener set is already empty.
     */
    @Override
    public void unregisterNetStateOrIpChangedListener(final NetStateOrIpChangedListener listener) {
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public final void run() {
                int oldSize = netStateOrIpListeners.size();
                netStateOrIpListeners.remove(listener);
                if (oldSize == 1 && netStateOrIpListeners.size() == 0 && netStateListeners.size() == 0) {
                    unregisterNetworkCallback(NetStateCallbackV24.this);
                }
            }
        });
    }
}
