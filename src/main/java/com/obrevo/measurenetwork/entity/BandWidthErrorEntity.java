/*
 * Records the raw timings and byte count behind one bandwidth calculation. GetBandWidthImpl fills
 * it only when the elapsed time or the bandwidth comes out negative, then serializes it to JSON
 * for a diagnostic report. No field is validated.
 */
package com.obrevo.measurenetwork.entity;

/**
 * 计算带宽异常数据的实体类
 *
 */
public class BandWidthErrorEntity {
    /**
     * Set just before the request is sent. With a steady clock startBWTime <= startRecvTime <=
     * endRecvTime <= currentTime, but System.currentTimeMillis can move backwards, and that yields
     * the negative values this entity is built to capture.
     */
    public long startBWTime; //计算带宽开始时间毫秒
    /**
     * Both receive times stay 0 when the response was not 200, because no body was read.
     */
    public long startRecvTime; //开始接受数据时间毫秒
    public long endRecvTime; //结束接受数据时间毫秒
    public long currentTime; //计算完带宽的时间
    /**
     * Counted in bytes, not KB.
     */
    public int totalRecvSize; //接受到的数据size
    /**
     * currentTime minus startBWTime, cast to int.
     */
    public int consumeTime;//本次带宽计算耗时
    public double bandWidth;//最终计算出来的带宽

    public BandWidthErrorEntity() {
        //empty
    }

    public long getStartBWTime() {
        return startBWTime;
    }

    public void setStartBWTime(long startBWTime) {
        this.startBWTime = startBWTime;
    }

    public long getStartRecvTime() {
        return startRecvTime;
    }

    public void setStartRecvTime(long startRecvTime) {
        this.startRecvTime = startRecvTime;
    }

    public long getEndRecvTime() {
        return endRecvTime;
    }

    public void setEndRecvTime(long endRecvTime) {
        this.endRecvTime = endRecvTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getTotalRecvSize() {
        return totalRecvSize;
    }

    public void setTotalRecvSize(int totalRecvSize) {
        this.totalRecvSize = totalRecvSize;
    }

    public int getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(int consumeTime) {
        this.consumeTime = consumeTime;
    }

    public double getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(double bandWidth) {
        this.bandWidth = bandWidth;
    }

    @Override
    public String toString() {
        return "BandWidthErrorEntity{" +
                "startBWTime=" + startBWTime +
                ", startRecvTime=" + startRecvTime +
                ", endRecvTime=" + endRecvTime +
                ", currentTime=" + currentTime +
                ", totalRecvSize=" + totalRecvSize +
                ", consumeTime=" + consumeTime +
                ", bandWidth=" + bandWidth +
                '}';
    }
}
