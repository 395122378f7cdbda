/*
 * Holds the settings GetBandWidthImpl.getBandwidth reads to choose a probe URL and cap each read.
 * Every setter ignores an empty string or a non-positive number, so a bad value keeps the earlier
 * one. A new instance has null URLs (the getters return "") and zero limits until valid values are
 * set.
 */
package com.obrevo.measurenetwork.entity;

import android.text.TextUtils;

public class MeasureBandwidthConfigEntity {

    public String bandwidthUrl;  //测试带宽的地址
    public String bandwidthUrlBackup;  //测试带宽的备用地址
    /**
     * getBandwidth switches to the other URL when the previous probe started at most this many
     * milliseconds ago.
     */
    public int bandwidthIntervalMS;    //测试带宽时钟，多长时间去测带宽 (毫秒)
    /**
     * Passed as maxBytesKb; the read loop stops at this value times 1000 bytes, so 500 stops at
     * 500,000 bytes.
     */
    public int bandwidthMaxByteData;    //测试带宽时一次最大读取数据包大小 (KB)
    /**
     * This caps only the read loop; the OkHttp client also has its own fixed 2-second socket read
     * timeout.
     */
    public int bandwidthReadTimeoutMS;    //测试带宽时最大读取时长 (毫秒)

    public MeasureBandwidthConfigEntity() {
        //empty
    }

    public String getBandwidthUrl() {
        return bandwidthUrl == null ? "" : bandwidthUrl;
    }

    public void setBandwidthUrl(String bandwidthUrl) {
        // Null or empty input is ignored, so a URL cannot be cleared once it is set.
        if (!TextUtils.isEmpty(bandwidthUrl)) {
            this.bandwidthUrl = bandwidthUrl;
        }
    }

    public String getBandwidthUrlBackup() {
        return bandwidthUrlBackup == null ? "" : bandwidthUrlBackup;
    }

    public void setBandwidthUrlBackup(String bandwidthUrlBackup) {
        if (!TextUtils.isEmpty(bandwidthUrlBackup)) {
            this.bandwidthUrlBackup = bandwidthUrlBackup;
        }
    }

    public int getBandwidthIntervalMS() {
        return bandwidthIntervalMS;
    }

    public void setBandwidthIntervalMS(int bandwidthIntervalMS) {
        // Zero and negative values are ignored here and in the two setters below.
        if (bandwidthIntervalMS > 0) {
            this.bandwidthIntervalMS = bandwidthIntervalMS;
        }
    }

    public int getBandwidthMaxByteData() {
        return bandwidthMaxByteData;
    }

    public void setBandwidthMaxByteData(int bandwidthMaxByteData) {
        if (bandwidthMaxByteData > 0) {
            this.bandwidthMaxByteData = bandwidthMaxByteData;
        }
    }

    public int getBandwidthReadTimeoutMS() {
        return bandwidthReadTimeoutMS;
    }

    public void setBandwidthReadTimeoutMS(int bandwidthReadTimeoutMS) {
        if (bandwidthReadTimeoutMS > 0) {
            this.bandwidthReadTimeoutMS = bandwidthReadTimeoutMS;
        }
    }
}
