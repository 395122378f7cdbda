// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The tracked events of an ad.
package com.miui.zeus.mimo.sdk.track;

public enum AdEvent {
    VIEW,
    CLICK,
    VIDEO_START,
    VIDEO_PAUSE,
    VIDEO_FINISH,
    END_PAGE_VIEW;

    public String getName() {
        return name();
    }
}
