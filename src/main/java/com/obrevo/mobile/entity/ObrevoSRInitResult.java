package com.obrevo.mobile.entity;

/**
 * What SrEngine.init gives back: whether super resolution is ready, and why not.
 */
public class ObrevoSRInitResult {

    private boolean initSuccess;
    private String msg;

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
