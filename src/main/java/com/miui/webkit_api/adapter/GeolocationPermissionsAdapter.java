/*
 * Exposes Android's GeolocationPermissions through the library's GeolocationPermissions type, and
 * each method forwards to the wrapped platform instance. Result callbacks go the other way: a
 * library ValueCallback is wrapped in a ValueCallbackAdapter so that the platform can deliver its
 * asynchronous answer to it.
 */
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.GeolocationPermissions;
import com.miui.webkit_api.ValueCallback;

import java.util.Set;

public class GeolocationPermissionsAdapter extends GeolocationPermissions {
    /**
     * This field is public and non-final, so other code can read or replace the platform object
     * that every method here delegates to.
     */
    public android.webkit.GeolocationPermissions platformPermissions;

    public GeolocationPermissionsAdapter(android.webkit.GeolocationPermissions platformPermissions) {
        this.platformPermissions = platformPermissions;
    }

    /**
     * See {@link android.webkit.GeolocationPermissions#allow(String)}
     */
    @Override
    public void allow(String origin) {
        platformPermissions.allow(origin);
    }


    /**
     * See {@link android.webkit.GeolocationPermissions#clear(String)}
     */
    @Override
    public void clear(String origin) {
        platformPermissions.clear(origin);
    }


    /**
     * See {@link android.webkit.GeolocationPermissions#clearAll()}
     */
    @Override
    public void clearAll() {
        platformPermissions.clearAll();
    }


    /**
     * See {@link android.webkit.GeolocationPermissions#getAllowed(String, android.webkit.ValueCallback)}
     */
    @Override
    public void getAllowed(String origin, ValueCallback<Boolean> callback) {
        // A null callback is forwarded as null rather than wrapped, so the platform never receives
        // an adapter around null. The same rule applies in getOrigins below.
        platformPermissions.getAllowed(origin, callback == null ? null : new ValueCallbackAdapter<Boolean>(callback));
    }


    /**
     * See {@link android.webkit.GeolocationPermissions#getOrigins(android.webkit.ValueCallback)}
     */
    @Override
    public void getOrigins(ValueCallback<Set<String>> callback) {
        platformPermissions.getOrigins(callback == null ? null : new ValueCallbackAdapter<Set<String>>(callback));
    }
}
