/*
 * Constant interface of negative int error codes; as interface fields they are implicitly public
 * static final. The values run from -1000 to -1021 with no duplicates, and UNKNOWN stands apart at
 * -999.
 */
package com.mi.network.exception;

public interface NetCode {
    /**
     * Sits outside the -1000 to -1021 range, so it cannot clash with the specific codes.
     */
    int UNKNOWN = -999;

    int NONE_NETWORK = -1000;
    int CONNECT_ERROR = -1003;
    int CONNECT_TIMEOUT = -1004;
    int WRITE_ERROR = -1002;
    int WRITE_TIMEOUT = -1006;
    int READ_ERROR = -1001;
    int READ_TIMEOUT = -1005;
    int ILLEGAL_PARAMS = -1007;
    int CONNECT_INTERRUPTED = -1008;
    int INTERCEPTOR_ERROR = -1009;
    int CONNECTION_CLOSED = -1010;
    int CONNECTION_CLOSED_BY_MANUAL = -1011;
    int CONNECTION_CLOSED_BY_NET_CHANGED = -1012;
    int CONNECTION_CLOSED_BY_NET = -1013;
    int CONNECTION_CLOSED_BY_SHORT = -1014;
    int HEARTBEAT_ERROR = -1015;
    /**
     * 请求被取消
     */
    int CALL_CANCELED = -1016;
    /**
     * 通道已经销毁
     */
    int CHANNEL_DEAD = -1017;
    /**
     * data 字段 为 null
     */
    int EMPTY = -1018;
    /**
     * 快速登陆错误
     */
    int FAST_LOGIN_ERROR = -1019;
    /**
     * 返回包体异常
     */
    int RESPONSE_ERROR = -1020;
    /**
     * 包体解析异常
     */
    int PARSE_ERROR = -1021;

}
