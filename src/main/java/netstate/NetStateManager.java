/*
 * Process-wide entry point that picks a network-state helper by platform level and forwards every
 * query and listener call to it unchanged. The helper and its handler are created once, when
 * getInstance first builds the manager.
 */
package netstate;

import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.core.net.CoreNetHelperImplV19;

import net.calnovan.NetUtils2;

public final class NetStateManager {

    public volatile static NetStateManager instance;

    public final NetStateHelper helper;

    /**
     * The handler runs on the looper from NetUtils2.getWorkerLooper, so the helper's listener
     * changes and refreshes happen there. SDK 24 and above get NetStateCallbackV24, whose class
     * requires API level N; older levels get CoreNetHelperImplV19.
     */
    public NetStateManager() {
        Handler handler = new Handler(NetUtils2.getWorkerLooper());
        if (Build.VERSION.SDK_INT >= 24) {
            helper = new NetStateCallbackV24(handler);
        } else {
            helper = new CoreNetHelperImplV19(handler);
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check skip the lock once
     * an instance exists. The second check under the lock stops two threads from each building a
     * manager and helper.
     */
    public static NetStateManager getInstance() {
        if (instance == null) {
            synchronized (NetStateManager.class) {
                if (instance == null) {
                    instance = new NetStateManager();
                }
            }
        }
        return instance;
    }

    @NonNull
    public final NetState getNetState() {
        return helper.getNetState();
    }

    public void registerNetStateChangedListener(NetStateChangedListener listener) {
        helper.registerNetStateChangedListener(listener);
    }

    public void registerNetStateOrIpChangedListener(NetStateOrIpChangedListener listener) {
        helper.registerNetStateOrIpChangedListener(listener);
    }

    public void unregisterNetSTateOrIpChangedListener(NetStateOrIpChangedListener listener) {
        helper.unregisterNetStateOrIpChangedListener(listener);
    }

    public void unregisterNetStateChangedListener(NetStateChangedListener listener) {
        helper.unregisterNetStateChangedListener(listener);
    }

}
