/*
 * Holds one snapshot of streaming session metrics and gs connection details as a mutable bean with
 * public fields, getters and setters. Fields tagged @SerializedName are read and written by Gson
 * under the snake_case JSON keys given; the rest use their Java names under Gson's default naming.
 * Two getters derive values instead of returning a field. getCalRtt chooses between the UDP delay
 * and the general network delay, and getCalPlr clamps a negative loss rate to zero. Because the
 * fields are public, code may bypass the getters, including the null-to-empty handling of gsIp,
 * gsPort and machineRoom.
 */
package com.obrevo.mobile.entity;

import com.google.gson.annotations.SerializedName;

public class GameMsg{
    public String gsIp;
    public String gsPort;
    public String errorMsg;
    public String machineRoom;
    /**
     * latency and netWorkDelay are kept separately; only netWorkDelay takes part in getCalRtt.
     */
    public long latency;
    public long netWorkDelay;
    // 网络延迟, 不大于0时使用netWorkDelay
    public long netWorkDelayUDP;
    /**
     * Gson maps the JSON key last_packet_received to this field; the value is kept as a String and
     * not parsed here.
     */
    @SerializedName("last_packet_received")
    public String lastPacketReceived;


    public long bandWidth;

    /**
     * packetLoss and packetTotal are plain counts stored as given; packetLossRate is a separate
     * field and is not computed from them.
     */
    public int packetLoss;
    public int packetTotal;
    public int packetLossCont;
    public int srAvgTime;
    public int srMaxTime;
    public int playAudioNum;
    public int fps;
    public int serverFps;
    public int receiveAudioNum;
    // 渲染帧数
    public int renderFps;
    // 丢包率
    public double packetLossRate;
    /**
     * These bitrate and packet figures are held as Strings exactly as received, so any arithmetic
     * on them needs parsing first; the JSON keys keep the spelling packetes.
     */
    @SerializedName("video_src_bps")
    public String videoSrcBps;
    @SerializedName("video_fec_bps")
    public String videoFecBps;

    @SerializedName("video_rtx_bps")
    public String videoRtxBps;

    @SerializedName("video_all_bps")
    public String videoAllBps;
    @SerializedName("video_packetes")
    public String videoPacketes;
    @SerializedName("video_fec_packetes")
    public String videoFecPacketes;
    @SerializedName("video_rtx_packetes")
    public String videoRtxPacketes;
    @SerializedName("video_packetes_lost")
    public String videoPacketesLost;
    @SerializedName("audio_bps")
    public String audioBps;

    /**
     * jitter and time_jitter also arrive as Strings under their JSON keys.
     */
    @SerializedName("jitter")
    public String jitter;
    @SerializedName("time_jitter")
    public String timeJitter;


    // 丢包时间
    public int packetLossTime;
    public int packetTime;

    /**
     * nowTime, currentflow and totalflow are longs, so values beyond the int range fit.
     */
    public long nowTime;
    public long currentflow;
    // 总流量
    public long totalflow;

    public String downloadLimitInfo;

    // 解码帧数
    public int decodeFps;

    public int bitrate;

    //jank
    public long jank;
    //bigJank
    public long bigJank;
    //解码耗时
    public long decodecTime;

    /**
     * Prefers the UDP delay only when it is positive. For example, netWorkDelayUDP 0 with
     * netWorkDelay 45 returns 45, while netWorkDelayUDP 30 returns 30 whatever netWorkDelay holds.
     * A negative UDP value also falls back to netWorkDelay.
     */
    public long getCalRtt() {
        return netWorkDelayUDP <= 0 ? netWorkDelay : netWorkDelayUDP;
    }

    /**
     * Clamps only the lower end: -1.0 becomes 0, 0.05 stays 0.05, and values above 1 are returned
     * unchanged.
     */
    public double getCalPlr() {
        return packetLossRate < 0 ? 0 : packetLossRate;
    }

    /**
     * Turns a null gsIp into an empty string, so callers can concatenate or compare without a null
     * check; the field itself stays null.
     */
    public String getGsIp() {
        return gsIp == null ? "" : gsIp;
    }

    public void setGsIp(String gsIp) {
        this.gsIp = gsIp;
    }

    public String getGsPort() {
        return gsPort == null ? "" : gsPort;
    }

    public void setGsPort(String gsPort) {
        this.gsPort = gsPort;
    }


    /**
     * machineRoom gets the same null-to-empty treatment as gsIp and gsPort; every other getter
     * returns its field as is.
     */
    public String getMachineRoom() {
        return machineRoom == null ? "" : machineRoom;
    }

    public void setMachineRoom(String machineRoom) {
        this.machineRoom = machineRoom;
    }

    public long getLatency() {
        return latency;
    }

    public void setLatency(long latency) {
        this.latency = latency;
    }

    /**
     * Returns the raw value without the UDP fallback; use getCalRtt for the delay that takes
     * netWorkDelayUDP into account.
     */
    public long getNetWorkDelay() {
        return netWorkDelay;
    }

    public void setNetWorkDelay(long netWorkDelay) {
        this.netWorkDelay = netWorkDelay;
    }

    /**
     * A zero or negative value here makes getCalRtt fall back to netWorkDelay.
     */
    public long getNetWorkDelayUDP() {
        return netWorkDelayUDP;
    }

    public void setNetWorkDelayUDP(long netWorkDelayUDP) {
        this.netWorkDelayUDP = netWorkDelayUDP;
    }

    public long getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(long bandWidth) {
        this.bandWidth = bandWidth;
    }

    public int getPacketLossTime() {
        return packetLossTime;
    }

    public void setPacketLossTime(int packetLossTime) {
        this.packetLossTime = packetLossTime;
    }

    public int getPacketTime() {
        return packetTime;
    }

    public void setPacketTime(int packetTime) {
        this.packetTime = packetTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public long getCurrentflow() {
        return currentflow;
    }

    public void setCurrentflow(long currentflow) {
        this.currentflow = currentflow;
    }


    public long getTotalflow() {
        return totalflow;
    }

    public void setTotalflow(long totalflow) {
        this.totalflow = totalflow;
    }

    /**
     * Unlike the address getters, this returns null when no error message was set.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public long getJank() {
        return jank;
    }

    public void setJank(long jank) {
        this.jank = jank;
    }

    public long getBigJank() {
        return bigJank;
    }

    public void setBigJank(long bigJank) {
        this.bigJank = bigJank;
    }

    public long getDecodecTime() {
        return decodecTime;
    }

    public void setDecodecTime(long decodecTime) {
        this.decodecTime = decodecTime;
    }

    public int getPacketLossCont() {
        return packetLossCont;
    }

    public void setPacketLossCont(int packetLossCont) {
        this.packetLossCont = packetLossCont;
    }

    public int getSrAvgTime() {
        return srAvgTime;
    }

    public void setSrAvgTime(int srAvgTime) {
        this.srAvgTime = srAvgTime;
    }

    public int getSrMaxTime() {
        return srMaxTime;
    }

    public void setSrMaxTime(int srMaxTime) {
        this.srMaxTime = srMaxTime;
    }

    public int getPlayAudioNum() {
        return playAudioNum;
    }

    public void setPlayAudioNum(int playAudioNum) {
        this.playAudioNum = playAudioNum;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getServerFps() {
        return serverFps;
    }

    public void setServerFps(int serverFps) {
        this.serverFps = serverFps;
    }

    public int getReceiveAudioNum() {
        return receiveAudioNum;
    }

    public void setReceiveAudioNum(int receiveAudioNum) {
        this.receiveAudioNum = receiveAudioNum;
    }

    public int getRenderFps() {
        return renderFps;
    }

    public void setRenderFps(int renderFps) {
        this.renderFps = renderFps;
    }

    /**
     * Returns the raw rate, possibly negative; getCalPlr gives the clamped value.
     */
    public double getPacketLossRate() {
        return packetLossRate;
    }

    public void setPacketLossRate(double packetLossRate) {
        this.packetLossRate = packetLossRate;
    }

    /**
     * Returns the last_packet_received string as stored, or null when it was never set.
     */
    public String getLastPacketReceived() {
        return lastPacketReceived;
    }

    public void setLastPacketReceived(String lastPacketReceived) {
        this.lastPacketReceived = lastPacketReceived;
    }

    public String getVideoSrcBps() {
        return videoSrcBps;
    }

    public void setVideoSrcBps(String videoSrcBps) {
        this.videoSrcBps = videoSrcBps;
    }

    public String getVideoFecBps() {
        return videoFecBps;
    }

    public void setVideoFecBps(String videoFecBps) {
        this.videoFecBps = videoFecBps;
    }

    public String getVideoRtxBps() {
        return videoRtxBps;
    }

    public void setVideoRtxBps(String videoRtxBps) {
        this.videoRtxBps = videoRtxBps;
    }

    public String getVideoAllBps() {
        return videoAllBps;
    }

    public void setVideoAllBps(String videoAllBps) {
        this.videoAllBps = videoAllBps;
    }

    public String getAudioBps() {
        return audioBps;
    }

    public void setAudioBps(String audioBps) {
        this.audioBps = audioBps;
    }

    /**
     * Packet counts come back as Strings, so compare them numerically only after parsing.
     */
    public String getVideoPacketes() {
        return videoPacketes;
    }

    public void setVideoPacketes(String videoPacketes) {
        this.videoPacketes = videoPacketes;
    }

    public String getVideoFecPacketes() {
        return videoFecPacketes;
    }

    public void setVideoFecPacketes(String videoFecPacketes) {
        this.videoFecPacketes = videoFecPacketes;
    }

    public String getVideoRtxPacketes() {
        return videoRtxPacketes;
    }

    public void setVideoRtxPacketes(String videoRtxPacketes) {
        this.videoRtxPacketes = videoRtxPacketes;
    }

    public String getVideoPacketesLost() {
        return videoPacketesLost;
    }

    public void setVideoPacketesLost(String videoPacketesLost) {
        this.videoPacketesLost = videoPacketesLost;
    }

    /**
     * Returns the raw jitter text; no unit conversion is applied here.
     */
    public String getJitter() {
        return jitter;
    }

    public void setJitter(String jitter) {
        this.jitter = jitter;
    }

    public String getTimeJitter() {
        return timeJitter;
    }

    public void setTimeJitter(String timeJitter) {
        this.timeJitter = timeJitter;
    }

    public int getDecodeFps() {
        return decodeFps;
    }

    public void setDecodeFps(int decodeFps) {
        this.decodeFps = decodeFps;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    public void setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    public int getPacketTotal() {
        return packetTotal;
    }

    public void setPacketTotal(int packetTotal) {
        this.packetTotal = packetTotal;
    }

    /**
     * downloadLimitInfo has no JSON key override, so under default naming Gson uses the Java field
     * name.
     */
    public String getDownloadLimitInfo() {
        return downloadLimitInfo;
    }

    public void setDownloadLimitInfo(String downloadLimitInfo) {
        this.downloadLimitInfo = downloadLimitInfo;
    }

    public int getBitrate() {
        return bitrate;
    }

    /**
     * Stores the value as is with no range check, so zero or negative bitrates pass through.
     */
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }
}
