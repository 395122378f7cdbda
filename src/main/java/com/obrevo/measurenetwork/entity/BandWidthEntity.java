/*
 * Holds the outcome of one bandwidth probe as built by GetBandWidthImpl.calculateBandwidth: status
 * code, message, speed in Mbps, elapsed milliseconds, URL, connected IP and the EagleId header
 * value. The string getters turn null into "", while toString prints the raw fields.
 * speedTestSuccess is the only check of the status.
 */
package com.obrevo.measurenetwork.entity;

/**
 * 一次带宽探测的业务模型类
 *
 */
public class BandWidthEntity {

    /**
     * HTTP status of the probe response, or a negative code set by calculateBandwidth: -1200 when
     * no response arrived, -1201 when reading failed before any byte was counted.
     */
    public int errorCode = 0;
    public String msg = null;
    public double bandWidth = 0.0f;    //带宽 (Mbps)
    public int consumeTime = 0; //消耗的时间,从开始测试到完成消耗的时间,单位毫秒
    public String url = null; //测试地址的完整url
    public String ip = null; //测试地址对应的ip
    public String eagleId = null; //链路上唯一ID

    public BandWidthEntity() {
        //empty
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        // Null becomes "" so callers can log or compare without a null check; toString bypasses
        // this and may print "null".
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public double getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(double bandWidth) {
        this.bandWidth = bandWidth;
    }

    public int getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(int consumeTime) {
        this.consumeTime = consumeTime;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIp() {
        return ip == null ? "" : ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getEagleId() {
        return eagleId == null ? "" : eagleId;
    }

    public void setEagleId(String eagleId) {
        this.eagleId = eagleId;
    }

    /**
     * True only for status 200, even when no body stream was available and bandWidth stayed 0.0.
     */
    public boolean speedTestSuccess() {
        return errorCode == 200;
    }

    @Override
    public String toString() {
        return "BandWidthEntity{" +
                "errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                ", bandWidth=" + bandWidth +
                ", consumeTime=" + consumeTime +
                ", url='" + url + '\'' +
                ", ip='" + ip + '\'' +
                ", eagleId='" + eagleId + '\'' +
                '}';
    }
}
