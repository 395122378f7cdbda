// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// Whether a click on an ad starts its download.
package com.miui.zeus.mimo.sdk.click;

public enum ClickEventType {
    DEFAULT,
    CLICK_AUTO_DOWNLOAD,
    CLICK_NO_AUTO_DOWNLOAD
}
