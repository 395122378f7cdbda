package com.eldanex.bridge.listener;

/**
 * The answer of an SDK request: the result text, or an error code and message.
 */
public interface ResultCallBackListener {

    void success(String result);

    void error(int code, String msg);
}
