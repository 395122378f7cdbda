package com.eldanex.bridge.listener;

/**
 * Told the app's unique id once UniqueIdProtocol has it.
 */
public interface GetUniqueIdListener {

    void getSuccess(String appUniqueId);
}
