package com.obrevo.utils.network;

import com.obrevo.solid.entity._enum.NetworkTypeEnum;

/**
 * Registered with NetworkFactory; told the previous and the current network type on each change.
 */
public interface NetworkChangeCallback {

    void networkChange(NetworkTypeEnum fromNetworkType, NetworkTypeEnum toNetworkType);
}
