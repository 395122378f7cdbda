/*
 * Four long counters for stutter counts and data flow, set through the public fields or setters
 * and read through getters. resetData zeroes all four together.
 */
package com.obrevo.mobile.entity;

public class   WeakNetworkObserve {

    public long jank;                  //卡顿次数
    public long bigJank;              //大卡顿次数
    public long currentFlow;           //当前流量
    public long totalFlow;             //总流量

    /**
     * Sets every counter back to 0, the same state a new object has, since long fields default to
     * 0.
     */
    public void resetData() {
        jank = 0;
        bigJank = 0;
        currentFlow = 0;
        totalFlow = 0;
    }

    public long getBigJank() {
        return bigJank;
    }

    public long getCurrentFlow() {
        return currentFlow;
    }

    public long getJank() {
        return jank;
    }

    public long getTotalFlow() {
        return totalFlow;
    }

    public void setBigJank(long bigJank) {
        this.bigJank = bigJank;
    }

    public void setCurrentFlow(long currentFlow) {
        this.currentFlow = currentFlow;
    }

    public void setJank(long jank) {
        this.jank = jank;
    }

    public void setTotalFlow(long totalFlow) {
        this.totalFlow = totalFlow;
    }
}
