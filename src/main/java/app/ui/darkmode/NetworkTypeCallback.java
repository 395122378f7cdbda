/*
 * Keeps DeviceInfo2.networkType in step with connectivity callbacks: onAvailable classifies the
 * network's transport, and onLost sets the type to 0. Each callback does nothing when the patch
 * hook intercepts it.
 */
package app.ui.darkmode;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.hook.PatchManager2;
import app.net.Logger2;
import text.TextBuilder;

public final class NetworkTypeCallback extends ConnectivityManager.NetworkCallback {
    public final ConnectivityManager connectivityManager;

    @Override
    public final void onAvailable(Network network) {
        if (!PatchManager2.proxy(new Object[]{network}, this, null, false, 1874, new Class[]{Network.class}, void.class).intercepted) {
            NetworkCapabilities networkCapabilities = this.connectivityManager.getNetworkCapabilities(network);
            // Capabilities can be null for a network that is already gone; that case sets 0 and
            // returns without logging.
            if (networkCapabilities == null) {
                DeviceInfo2.networkType = 0;
                return;
            } else if (networkCapabilities.hasTransport(1)) {
                DeviceInfo2.networkType = 4;
            } else if (networkCapabilities.hasTransport(0)) {
                DeviceInfo2.networkType = 3;
            } else if (networkCapabilities.hasTransport(3)) {
                DeviceInfo2.networkType = 5;
            } else {
                DeviceInfo2.networkType = 2;
            }
            Logger2.logDebug(TextBuilder.create("Network onAvailable networkType=").append(DeviceInfo2.networkType).toString());
        }
    }

    @Override
    public final void onLost(Network network) {
        if (!PatchManager2.proxy(new Object[]{network}, this, null, false, 1875, new Class[]{Network.class}, void.class).intercepted) {
            // Set to 0 on every loss reported to this callback, without checking which network was
            // lost.
            DeviceInfo2.networkType = 0;
            Logger2.logDebug("Network onLost");
        }
    }

    public NetworkTypeCallback(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }
}
