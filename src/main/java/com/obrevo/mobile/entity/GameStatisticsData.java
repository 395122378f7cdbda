/*
 * Holds one snapshot of streaming statistics: public numeric counters plus a block of String
 * fields bound to snake_case JSON keys through Gson's SerializedName. Callers write the numeric
 * fields directly, and resetAllData zeroes them. The String fields change only through their
 * setters, direct assignment or deserialization. resetSRData clears the two sr timing fields on
 * its own, and resetAllData reuses it, so both paths agree on a cleared sr state.
 */
package com.obrevo.mobile.entity;

import com.google.gson.annotations.SerializedName;

public class GameStatisticsData {

    /**
     * Each numeric counter starts at 0 and error_msg starts at "", which are the values
     * resetAllData restores, so a new object and a reset one match. These fields have no
     * SerializedName, so under Gson's default naming they map to JSON keys spelled like the field,
     * such as ping_data.
     */
    public int receiveFps = 0;
    public int serverFps = 0;
    public long bandWidth = 0;
    public long ping_data = 0;
    public long udpping = 0;
    public double packetLossRate = 0;
    public int packetLossCont = 0;
    public int packetLossTime = 0;
    public int packetLossNum = 0;
    public int packetLossTotalNum = 0;
    public int packetLossTotalTime = 0;
    public int receiveAudioNum = 0;
    public int playAudioNum = 0;
    public String error_msg = "";
    public int srAvgTime = 0;
    public int srMaxTime = 0;

    /**
     * The String fields below default to null and resetAllData does not touch them, so they keep
     * the last value set or parsed. Each annotation fixes the JSON key apart from the Java name,
     * for example video_packetes_lost to videoPacketesLost.
     */
    @SerializedName("jitter")
    public String jitter;
    @SerializedName("time_jitter")
    public String timeJitter;
    @SerializedName("audio_bps")
    public String audioBps;
    @SerializedName("video_all_bps")
    public String videoAllBps;
    @SerializedName("video_fec_bps")
    public String videoFecBps;
    @SerializedName("video_fec_packetes")
    public String videoFecPacketes;
    @SerializedName("video_packetes")
    public String videoPacketes;
    @SerializedName("video_packetes_lost")
    public String videoPacketesLost;
    @SerializedName("video_rtx_bps")
    public String videoRtxBps;
    @SerializedName("video_rtx_packetes")
    public String videoRtxPacketes;
    @SerializedName("video_src_bps")
    public String videoSrcBps;
    @SerializedName("last_packet_received")
    public String lastPacketReceived;

    /**
     * Sets each numeric counter to 0 and error_msg to "", then leaves the sr fields to
     * resetSRData. A caller who wants a fully blank object must clear the String fields itself.
     */
    public void resetAllData(){
        ping_data = 0;
        udpping = 0;
        bandWidth = 0;
        serverFps = 0;
        receiveFps = 0;
        packetLossRate = 0;
        packetLossTime = 0;
        packetLossCont = 0;
        packetLossNum  = 0;
        packetLossTotalNum  = 0;
        packetLossTotalTime  = 0;
        receiveAudioNum = 0;
        playAudioNum = 0;
        error_msg = "";
        resetSRData();
    }

    /**
     * Clears only srAvgTime and srMaxTime, so sr timing can restart without losing the other
     * counters.
     */
    public void resetSRData(){
        srAvgTime = 0;
        srMaxTime = 0;
    }

    public String getAudioBps() {
        return audioBps;
    }

    public String getJitter() {
        return jitter;
    }

    public String getLastPacketReceived() {
        return lastPacketReceived;
    }

    public String getTimeJitter() {
        return timeJitter;
    }

    public String getVideoAllBps() {
        return videoAllBps;
    }

    public String getVideoFecBps() {
        return videoFecBps;
    }

    public String getVideoFecPacketes() {
        return videoFecPacketes;
    }

    public String getVideoPacketes() {
        return videoPacketes;
    }

    public String getVideoPacketesLost() {
        return videoPacketesLost;
    }

    public String getVideoRtxBps() {
        return videoRtxBps;
    }

    public String getVideoRtxPacketes() {
        return videoRtxPacketes;
    }

    public String getVideoSrcBps() {
        return videoSrcBps;
    }

    public void setAudioBps(String audioBps) {
        this.audioBps = audioBps;
    }

    public void setJitter(String jitter) {
        this.jitter = jitter;
    }

    public void setLastPacketReceived(String lastPacketReceived) {
        this.lastPacketReceived = lastPacketReceived;
    }

    public void setTimeJitter(String timeJitter) {
        this.timeJitter = timeJitter;
    }

    public void setVideoAllBps(String videoAllBps) {
        this.videoAllBps = videoAllBps;
    }

    public void setVideoFecBps(String videoFecBps) {
        this.videoFecBps = videoFecBps;
    }

    public void setVideoFecPacketes(String videoFecPacketes) {
        this.videoFecPacketes = videoFecPacketes;
    }

    public void setVideoPacketes(String videoPacketes) {
        this.videoPacketes = videoPacketes;
    }

    public void setVideoPacketesLost(String videoPacketesLost) {
        this.videoPacketesLost = videoPacketesLost;
    }

    public void setVideoRtxBps(String videoRtxBps) {
        this.videoRtxBps = videoRtxBps;
    }

    public void setVideoRtxPacketes(String videoRtxPacketes) {
        this.videoRtxPacketes = videoRtxPacketes;
    }

    public void setVideoSrcBps(String videoSrcBps) {
        this.videoSrcBps = videoSrcBps;
    }
}
