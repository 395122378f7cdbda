// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// A rectangle on screen, in pixels.
package com.miui.zeus.mimo.sdk;

public class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
