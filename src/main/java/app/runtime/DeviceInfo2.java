/*
 * Static helpers that report the current network type and the physical screen size. Both network
 * methods read the state from NetStateManager. getNetworkTypeLabel maps each state to a fixed
 * lowercase label, while getNetworkState returns the enum's own text, so the two can differ for
 * the same state. The screen methods read the default display of the application's WindowManager
 * and return -1 when that service is unavailable.
 */
package app.runtime;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.mi.drariro.core.bean.NetState;

import java.util.concurrent.atomic.AtomicInteger;

import app.connect.ApplicationHolder;
import netstate.NetStateManager;

/**
 * 获取设备信息
 */
public final class DeviceInfo2 {
    
    public static String getNetworkTypeLabel() {
        NetState netState = NetStateManager.getInstance().getNetState();
        
        // netState must be non-null, as switching on a null enum throws NullPointerException.
        switch (netState) {
            case MOBILE_2G:
                // 2G网络
                return "2G";
            case MOBILE_3G:
                // 3G网络
                return "3G";
            case MOBILE_4G:
                // 4G网络
                return "4G";
            case MOBILE_5G:
                // 5G网络
                return "5G";
            case WIFI:
                // WiFi网络
                return "wifi";
            case ETHERNET: 
                // 以太网网络
                return "ethernet";
            case VPN: 
                // VPN网络
                return "vpn";
            case CELLULAR: 
                // 蜂窝数据网络
                return "cellular";
            case UNKNOWN: 
                // 未知网络
                return "unknown";
            // Covers NONE and any other state not listed above.
            default:
                // 默认无网络
                return "none";
        }
    }
    
    public static String getNetworkState() {
        NetState netState = NetStateManager.getInstance().getNetState();
        // NONE gives "unknown" here but "none" from getNetworkTypeLabel.
        if (netState == NetState.NONE) {
            return "unknown";
        }
        
        String text = netState.toString();
        // An enum's toString defaults to its constant name, so this fallback is reached only if
        // toString is overridden to return empty text.
        if (TextUtils.isEmpty(text)) {
            if (netState == NetState.WIFI) {
                text = "wifi";
            } else {
                text = "mobile";
            }
        }
        return text;
    }
    
    public static int getScreenWidth() {
        AtomicInteger counter = IdGenerator.counter;
        Context c = ApplicationHolder.getApplication();
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        // -1 tells callers the size could not be read.
        if (wm == null) {
            return -1;
        } else {
            Point point = new Point();
            Display display = wm.getDefaultDisplay();
            // getRealSize reports the full display including system bars, in the current
            // orientation, so width and height swap when the device rotates.
            display.getRealSize(point);
            return point.x;
        }
    }
    
    public static int getScreenHeight() {
        AtomicInteger counter = IdGenerator.counter;
        Context c = ApplicationHolder.getApplication();
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        } else {
            Point point = new Point();
            Display display = wm.getDefaultDisplay();
            display.getRealSize(point);
            return point.y;
        }
    }
    
}
