/*
 * Stand-in for the MIUI webkit API's GeolocationPermissions (com.miui.webkit_api, a vendor WebView SDK that no
 * registry serves): the geolocation permissions of the origins.
 */
package com.miui.webkit_api;

import java.util.Set;

public abstract class GeolocationPermissions {
    public abstract void allow(String origin);

    public abstract void clear(String origin);

    public abstract void clearAll();

    public abstract void getAllowed(String origin, ValueCallback<Boolean> callback);

    public abstract void getOrigins(ValueCallback<Set<String>> callback);
}
