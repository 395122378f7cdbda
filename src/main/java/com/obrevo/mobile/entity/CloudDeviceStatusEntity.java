package com.obrevo.mobile.entity;

import java.io.Serializable;

/**
 * A device status message of the cloud machine: the action (CloudDeviceStatusActionEnum) and its JSON info.
 */
public class CloudDeviceStatusEntity implements Serializable {

    public String action;
    public String info;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "CloudDeviceStatusEntity{" +
                "action='" + action + '\'' +
                ", info='" + info + '\'' +
                '}';
    }
}
