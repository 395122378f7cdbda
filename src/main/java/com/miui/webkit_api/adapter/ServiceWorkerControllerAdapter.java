/*
 * Presents Android's ServiceWorkerController as the library's controller. The settings object is
 * wrapped lazily on the first request and then reused, while a service worker client is wrapped
 * anew on every set call.
 */
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.ServiceWorkerClient;
import com.miui.webkit_api.ServiceWorkerController;
import com.miui.webkit_api.ServiceWorkerWebSettings;

public class ServiceWorkerControllerAdapter extends ServiceWorkerController {

    private android.webkit.ServiceWorkerController platformController;
    /**
     * Cached settings wrapper. It stays null until the platform first returns non-null settings.
     */
    private ServiceWorkerWebSettings serviceWorkerWebSettings;

    public ServiceWorkerControllerAdapter(android.webkit.ServiceWorkerController platformController) {
        this.platformController = platformController;
    }

    /**
     * See {@link android.webkit.ServiceWorkerController#getServiceWorkerWebSettings()}
     */
    @Override
    public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
        if (serviceWorkerWebSettings == null) {
            android.webkit.ServiceWorkerWebSettings serviceWorkerWebSettings = platformController.getServiceWorkerWebSettings();
            if (serviceWorkerWebSettings == null) {
                // A null result is not cached, so a later call asks the platform again.
                return null;
            }
            this.serviceWorkerWebSettings = new ServiceWorkerWebSettingsAdapter(serviceWorkerWebSettings);
        }

        return serviceWorkerWebSettings;
    }

    /**
     * See {@link android.webkit.ServiceWorkerController#setServiceWorkerClient(android.webkit.ServiceWorkerClient)}
     */
    @Override
    public void setServiceWorkerClient(ServiceWorkerClient client) {
        // A null client is forwarded as null, so the platform receives it unwrapped.
        platformController.setServiceWorkerClient(client == null ? null : new ServiceWorkerClientAdapter(client));
    }
}
