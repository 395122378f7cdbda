package com.xiaomi.tinygame.net.entities;

import com.mi.network.data.LinkData;

/**
 * LinkData of a game-center response with the response's own codes: game responses carry errCode,
 * search responses retCode, others errorCode. The response counts as successful when none of the
 * three is set.
 */
public class GLinkData<T> extends LinkData<T> {
    private String cmd = "";
    private int errCode;
    private String errMsg = "";
    private int errorCode;
    private int retCode;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public boolean isSuccessful() {
        return errCode == 0 && errorCode == 0 && retCode == 0;
    }

    /**
     * The first code that is set, in the order errCode, errorCode, retCode.
     */
    public int getFailedCode() {
        if (errCode != 0) {
            return errCode;
        }
        return errorCode != 0 ? errorCode : retCode;
    }

    @Override
    public String toString() {
        return "GLinkData{cmd='" + cmd + "', bizCode=" + getBizCode() + ", errCode=" + errCode
                + ", errorCode=" + errorCode + ", retCode=" + retCode + ", errMsg='" + errMsg
                + "', data=" + getData() + "}";
    }
}
