package com.obrevo.entities;

import java.io.Serializable;

/**
 * The start parameters of a cloud game given by the app's sdk message (GameParamProtocol.parseSDKMsg), with the tenant's settings.
 */
public class WLCGSDKGameParam implements Serializable, StartGameParam {

    public String tenantKey;
    public String secret;
    public String secretKey;
    public String hostUrl;
    public String reportUrl;
    public String userId;
    public String uuId;
    public String recordId;
    public String gameId;
    public String nodeId;
    public String serverLocation;
    public String provide = "";
    public String schemeType;
    public String packedData;
    public String otherParams = "{}";
    public String limitCode;
    public String srs;
    public Integer sre;
    public boolean hasSre;
    public int connectType;
    public int codecType = 18;
    public int webRtcPort;
    public String instanceId;
    public String extInfo;
    public String gsId;
    public String hostSendUrl;

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getServerLocation() {
        return serverLocation;
    }

    public void setServerLocation(String serverLocation) {
        this.serverLocation = serverLocation;
    }

    public String getProvide() {
        return provide;
    }

    public void setProvide(String provide) {
        this.provide = provide;
    }

    public String getSchemeType() {
        return schemeType;
    }

    public void setSchemeType(String schemeType) {
        this.schemeType = schemeType;
    }

    public String getPackedData() {
        return packedData;
    }

    public void setPackedData(String packedData) {
        this.packedData = packedData;
    }

    public String getOtherParams() {
        return otherParams;
    }

    public void setOtherParams(String otherParams) {
        this.otherParams = otherParams;
    }

    public String getLimitCode() {
        return limitCode;
    }

    public void setLimitCode(String limitCode) {
        this.limitCode = limitCode;
    }

    public String getSrs() {
        return srs;
    }

    public void setSrs(String srs) {
        this.srs = srs;
    }

    public Integer getSre() {
        return sre;
    }

    public void setSre(Integer sre) {
        this.sre = sre;
    }

    public boolean isHasSre() {
        return hasSre;
    }

    public void setHasSre(boolean hasSre) {
        this.hasSre = hasSre;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public int getCodecType() {
        return codecType;
    }

    public void setCodecType(int codecType) {
        this.codecType = codecType;
    }

    public int getWebRtcPort() {
        return webRtcPort;
    }

    public void setWebRtcPort(int webRtcPort) {
        this.webRtcPort = webRtcPort;
    }

    @Override
    public String toString() {
        return "WLCGSDKGameParam{" +
                "tenantKey='" + tenantKey + '\'' +
                ", secret='" + secret + '\'' +
                ", secretKey='" + secretKey + '\'' +
                ", hostUrl='" + hostUrl + '\'' +
                ", reportUrl='" + reportUrl + '\'' +
                ", userId='" + userId + '\'' +
                ", uuId='" + uuId + '\'' +
                ", recordId='" + recordId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", nodeId='" + nodeId + '\'' +
                ", serverLocation='" + serverLocation + '\'' +
                ", provide='" + provide + '\'' +
                ", schemeType='" + schemeType + '\'' +
                ", packedData='" + packedData + '\'' +
                ", otherParams='" + otherParams + '\'' +
                ", limitCode='" + limitCode + '\'' +
                ", srs='" + srs + '\'' +
                ", sre=" + sre +
                ", hasSre=" + hasSre +
                ", connectType=" + connectType +
                ", codecType=" + codecType +
                ", webRtcPort=" + webRtcPort +
                '}';
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getGsId() {
        return gsId;
    }

    public String getHostSendUrl() {
        return hostSendUrl;
    }
}
