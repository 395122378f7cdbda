/*
 * Stores four strings that describe a server used for latency tests. It has an empty constructor
 * and an all-argument constructor. Values are kept exactly as given, so any getter can return
 * null.
 */
package com.obrevo.measurenetwork.entity;

/**
 * 存储用于测试延迟信息的服务器
 */

public class CDNInfoEntity {
    public String version;
    public String timestamp;
    public String hostUrl;
    public String type;

    public CDNInfoEntity() {
    }

    public CDNInfoEntity(String version, String timestamp, String hostUrl, String type) {
        this.version = version;
        this.timestamp = timestamp;
        this.hostUrl = hostUrl;
        this.type = type;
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

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
