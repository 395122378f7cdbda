// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// Where a click on an ad went down and up, raw and in the view, in pixels, and the size of the clicked view.
package com.miui.zeus.mimo.sdk;

public class AdActionParams {
    public int rawDownX;
    public int rawDownY;
    public int rawUpX;
    public int rawUpY;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int width;
    public int height;
}
