package com.obrevo.measurenetwork.listener;

/**
 * The answer of a game node list request: the node lines as JSON, or an error.
 */
public interface RequestGameNodeListListener {

    void onSuccess(String gameNodeList);

    void onFail(int errorCode, String errorMsg);
}
