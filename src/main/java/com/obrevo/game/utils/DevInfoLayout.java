/*
 * A LinearLayout whose setters for device, version and listener information have empty bodies, so
 * calling them changes nothing and the view shows no content of its own.
 */
package com.obrevo.game.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.eldanex.bridge.listener.WLCGListener;

import java.util.List;

/**
 * 显示设备相关信息 已取消显示
 */

public class DevInfoLayout extends LinearLayout {
    /**
     * The constructors chain down to the three-argument form, passing null attributes and default
     * style 0.
     */
    public DevInfoLayout(Context context) {
        this(context, null);
    }

    public DevInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DevInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSuperResolutionTime(String superResolutionTime) {

    }

    public void setSuperResolutionInfo(String info) {

    }

    public void setProvider(int provider) {

    }

    public void setGsIpTypes(List<String> gsIpTypes) {

    }

    public void setVersionInfo(String versionInfo) {

    }


    public void setWLCGListener(WLCGListener wlcgListener) {
    }
}
