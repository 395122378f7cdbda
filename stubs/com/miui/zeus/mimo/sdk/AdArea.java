// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The bounds of an ad's areas on screen and when and on which page it was shown.
package com.miui.zeus.mimo.sdk;

import java.util.List;

public class AdArea {
    public Bounds outerBounds;
    public Bounds innerBounds;
    public Bounds closeBounds;
    public List<Bounds> subBounds;
    public long startTime;
    public long endTime;
    public String pageName;
    public String pageTag;
}
