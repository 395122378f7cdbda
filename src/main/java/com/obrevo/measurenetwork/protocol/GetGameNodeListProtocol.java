package com.obrevo.measurenetwork.protocol;

import android.content.Context;
import com.obrevo.measurenetwork.entity.MeasureNetworkParamsEntity;
import com.obrevo.measurenetwork.listener.GameNodeRelationListener;

/**
 * Fetches the game nodes and picks the fastest.
 */
public interface GetGameNodeListProtocol {

    void request(Context context, MeasureNetworkParamsEntity measureNetworkParamsEntity, GameNodeRelationListener gameNodeRelationListener);
}
