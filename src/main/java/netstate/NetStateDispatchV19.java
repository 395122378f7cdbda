/*
 * Runnable that hands one NetState to every non-null listener in a CoreNetHelperImplV19's
 * netStateListeners. The state is fixed at construction, so listeners get the value from when the
 * change was detected even if the owner has moved on.
 */
package netstate;

import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.core.net.CoreNetHelperImplV19;

/**
 * 分发网络状态改变的回调
 *
 */
public final class NetStateDispatchV19 implements Runnable {

    public final NetState netState;
    public final CoreNetHelperImplV19 owner;

    public NetStateDispatchV19(CoreNetHelperImplV19 owner, final NetState state){
        this.owner = owner;
        this.netState = state;
    }

    @Override
    public final void run() {
        for (NetStateChangedListener listener : owner.netStateListeners) {
            if (listener != null) {
                listener.onNetStateChanged(netState);
            }
        }
    }

}
