// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// Extra facts of an ad event: the bounds, label and icon of the element it came from.
package com.miui.zeus.mimo.sdk;

public class AdExtras {
    public Bounds bounds;
    public String label;
    public String iconUrl;
}
