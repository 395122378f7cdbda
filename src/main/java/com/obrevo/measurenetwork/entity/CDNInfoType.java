/*
 * Maps each of three constants to a fixed string in type, readable through the field or getType;
 * toString shows that string rather than the constant name.
 */
package com.obrevo.measurenetwork.entity;

public enum CDNInfoType {
    PING("ping"),
    OLD("gameDeployNode"),
    NEW("gameDeployNodePing");

    public final String type;

    CDNInfoType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "CDNInfoType{" +
                "type='" + type + '\'' +
                '}';
    }
}
