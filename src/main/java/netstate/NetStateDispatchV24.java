/*
 * Runnable that delivers one fixed NetState to every non-null state listener of a
 * NetStateCallbackV24. refreshState creates one for each state change and passes it to
 * NetUtils2.runOnMainThread.
 */
package netstate;

import com.mi.drariro.core.bean.NetState;

/**
 * 分发网络状态改变的回调
 *
 */
public final class NetStateDispatchV24 implements Runnable {

    public final NetState netState;
    public final NetStateCallbackV24 owner;

    public NetStateDispatchV24(NetStateCallbackV24 owner, final NetState state){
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
