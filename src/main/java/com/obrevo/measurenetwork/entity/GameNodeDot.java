package com.obrevo.measurenetwork.entity;

/**
 * Dot 6140: a failed step of the game-node list request, with the URL and, for request-stage
 * failures, the IP that was connected.
 */
public class GameNodeDot {
    public int code;
    public String msg;
    public String url;
    public String failInfo;
    public String ip;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFailInfo() {
        return failInfo;
    }

    public void setFailInfo(String failInfo) {
        this.failInfo = failInfo;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
