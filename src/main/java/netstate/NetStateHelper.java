/*
 * Contract behind NetStateManager: a synchronous state query plus adding and removing the two
 * listener kinds. getNetState is annotated never to return null.
 */
package netstate;

import androidx.annotation.NonNull;

import com.mi.drariro.core.bean.NetState;

public interface NetStateHelper {
    @NonNull
    NetState getNetState();
    void registerNetStateChangedListener(NetStateChangedListener listener);
    void registerNetStateOrIpChangedListener(NetStateOrIpChangedListener listener);
    void unregisterNetStateChangedListener(NetStateChangedListener listener);
    void unregisterNetStateOrIpChangedListener(NetStateOrIpChangedListener listener);
}
