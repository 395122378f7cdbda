package com.obrevo.measurenetwork.entity;

import java.io.Serializable;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.obrevo.solid.entity._enum.SdkMethodCallType;

/**
 * The parameters of one speed test of the game nodes.
 */
public class MeasureNetworkParamsEntity implements Serializable {

    public String uuid;
    public String tenantKey;
    public String instanceGameId;
    public MeasureSpeedConfigEnum measureSpeedConfigEnum;
    public SdkMethodCallType sdkMethodCallType;
    public long startTime;
    public boolean needOptimalNode;
    public boolean needOptimalNodeAsList;
    public boolean useNewSpeedApi;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public String getInstanceGameId() {
        return instanceGameId;
    }

    public void setInstanceGameId(String instanceGameId) {
        this.instanceGameId = instanceGameId;
    }

    public MeasureSpeedConfigEnum getMeasureSpeedConfigEnum() {
        return measureSpeedConfigEnum;
    }

    public void setMeasureSpeedConfigEnum(MeasureSpeedConfigEnum measureSpeedConfigEnum) {
        this.measureSpeedConfigEnum = measureSpeedConfigEnum;
    }

    public SdkMethodCallType getSdkMethodCallType() {
        return sdkMethodCallType;
    }

    public void setSdkMethodCallType(SdkMethodCallType sdkMethodCallType) {
        this.sdkMethodCallType = sdkMethodCallType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isNeedOptimalNode() {
        return needOptimalNode;
    }

    public void setNeedOptimalNode(boolean needOptimalNode) {
        this.needOptimalNode = needOptimalNode;
    }

    public boolean isNeedOptimalNodeAsList() {
        return needOptimalNodeAsList;
    }

    public void setNeedOptimalNodeAsList(boolean needOptimalNodeAsList) {
        this.needOptimalNodeAsList = needOptimalNodeAsList;
    }

    public boolean isUseNewSpeedApi() {
        return useNewSpeedApi;
    }

    public void setUseNewSpeedApi(boolean useNewSpeedApi) {
        this.useNewSpeedApi = useNewSpeedApi;
    }

    @Override
    public String toString() {
        return "MeasureNetworkParamsEntity{" +
                "uuid='" + uuid + '\'' +
                ", tenantKey='" + tenantKey + '\'' +
                ", instanceGameId='" + instanceGameId + '\'' +
                ", measureSpeedConfigEnum=" + measureSpeedConfigEnum +
                ", sdkMethodCallType=" + sdkMethodCallType +
                ", startTime=" + startTime +
                ", needOptimalNode=" + needOptimalNode +
                ", needOptimalNodeAsList=" + needOptimalNodeAsList +
                ", useNewSpeedApi=" + useNewSpeedApi +
                '}';
    }
}
