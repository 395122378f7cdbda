// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// A request for the ads of one ad unit; the listener hears the result.
package com.miui.zeus.mimo.sdk.server.api;

import com.miui.zeus.mimo.sdk.AdLoadCallback;

public class AdRequest {
    public String upId;
    public String adType;
    public AdLoadCallback listener;

    public AdRequest(String upId, String adType, AdLoadCallback listener) {
        this.upId = upId;
        this.adType = adType;
        this.listener = listener;
    }
}
