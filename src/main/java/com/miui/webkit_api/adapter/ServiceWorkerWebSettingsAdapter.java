/*
 * Wraps Android's ServiceWorkerWebSettings as the library's settings type. Each getter and setter
 * reads or writes the platform object directly, so the adapter stores no settings of its own, and
 * changes made through either type are seen by the other.
 */
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.ServiceWorkerWebSettings;

class ServiceWorkerWebSettingsAdapter extends ServiceWorkerWebSettings {
    private android.webkit.ServiceWorkerWebSettings platformSettings;

    public ServiceWorkerWebSettingsAdapter(android.webkit.ServiceWorkerWebSettings platformSettings) {
        this.platformSettings = platformSettings;
    }

    @Override
    public boolean getAllowContentAccess() {
        return platformSettings.getAllowContentAccess();
    }

    @Override
    public boolean getAllowFileAccess() {
        return platformSettings.getAllowFileAccess();
    }

    @Override
    public boolean getBlockNetworkLoads() {
        return platformSettings.getBlockNetworkLoads();
    }

    @Override
    public int getCacheMode() {
        return platformSettings.getCacheMode();
    }

    @Override
    public void setAllowContentAccess(boolean allow) {
        platformSettings.setAllowContentAccess(allow);
    }

    @Override
    public void setAllowFileAccess(boolean allow) {
        platformSettings.setAllowFileAccess(allow);
    }

    @Override
    public void setBlockNetworkLoads(boolean flag) {
        platformSettings.setBlockNetworkLoads(flag);
    }

    @Override
    public void setCacheMode(int mode) {
        // The mode integer is passed through untranslated, so callers must use values that the
        // platform's setCacheMode accepts.
        platformSettings.setCacheMode(mode);
    }
}
