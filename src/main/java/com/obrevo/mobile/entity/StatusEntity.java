package com.obrevo.mobile.entity;

import java.io.Serializable;

/**
 * The on/off state of a device function, e.g. GPS.
 */
public class StatusEntity implements Serializable {

    public boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "StatusEntity{" +
                "status=" + status +
                '}';
    }
}
