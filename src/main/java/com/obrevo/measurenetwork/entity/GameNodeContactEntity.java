package com.obrevo.measurenetwork.entity;

import java.util.List;

/**
 * The game's node list from the old CDN: the node ids the game may run on, with the list's version
 * and timestamp.
 */
public class GameNodeContactEntity {
    public List<String> nodeList;
    public String version;
    public String timestamp;

    public List<String> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<String> nodeList) {
        this.nodeList = nodeList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
