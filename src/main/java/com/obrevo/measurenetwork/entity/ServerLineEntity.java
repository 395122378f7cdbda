package com.obrevo.measurenetwork.entity;

import java.io.Serializable;

/**
 * One line of a game node as the node list gives it, with the ping result measured for it.
 */
public class ServerLineEntity implements Serializable {

    public String lineId;
    public String nodeId;
    public String provide;
    public int pingResult;
    public String type;
    public String nodeName;
    public String nodeAlias;
    public String lineAddr;
    public int linePort;
    public String lineIp;
    public String tag;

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

    public String getLineAddr() {
        return lineAddr;
    }

    public void setLineAddr(String lineAddr) {
        this.lineAddr = lineAddr;
    }

    public int getLinePort() {
        return linePort;
    }

    public void setLinePort(int linePort) {
        this.linePort = linePort;
    }

    public String getLineIp() {
        return lineIp;
    }

    public void setLineIp(String lineIp) {
        this.lineIp = lineIp;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "ServerLineEntity{" +
                "lineId='" + lineId + '\'' +
                ", nodeId='" + nodeId + '\'' +
                ", provide='" + provide + '\'' +
                ", pingResult=" + pingResult +
                ", type='" + type + '\'' +
                ", nodeName='" + nodeName + '\'' +
                ", nodeAlias='" + nodeAlias + '\'' +
                ", lineAddr='" + lineAddr + '\'' +
                ", linePort=" + linePort +
                ", lineIp='" + lineIp + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
