/*
 * Stand-in for the MIUI webkit API's ServiceWorkerWebSettings (com.miui.webkit_api, a vendor WebView SDK that no
 * registry serves): the settings of service-worker loads.
 */
package com.miui.webkit_api;

public abstract class ServiceWorkerWebSettings {
    public abstract boolean getAllowContentAccess();

    public abstract boolean getAllowFileAccess();

    public abstract boolean getBlockNetworkLoads();

    public abstract int getCacheMode();

    public abstract void setAllowContentAccess(boolean allow);

    public abstract void setAllowFileAccess(boolean allow);

    public abstract void setBlockNetworkLoads(boolean flag);

    public abstract void setCacheMode(int mode);
}
