/*
 * Receives the new NetState each time a state change is dispatched.
 */
package netstate;

import androidx.annotation.NonNull;

import com.mi.drariro.core.bean.NetState;

/**
 * 网络状态改变监听器
 *
 */
public interface NetStateChangedListener {

    void onNetStateChanged(@NonNull NetState newState);
}
