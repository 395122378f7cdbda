/*
 * Receives the current NetState and whether the IPv4 address changed since the last report.
 */
package netstate;

import androidx.annotation.NonNull;

import com.mi.drariro.core.bean.NetState;

/**
 * 网络状态或者 IP 地址改变时触发的回调。
 *
 */
public interface NetStateOrIpChangedListener {

    void onNetStateOrIpChanged(@NonNull NetState netState, boolean ipAddressChanged);
}
