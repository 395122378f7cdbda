/*
 * Describes the probe result of one server line: line and node identifiers, provider, ping result,
 * type, and node name and alias. It is Serializable so it can be passed around as a value.
 * Equality and hashing use only nodeId, so two results for the same node with different lines or
 * ping values are equal and collapse to one entry in a HashSet or a map key.
 */
package com.obrevo.measurenetwork.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * 记录每一个线路探测的结果类
 *
 */
public class ServerLineResult implements Serializable {
    public String lineId;
    public String nodeId;
    public String provide;
    public int pingResult;
    public String type;
    //节点名称
    public String nodeName;
    //节点别名
    public String nodeAlias;

    public ServerLineResult() {
        //empty
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getProvide() {
        return provide;
    }

    public void setProvide(String provide) {
        this.provide = provide;
    }

    public int getPingResult() {
        return pingResult;
    }

    public void setPingResult(int pingResult) {
        this.pingResult = pingResult;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeAlias() {
        return nodeAlias;
    }

    public void setNodeAlias(String nodeAlias) {
        this.nodeAlias = nodeAlias;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class is compared, so an instance of a subclass never equals a
        // ServerLineResult.
        if (o == null || ServerLineResult.class != o.getClass()) {
            return false;
        }

        ServerLineResult serverLineResult = (ServerLineResult) o;
        // nodeId of this object must be non-null before equals is called; a null nodeId on the
        // other object just gives false.
        return nodeId.equals(serverLineResult.nodeId);

    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals to keep the hash contract; Objects.hash accepts a
        // null nodeId.
        return Objects.hash(nodeId);
    }

    @Override
    @NonNull
    public String toString() {
        return "ServerLineResult{" +
                "lineId='" + lineId + '\'' +
                ", nodeId='" + nodeId + '\'' +
                ", provide='" + provide + '\'' +
                ", pingResult=" + pingResult +
                ", type='" + type + '\'' +
                ", nodeName='" + nodeName + '\'' +
                ", nodeAlias='" + nodeAlias + '\'' +
                '}';
    }
}
