package com.mi.drariro.core.bean;

/**
 * The server address one long-link connection goes to.
 */
public class CoreConnectionInfo {
    private final String ip;
    private final int port;

    public CoreConnectionInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
