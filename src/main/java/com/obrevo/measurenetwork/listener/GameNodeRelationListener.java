package com.obrevo.measurenetwork.listener;

import com.obrevo.measurenetwork.entity.MeasureNetworkParamsEntity;

/**
 * The answer of GetGameNodeListProtocol.request: the measured nodes as JSON, or an error.
 */
public interface GameNodeRelationListener {

    void onSuccess(MeasureNetworkParamsEntity paramsEntity, String result);

    void onFail(MeasureNetworkParamsEntity paramsEntity, int errorCode, String errorMsg);
}
