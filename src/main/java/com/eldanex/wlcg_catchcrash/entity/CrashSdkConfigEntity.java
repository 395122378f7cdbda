/*
 * A plain mutable bean that wraps one int collect-status code.
 */
package com.eldanex.wlcg_catchcrash.entity;

import androidx.annotation.Keep;

@Keep
public class CrashSdkConfigEntity {

    public int collectStatus;

    /**
     * Leaves collectStatus at 0. No CollectStatusEnum constant has the value 0, so create maps it
     * to ERROR_CONFIG.
     */
    public CrashSdkConfigEntity(){}
    public CrashSdkConfigEntity(int status){
        collectStatus = status;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }
}
