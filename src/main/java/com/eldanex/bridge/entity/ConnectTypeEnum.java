/*
 * Lists the two connection transports, TCP as code 0 and UDP as code 1, each with an explanation
 * text.
 */
package com.eldanex.bridge.entity;

public enum ConnectTypeEnum {
    TCP(0,"TCP连接，建议使用UDP"),
    UDP(1,"UDP连接");

    public final int value;
    public final String explain;

    ConnectTypeEnum(int value, String explain) {
        this.value = value;
        this.explain = explain;
    }

    @Override
    public String toString() {
        return "ConnectTypeEnum{" +
                "value=" + value +
                ", explain='" + explain + '\'' +
                '}';
    }

    public String getExplain() {
        // Returns an empty string rather than null.
        return explain == null ? "" : explain;
    }

    public int getValue() {
        return value;
    }
}
