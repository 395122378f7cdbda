package com.eldanex.bridge.entity;

import java.io.Serializable;

/**
 * A system action asked for by the cloud game (code 6427): which action, and its text (number,
 * message or address).
 */
public class CallSystemActionEntity implements Serializable {

    public CallSystemActionEnum callSystemActionEnum;
    public String info;

    public CallSystemActionEnum getCallSystemActionEnum() {
        return callSystemActionEnum;
    }

    public void setCallSystemActionEnum(CallSystemActionEnum callSystemActionEnum) {
        this.callSystemActionEnum = callSystemActionEnum;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
