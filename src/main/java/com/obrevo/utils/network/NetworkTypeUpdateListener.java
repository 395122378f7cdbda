package com.obrevo.utils.network;

import com.obrevo.solid.entity._enum.NetworkTypeEnum;

/**
 * Told by NetworkCallback and NetStateBroadcast when the active network type changes.
 */
public interface NetworkTypeUpdateListener {

    void onUpdate(NetworkTypeEnum networkTypeEnum, String key);
}
