package com.obrevo.measurenetwork.entity;

import java.io.Serializable;

/**
 * How the lines are pinged: pings per line and the timeout of one, in milliseconds.
 */
public class MeasurePingConfigEntity implements Serializable {

    public int pingCount;
    public int pingTimeout;

    public int getPingCount() {
        return pingCount;
    }

    public void setPingCount(int pingCount) {
        this.pingCount = pingCount;
    }

    public int getPingTimeout() {
        return pingTimeout;
    }

    public void setPingTimeout(int pingTimeout) {
        this.pingTimeout = pingTimeout;
    }

    @Override
    public String toString() {
        return "MeasurePingConfigEntity{" +
                "pingCount=" + pingCount +
                ", pingTimeout=" + pingTimeout +
                '}';
    }
}
