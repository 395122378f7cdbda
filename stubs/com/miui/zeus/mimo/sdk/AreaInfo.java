// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The clicked area of an ad: its id, name, click type and bounds.
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

public class AreaInfo {
    private final String id;
    private final String name;
    private final ClickAreaType type;
    private final AdArea area;

    public AreaInfo(String id, String name, ClickAreaType type, AdArea area) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.area = area;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ClickAreaType getType() {
        return type;
    }

    public AdArea getArea() {
        return area;
    }
}
