package com.eldanex.bridge.entity;

import java.io.Serializable;

/**
 * The network state handed to the app (code 6087): its value and description.
 */
public class NetworkDescEntity implements Serializable {

    public int value;
    public String desc;

    public NetworkDescEntity(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "NetworkDescEntity{" +
                "value=" + value +
                ", desc='" + desc + '\'' +
                '}';
    }
}
